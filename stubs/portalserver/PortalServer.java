/*
 * Stand-in for the portal backend that RetrofitUtils talks to (a server that can't be had here):
 * accounts by mobile and user type, SMS codes (written to this server's log instead of sent),
 * tokens, detail info, messages with read flags, and the banners, booths and app version that it
 * reads from its data file on every request. A refused request answers not-ok with its reason; a
 * request that needs a logged-in user and has no valid "Token" header answers HTTP 401.
 */
package portalserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PortalServer {
    private static final Object UNAUTHORIZED = new Object();

    private final HttpServer server;
    private final File dataFile;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1;

    static class Account {
        String uid = UUID.randomUUID().toString();
        String token;
        String mobile;
        String password;
        int userType = 1;
        String realName;
        String identityNumber;
        String displayName;
        String email;
        String corporateName;
        String corporateCode;
        int corporateType;
        int authLevel;
        List<Message> messages = new ArrayList<>();
    }

    static class Message {
        String id;
        String title;
        String content;
        String createTime;
        boolean read;
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port) and takes its seed accounts from dataFile.
     */
    public PortalServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        for (JsonElement element : data().getAsJsonArray("accounts")) {
            Account account = gson.fromJson(element, Account.class);
            account.uid = UUID.randomUUID().toString();
            for (Message message : account.messages) {
                message.id = String.valueOf(nextId++);
            }
            accounts.add(account);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/portalserver/portal-data.json");
        PortalServer portalServer = new PortalServer(port, data);
        portalServer.start();
        System.out.println("[portal] listening on http://127.0.0.1:" + portalServer.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The last code sent to mobile for smsType, as its log shows it.
     */
    public synchronized String smsCode(String mobile, String smsType) {
        return smsCodes.get(mobile + ":" + smsType);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Object answer;
        synchronized (this) {
            Account user = null;
            String token = exchange.getRequestHeaders().getFirst("Token");
            for (Account account : accounts) {
                if (token != null && token.equals(account.token)) {
                    user = account;
                }
            }
            answer = route(path, params, user);
        }
        byte[] body = answer == UNAUTHORIZED ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == UNAUTHORIZED ? 401 : answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> p, Account user) throws IOException {
        switch (path) {
            case "version":
                return ok(data().get("version"), "");
            case "banners":
                return ok(data().get("banners"), "");
            case "booths": {
                JsonElement booths = data().getAsJsonObject("booths").get(p.get("page"));
                return ok(booths == null ? new JsonArray() : booths, "");
            }
            case "login": {
                Account account = find(userType(p), p.get("username"));
                if (account == null || !account.password.equals(p.get("password"))) {
                    return fail("用户名或密码错误");
                }
                account.token = UUID.randomUUID().toString();
                return ok(userData(account), "登录成功");
            }
            case "register":
                return register(p);
            case "sms/code":
                return sendCode(p);
            case "password/reset": {
                Account account = find(userType(p), p.get("mobile"));
                if (account == null) {
                    return fail("该手机号未注册");
                }
                if (account.userType == 2 && !account.corporateCode.equals(p.get("corporateCode"))) {
                    return fail("统一社会信用代码不正确");
                }
                if (!takeCode(p.get("mobile"), "FORGETPASSWORD", p.get("smsCode"))) {
                    return fail("验证码错误");
                }
                account.password = p.get("password");
                return ok(null, "密码重置成功");
            }
            case "password/change": {
                Account account = byUid(p.get("uid"));
                if (account == null) {
                    return fail("用户不存在");
                }
                if (!account.password.equals(p.get("originalPassword"))) {
                    return fail("原密码错误");
                }
                if (!takeCode(account.mobile, "CHANGEPASSWORD", p.get("smsCode"))) {
                    return fail("验证码错误");
                }
                account.password = p.get("password");
                account.token = null;
                return ok(null, "密码修改成功");
            }
            case "phone/update": {
                if (user == null) {
                    return UNAUTHORIZED;
                }
                if (find(user.userType, p.get("mobile")) != null) {
                    return fail("该手机号已被使用");
                }
                if (!takeCode(p.get("mobile"), "CHANGEPHONE", p.get("smsCode"))) {
                    return fail("验证码错误");
                }
                user.mobile = p.get("mobile");
                return ok(null, "手机号修改成功");
            }
            case "user/update": {
                Account account = byUid(p.get("uid"));
                String tag = String.valueOf(p.get("tag"));
                if (account == null || !p.containsKey(tag)) {
                    return fail("修改失败");
                }
                if (tag.equals("email")) {
                    if (!takeCode(p.get(tag), "CHANGEPHONE", p.get("smsCode"))) {
                        return fail("验证码错误");
                    }
                    account.email = p.get(tag);
                } else if (tag.equals("displayName")) {
                    account.displayName = p.get(tag);
                } else {
                    return fail("不能修改" + tag);
                }
                return ok(null, "修改成功");
            }
            case "user/detail": {
                Account account = byUid(p.get("uid"));
                return account == null ? fail("用户不存在") : ok(detail(account), "");
            }
            case "user/person": {
                if (user == null) {
                    return UNAUTHORIZED;
                }
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("hasAuthc", user.authLevel > 0);
                person.put("authLevel", user.authLevel);
                person.put("realName", user.realName);
                return ok(person, "");
            }
            case "token/refresh":
                if (user == null) {
                    return UNAUTHORIZED;
                }
                user.token = UUID.randomUUID().toString();
                return ok(user.token, "");
            case "message/list": {
                Account account = byUid(p.get("uid"));
                if (account == null) {
                    return fail("用户不存在");
                }
                int length = Integer.parseInt(p.get("length"));
                int from = Math.min((Integer.parseInt(p.get("pageNum")) - 1) * length, account.messages.size());
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("list", account.messages.subList(from, Math.min(from + length, account.messages.size())));
                return ok(page, "");
            }
            case "message/read": {
                Account account = byUid(p.get("uid"));
                if (account == null) {
                    return fail("用户不存在");
                }
                List<String> ids = Arrays.asList(p.get("notifyIds").split(","));
                for (Message message : account.messages) {
                    message.read |= ids.contains(message.id);
                }
                return ok(null, "已读");
            }
            case "auth/photo":
                if (user == null) {
                    return UNAUTHORIZED;
                }
                if (p.get("photo") == null || p.get("photo").isEmpty()) {
                    return fail("照片不能为空");
                }
                user.authLevel = 2;
                return ok("认证成功", "认证成功");
            default:
                return null;
        }
    }

    private Object register(Map<String, String> p) {
        int userType = userType(p);
        if (find(userType, p.get("mobile")) != null) {
            return fail("该手机号已注册");
        }
        if (userType == 2 && (p.get("corporateName") == null || p.get("corporateCode") == null)) {
            return fail("请将企业信息填写完整");
        }
        if (!takeCode(p.get("mobile"), "REGISTER", p.get("smsCode"))) {
            return fail("验证码错误");
        }
        Account account = new Account();
        account.mobile = p.get("mobile");
        account.password = p.get("password");
        account.userType = userType;
        account.realName = p.get("realName");
        account.displayName = p.get("realName");
        account.identityNumber = p.get("identityNumber");
        account.authLevel = 1;
        account.corporateName = p.get("corporateName");
        account.corporateCode = p.get("corporateCode");
        account.corporateType = p.containsKey("corporateType") ? Integer.parseInt(p.get("corporateType")) : 0;
        account.token = UUID.randomUUID().toString();
        accounts.add(account);
        return ok(userData(account), "注册成功");
    }

    private Object sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        String smsType = p.get("smsType");
        Account account = find(userType(p), mobile);
        if ("REGISTER".equals(smsType) && account != null) {
            return fail("该手机号已注册");
        }
        if ("FORGETPASSWORD".equals(smsType)) {
            if (account == null) {
                return fail("该手机号未注册");
            }
            if (account.userType == 2 && !account.corporateCode.equals(p.get("corporateCode"))) {
                return fail("统一社会信用代码不正确");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + ":" + smsType, code);
        System.out.println("[portal] SMS to " + mobile + " (" + smsType + "): " + code);
        return ok(null, "验证码已发送");
    }

    /**
     * A code is good once.
     */
    private boolean takeCode(String mobile, String smsType, String code) {
        String key = mobile + ":" + smsType;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private Account find(int userType, String mobile) {
        for (Account account : accounts) {
            if (account.userType == userType && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Account byUid(String uid) {
        for (Account account : accounts) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private static int userType(Map<String, String> p) {
        return p.containsKey("userType") ? Integer.parseInt(p.get("userType")) : 1;
    }

    private static Map<String, Object> userData(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", account.uid);
        data.put("token", account.token);
        data.put("mobile", account.mobile);
        return data;
    }

    private static Map<String, Object> detail(Account account) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("identityNumber", account.identityNumber);
        detail.put("displayName", account.displayName);
        detail.put("username", account.realName);
        detail.put("mobile", account.mobile);
        detail.put("hasAuthc", account.authLevel > 0);
        detail.put("authLevel", account.authLevel);
        detail.put("userType", account.userType);
        detail.put("email", account.email);
        detail.put("corporateName", account.corporateName);
        detail.put("corporateCode", account.corporateCode);
        return detail;
    }

    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("message", message);
        return answer;
    }

    private JsonObject data() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
