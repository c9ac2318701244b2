/*
 * Lets the user change their display name. Tapping confirm checks the nickname field, trims it and
 * sends it to the server with the stored user's uid. The server's reply message is toasted, and an
 * ok reply closes the screen. The request's subscription is registered with RxApiManager under a
 * fixed key, and onDestroy cancels it by that same key.
 */
package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.net.BaseResponse;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.TextUtil;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Changes the nickname (display name) of the logged-in user, as ModifyEmail_Activity changes the
 * e-mail.
 */
public class UpdateUserinfoActvitiy extends BaseActivity implements View.OnClickListener {
    EditText etNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_userinfo);
        etNickname = findViewById(R.id.et_nickname);
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                outActivity();
                break;
            case R.id.btn_confirm:
                // Nothing is sent unless TextUtil.validateEditText accepts the field. The value
                // sent is trimmed, so "  Tom " goes out as "Tom".
                if (TextUtil.validateEditText(this, etNickname)) {
                    updateInfo(etNickname.getText().toString().trim());
                }
                break;
        }
    }

    private void updateInfo(String displayName) {
        // Three values are sent: the uid of the stored user, the new name, and a tag naming the
        // field being changed, which is the same word as the key that carries the new value.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
        param.put("displayName", displayName);
        param.put("tag", "displayName");
        Subscription subscription = RetrofitUtils.getInstance(this).createBaseApi().updateInfo(param,
                new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error prints its stack trace and shows a toast, and the screen stays
                        // open.
                        ToastUtils.showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse res) {
                        // The server's message is shown for any reply, but only an ok reply closes
                        // the screen, so after a refusal the user can edit the name and send
                        // again.
                        ToastUtils.show(res.getMessage());
                        if (res.isOk()) {
                            finish();
                        }
                    }
                });
        // The subscription is stored under updateInfoSub so that onDestroy can cancel it by name;
        // the two strings must stay equal.
        RxApiManager.getInstance().add("updateInfoSub", subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("updateInfoSub");
    }
}
