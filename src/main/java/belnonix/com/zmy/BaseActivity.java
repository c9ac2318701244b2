package belnonix.com.zmy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: registers each one with MyApplication, so exitApp can finish it, and
 * gives them a loading indicator and the ways in and out of a screen.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getApplication().addBaseActivity(this);
        // A gray status bar, unless the screen turns it off.
        if (isShowGray() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }
    }

    public boolean isShowGray() {
        return true;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void enterActivity(Intent intent) {
        startActivity(intent);
    }

    public void outActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        MyApplication.getApplication().removeBaseActivity(this);
        super.onDestroy();
    }
}
