/*
 * Tests WebviewAcitivity through Robolectric's ShadowWebView: loading with the user's token, back
 * and close, host checks for the token and for location prompts, the "ProvincialGov" JavaScript
 * bridge, and the file chooser. open() starts the screen on a fixed page with a title. The shadow
 * records loads, headers and go-back calls, and results are handed back with receiveResult.
 */
package belnonix.com.zmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.model.UserInfo;

import cn.cloudwalk.libproject.LiveStartActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewAcitivityTest extends AppTestCase {

    /**
     * Passes the page through the pageUrl and pageTitle extras that the activity reads.
     */
    private WebviewAcitivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAcitivity.class)
                .putExtra("pageUrl", "https://portal.example/apps/hj").putExtra("pageTitle", "户籍办理");
        return start(WebviewAcitivity.class, intent);
    }

    @Test
    public void loadsPageWithTokenAndGoesBackThenCloses() {
        UserInfo user = registerAndLogin(newMobile(), 1);
        WebviewAcitivity web = open();
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.webView));
        assertEquals("https://portal.example/apps/hj", webView.getLastLoadedUrl());
        // The user's token is sent in the request header "Token".
        assertEquals(user.getData().getToken(), webView.getLastAdditionalHttpHeaders().get("Token"));
        assertEquals("户籍办理", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // Back goes back in the page history while there is one, and closes the screen once there
        // is none.
        webView.setCanGoBack(true);
        click(web.findViewById(R.id.im_Back));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(web.isFinishing());
        webView.setCanGoBack(false);
        click(web.findViewById(R.id.im_Back));
        assertTrue(web.isFinishing());

        web = open();
        click(web.findViewById(R.id.im_Close));
        assertTrue(web.isFinishing());
    }

    @Test
    public void tokenAndLocationStayWithThePagesHost() {
        UserInfo user = registerAndLogin(newMobile(), 1);
        WebView view = (WebView) open().findViewById(R.id.webView);
        ShadowWebView webView = shadowOf(view);
        // A link on the page's own host is loaded again with the token.
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/apps/hj/2");
        assertEquals(user.getData().getToken(), webView.getLastAdditionalHttpHeaders().get("Token"));
        // A link on another host is loaded without the token header.
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/");
        assertEquals("https://other.example/", webView.getLastLoadedUrl());
        assertNull(webView.getLastAdditionalHttpHeaders().get("Token"));

        // Each slot records the answer the page gave to one prompt: the page's own host is allowed
        // location and the other host is refused.
        final boolean[] allowed = new boolean[2];
        webView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://portal.example/", (origin, allow, retain) -> allowed[0] = allow);
        webView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example/", (origin, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
    }

    @Test
    public void bridgeLogsInOrClosesAndFaceCheckIsRefused() {
        WebviewAcitivity web = open();
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.webView));
        WebviewAcitivity.JavaScriptInterface bridge = (WebviewAcitivity.JavaScriptInterface) webView.getJavascriptInterface("ProvincialGov");

        bridge.toLogin();
        Intent toLogin = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login("13800000001", "abc12345");
        webView.setCanGoBack(true);
        // The user logged in while away, so a cancelled login only takes the page back one step
        // and leaves the screen open.
        shadowOf(web).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(web.isFinishing());

        bridge.checkFaceLive("实人认证", "150600", "onFace");
        Intent toFaceCheck = shadowOf(web).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), toFaceCheck.getComponent().getClassName());
        // Setting up the face-check activity here ends in the failure toast.
        Robolectric.buildActivity(LiveStartActivity.class, toFaceCheck).setup();
        assertEquals("认证失败，请重试", lastToast());

        MyApplication.getApplication().deleteUserInfo();
        // With the user deleted, a cancelled login closes the web screen.
        bridge.toLogin();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void chosenFileIsHandedToThePage() {
        WebviewAcitivity web = open();
        WebChromeClient chromeClient = shadowOf((WebView) web.findViewById(R.id.webView)).getWebChromeClient();
        // A one-slot holder lets the callback hand out the array it receives.
        final Uri[][] chosen = new Uri[1][];
        chromeClient.onShowFileChooser((WebView) web.findViewById(R.id.webView), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The file request is started as a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked file's URI is handed to the page as a one-element array.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }
}
