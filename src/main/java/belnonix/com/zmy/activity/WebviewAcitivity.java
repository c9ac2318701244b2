/*
 * Shows a web page given by intent extras in a WebView and sends a "Token" header only to that
 * page's own host. Through a JavaScript bridge named ProvincialGov the page can open login or run
 * face-liveness verification, and it can upload files or camera photos. onCreate builds the header
 * before reading the URL, configures the settings and clients, clears cookies and only then loads
 * the page. Results of started activities return through onActivityResult, keyed by request code:
 * 10001 for login, FILECHOOSER_RESULTCODE for the older chooser and
 * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 for the newer one. A successful liveness upload calls back
 * the page function whose name the page supplied.
 */
package belnonix.com.zmy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.utils.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WebviewAcitivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.im_Back)
    ImageView imBack;
    @BindView(R.id.im_Close)
    ImageView imClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_messageTitle)
    RelativeLayout rlMessageTitle;
    /**
     * Contains "Token" only when a user with a token is signed in. Otherwise it is an empty map,
     * and loads carry no extra header.
     */
    Map<String, String> header;

    /**
     * Besides being loaded, this is the reference host for isPageHost.
     */
    String pageUrl;
    String title = "网页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setHeader();
        if (getIntent() != null) {
            pageUrl = getIntent().getStringExtra("pageUrl");
            // getStringExtra returns null when the extra is absent, so a missing pageTitle
            // replaces the default title with null.
            title = getIntent().getStringExtra("pageTitle");
        }

        Log.d("pageurl", pageUrl + "--title" + title);
        tvTitle.setText(title);
        WebSettings s = webView.getSettings();
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setUseWideViewPort(false);
        //隐藏webview缩放按钮
        s.setBuiltInZoomControls(false);
        // These later calls set the values that take effect: wide viewport on and zoom supported,
        // while built-in zoom controls stay off.
        s.setUseWideViewPort(true);
        s.setSupportZoom(true);

        //设置支持javascript脚本
        s.setJavaScriptEnabled(true);
        s.setDatabaseEnabled(true);
        s.setGeolocationDatabasePath(getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath());
        s.setGeolocationEnabled(true);
        s.setDomStorageEnabled(true);
        //允许本地存储

        //不保存密码
        webView.getSettings().setSavePassword(false);
        // Page scripts reach the @JavascriptInterface methods of JavaScriptInterface as
        // ProvincialGov.toLogin() and ProvincialGov.checkFaceLive(ywlx, code, method).
        webView.addJavascriptInterface(new JavaScriptInterface(this), "ProvincialGov");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is reloaded in this same view, and returning true stops the
                // WebView's own load. A link whose host matches the page's host, ignoring case,
                // gets the token header; any other host, or a URL with no host, gets an empty map.
                Log.d("url-now", url);
                // The token goes only to the host of the page this screen opened.
                view.loadUrl(url, isPageHost(url) ? header : new HashMap<String, String>());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                boolean retain = false;
                // Geolocation is allowed only for origins on the page's host. With retain false
                // the choice is not stored, so each request asks again.
                callback.invoke(origin, isPageHost(origin), retain);
                Log.d("location", "数据：" + origin);
                super.onGeolocationPermissionsShowPrompt(origin, callback);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the result will come through
                // filePathCallback, which onActivityResult delivers.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                // All three older chooser overloads ignore the accept type and capture arguments
                // and open the same any-type picker.
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);

            }
        });
        // Appends a fixed suffix to the default user agent, which the page can read from
        // navigator.userAgent.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " belnonix-ordosga");

        // Cookies are cleared before the first load, so the page starts without cookies from
        // earlier sessions.
        clearAppInfoCookies();

        // header was built by setHeader at the top of onCreate, so the first request carries the
        // token when one exists.
        webView.loadUrl(pageUrl, header);


    }

    //扩展浏览器上传文件
    public ValueCallback<Uri> mUploadMessage;
    //扩展浏览器上传文件
    //5.0++版本
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    //5.0--版本
    public final static int FILECHOOSER_RESULTCODE = 1;
    //5.0++版本
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    //拍照保存路径
    private String mCameraFilePath;

    /**
     * 提供一个便利的打开文件的方式
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Keeps the callback until onActivityResult answers FILECHOOSER_RESULTCODE. A second
        // chooser opened before that replaces the pending callback.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * >= 5.0执行的方法 选择系统图库图片 并 启动拍照
     *
     * @param filePathCallback
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback) {

        // Offers an image pick from the external gallery, with camera capture added as an extra
        // chooser entry. mCameraFilePath gets a fresh timestamped name on each call.
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, null);
        contentSelectionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eeds_image/" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.eeds.gongan", new File(mCameraFilePath)));
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private boolean isPageHost(String url) {
        // The result is false when pageUrl is null or the URL has no host. Only the host is
        // compared, ignoring case, so the scheme, port and path make no difference.
        return pageUrl != null && Uri.parse(url).getHost() != null && Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private void setHeader() {
        header = new HashMap<>();
        // A new map is built on every call, so a token obtained after login replaces the old
        // header.
        if (MyApplication.getApplication().getUserInfo() != null && MyApplication.getApplication().getUserInfo().getData().getToken() != null) {
            header.put("Token", MyApplication.getApplication().getUserInfo().getData().getToken());
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10001 is the login launched by toLogin. If a token now exists, the header is rebuilt and
        // the WebView steps back one page; otherwise the screen closes.
        if (requestCode == 10001) {
            if (MyApplication.getApplication().getUserInfo() != null && MyApplication.getApplication().getUserInfo().getData().getToken() != null) {
                setHeader();
                webView.goBack();
            } else {
                WebviewAcitivity.this.finish();
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) return;
            // A cancelled pick, or one that returns no intent, delivers null, so the WebView stops
            // waiting for this upload.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // A gallery pick returns the image URI in the intent. A camera capture with
            // EXTRA_OUTPUT usually returns none, so the code falls back to the saved file if it
            // exists, and otherwise to an empty array.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else if (!TextUtils.isEmpty(mCameraFilePath)) {  //未选择相片返回进入此方法，此处可以避免拍照后返回未选择的问题
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    Uri cameraResult = Uri.fromFile(cameraFile);
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{cameraResult});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }

            }
            // Cleared so that a later result cannot go to a callback that has already been
            // answered.
            mUploadMessageForAndroid5 = null;

        }
    }

    /**
     * 供网页调用的本地方法
     */
    public class JavaScriptInterface {
        Context context;

        public JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void toLogin() {
            Intent i = new Intent(WebviewAcitivity.this, LoginActivity.class);
            startActivityForResult(i, 10001);
        }

        @JavascriptInterface
        public void checkFaceLive(String ywlx, String code, String method) {
            showLoading();
            startLive(ywlx, code, method);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks the WebView history first and leaves the screen only when there is
        // no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.im_Back, R.id.im_Close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_Back:
                // The on-screen back icon behaves like hardware back, while im_Close finishes the
                // screen whatever the history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebviewAcitivity.this.finish();
                }
                break;
            case R.id.im_Close:
                WebviewAcitivity.this.finish();
                break;
        }
    }

    /**
     * Runs the same liveness setup as the profile screen, but ywlx and fsdCode come from the page
     * and are left out of the request when they are empty.
     */
    private void startLive(String ywlx, String code, String method) {
        ArrayList<Integer> livesList = new ArrayList<>(1);
        livesList.add(1004);
        final Builder bulider = new Builder();
        bulider.setLicence(RetrofitUtils.licence)
                .setFrontDetectCallback(new FrontDetectCallback() {

                    @Override
                    public void onLivenessSuccess(byte[] encryImage, String encryLivesResult, byte[] reflectImage, String reflectLivesResult, byte[] faceImage) {
                        // The loading indicator shown by checkFaceLive is hidden on each outcome:
                        // success, failure, cancel and each upload result.
                        hideLoading();
                        Map<String, Object> map = new HashMap<>();
                        map.put("photo", Base64Util.encode(faceImage));
                        if (!TextUtils.isEmpty(ywlx)) {
                            map.put("ywlx", ywlx);
                        }
                        if (!TextUtils.isEmpty(code)) {
                            map.put("fsdCode", code);
                        }
                        RetrofitUtils.getInstance(WebviewAcitivity.this).createBaseApi().authPhoto(map, new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                bulider.setFaceLiveResult(WebviewAcitivity.this, 9, 9);
                                ToastUtils.show("认证失败，请重试");
                            }

                            @Override
                            public void onNext(String s) {
                                hideLoading();
                                ToastUtils.show("认证成功");
                                bulider.setFaceLiveResult(WebviewAcitivity.this, 10, 10);
                                // 结果作为转义后的字符串字面量传给网页回调
                                String url = "javascript:" + method + "(" + JSONObject.quote(s) + ")";
                                Log.d("javascript", url);
                                // WebView methods must be called on the UI thread, so the script
                                // runs from a posted Runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.evaluateJavascript(url, new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                Log.d("---", value);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }


                    @Override
                    public void onLivenessFail(int errorCode) {
                        hideLoading();
                        bulider.setFaceLiveResult(WebviewAcitivity.this, 9, 9);
                        ToastUtils.show("认证失败，请重试");
                    }

                    @Override
                    public void onLivenessCancel() {
                        // On cancel only the loading indicator is hidden, and the page's function
                        // is not called.
                        hideLoading();
                    }

                }).isServerLive(true).
                isFrontHack(false).isResultPage(false).setLives(livesList, 1, true, false, Builder.liveLevel).setLiveTime(10).startActivity(this, LiveStartActivity.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the WebView's cached files on disk, not only the memory cache.
        webView.clearCache(true);
    }

    private void clearAppInfoCookies() {
        // createInstance must run before CookieSyncManager.getInstance can be used on the
        // pre-Lollipop branch. From Lollipop, flush writes the removals to storage; earlier
        // versions use sync instead.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
