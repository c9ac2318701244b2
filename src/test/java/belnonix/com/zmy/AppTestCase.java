/*
 * Base class for Robolectric tests that drive the app's screens against a PortalServer. Before
 * each test, setUpApp prepares the backend, the application instance and the io scheduler. The
 * helpers start activities, type, click and read toasts, and each step ends with the main looper
 * idle, so answers have landed before assertions.
 */
package belnonix.com.zmy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.net.BaseResponse;
import belnonix.com.zmy.net.RetrofitUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import portalserver.PortalServer;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against one backend stand-in on a free port, with a copy of its data file that a
 * test may change. Requests run at once on the calling thread; their answers still reach the
 * screens through the main looper, which idle() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so the first test that finds it null starts the server, and later tests reuse it and
     * its data file.
     */
    protected static PortalServer backend;
    protected static File dataFile;
    /**
     * Counter behind newMobile; it only grows, so every number handed out in a run differs.
     */
    private static int mobiles;

    @Before
    public void setUpApp() throws Exception {
        if (backend == null) {
            dataFile = File.createTempFile("portal-data", ".json");
            Files.copy(new File("stubs/portalserver/portal-data.json").toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            backend = new PortalServer(0, dataFile);
            backend.start();
            // RetrofitUtils reads portal.url into domainUrl when its class loads. This must
            // therefore be set before the first RetrofitUtils use, or requests go to the default
            // address.
            System.setProperty("portal.url", "http://127.0.0.1:" + backend.getPort() + "/");
        }
        // A new process has this test's application as its MyApplication.
        Field application = MyApplication.class.getDeclaredField("application");
        application.setAccessible(true);
        // MyApplication.getApplication feeds the Token interceptor, ToastUtils and
        // registerAndLogin, so all of them see this test's application.
        application.set(null, RuntimeEnvironment.getApplication());
        // Swaps Schedulers.io() for the immediate scheduler, so BaseApi.toSubscribe sends the
        // request inline during subscribe.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    /**
     * Runs action while the backend's data file has from replaced by to.
     */
    protected static <T> T withData(String from, String to, Callable<T> action) throws Exception {
        // The original bytes are kept so the finally block restores the file even when action
        // throws. String.replace changes every occurrence of from.
        byte[] data = Files.readAllBytes(dataFile.toPath());
        Files.write(dataFile.toPath(), new String(data, StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        try {
            return action.call();
        } finally {
            Files.write(dataFile.toPath(), data);
        }
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup moves the activity through create, start and resume, and idle then delivers the
        // answers its startup requests posted.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Taps the view, then lets the answers arrive.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newMobile() {
        // Yields 13900000001, 13900000002 and so on: 11 digits that pass TextUtil's phone pattern.
        return String.format("139%08d", ++mobiles);
    }

    /**
     * Logs in through the login screen.
     */
    protected static void login(String mobile, String password) {
        Activity login = start(belnonix.com.zmy.activity.LoginActivity.class);
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, password);
        click(login.findViewById(R.id.btn_login));
    }

    /**
     * Registers a user through the app's own API and stores it as the login screen does.
     */
    protected static UserInfo registerAndLogin(String mobile, int userType) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsType", "REGISTER");
        params.put("userType", userType);
        if (userType == 2) {
            // mobile.substring(5) is the last six digits, so 13900000001 gives 91150600MA0N000001,
            // 18 characters.
            params.put("corporateCode", "91150600MA0N" + mobile.substring(5));
            params.put("corporateName", "示例有限公司");
        }
        // With the immediate io scheduler, the request finishes inside this call, so the backend
        // already holds the code when smsCode reads it. The answer itself is ignored.
        RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi().getVerificationCode(params, new Result<BaseResponse>());
        params.put("smsCode", backend.smsCode(mobile, "REGISTER"));
        params.put("password", "abc12345");
        params.put("identityNumber", "150602199001011238");
        params.put("realName", "王小明");
        Result<UserInfo> result = new Result<>();
        RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi().register(params, result);
        // The register answer is delivered on the main looper, so result.value stays null until
        // this idle runs.
        idle();
        MyApplication.getApplication().setUserInfo(result.value);
        return result.value;
    }

    /**
     * A Subscriber that keeps the last value and the error for a test to inspect; completion is
     * ignored.
     */
    public static class Result<T> extends Subscriber<T> {
        public T value;
        public Throwable error;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }
    }
}
