/*
 * Toasts through MyApplication's context, so callers need no Context. showError turns a request
 * failure into a user message.
 */
package belnonix.com.zmy.utils;

import android.widget.Toast;

import belnonix.com.zmy.MyApplication;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Short toasts on the application's context.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A readable message for a failed request.
     */
    public static void showError(Throwable e) {
        // HTTP status failures are tested first, then IOException for network and timeout
        // failures. Anything else, such as the IllegalStateException from BaseApi.data, shows its
        // own message, which is the server's text.
        if (e instanceof HttpException) {
            if (((HttpException) e).code() == 401) {
                show("登录已失效，请重新登录");
            } else {
                show("服务器错误（" + ((HttpException) e).code() + "）");
            }
        } else if (e instanceof IOException) {
            show("网络连接失败，请检查网络");
        } else {
            show(e.getMessage());
        }
    }
}
