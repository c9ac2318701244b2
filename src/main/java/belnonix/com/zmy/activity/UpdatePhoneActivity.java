/*
 * Lets a user change the bound phone number in two steps: first request an SMS code for the typed
 * number, then submit the number with that code. Taps reach onViewClicked through the generated
 * binding, which checks the input and calls getVerificationCode or updatePhone. Both methods post
 * a map to the base API and show the server's message in a toast. Each request is registered under
 * its own tag, and onDestroy cancels both tags.
 */
package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class UpdatePhoneActivity extends AppCompatActivity {
    ImageView imBack;
    RelativeLayout rlForgetpasswordTitle;
    TextView tvGetverificationCode;
    EditText etRegisterphonenum;

    LinearLayout rlRegisterPhone;
    EditText etVerificationCode;
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Must follow setContentView so that the fields read in onViewClicked are filled.
        ButterKnife.bind(this);
    }

    /**
     * 获得短信验证码
     */
    private void getVerificationCode(String phone,String type) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", phone);
        map.put("smsType", type);

        Subscription subscription = RetrofitUtils.getInstance(this)
                .createBaseApi().getVerificationCode(map, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        // The server's message is shown whether the send worked or not.
                        ToastUtils.show(response.getMessage());

                    }
                });
        RxApiManager.getInstance().add("verificationtag", subscription);
    }

    /**
     * 绑定手机号
     */
    private void updatePhone(String phoneNumber, String smsCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("smsCode", smsCode);
        // Fixed to CHANGEPHONE, matching the type the code was requested with.
        map.put("smsType", "CHANGEPHONE");
        Subscription subscription = RetrofitUtils.getInstance(this).createBaseApi().updatePhone(map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Only a response that reports ok closes the screen. Otherwise the message is
                // shown and the user can try again with the same inputs.
                if (response.isOk()) {
                    ToastUtils.show(response.getMessage());
                    UpdatePhoneActivity.this.finish();
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
        // onDestroy cancels this request by this tag, so the two strings must match.
        RxApiManager.getInstance().add("setPasswordSub", subscription);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_getverification_code:
                // An empty number gets its own toast. A non-empty number is sent only when
                // TextUtil.isPhone returns true; otherwise no request is made.
                if (TextUtils.isEmpty(etRegisterphonenum.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                } else {
                    if (TextUtil.isPhone(this, etRegisterphonenum.getText().toString())) {
                        getVerificationCode(etRegisterphonenum.getText().toString(),"CHANGEPHONE");
                    }
                }
                break;
            case R.id.btn_confirm:

                // If validation of the number and code fields fails, the method returns without
                // submitting.
                if (!TextUtil.validateEditText(this, etRegisterphonenum, etVerificationCode)) {
                    return;
                }
                updatePhone(etRegisterphonenum.getText().toString(), etVerificationCode.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled, whichever of the two requests was actually started.
        RxApiManager.getInstance().cancel("verificationtag");
        RxApiManager.getInstance().cancel("setPasswordSub");
    }
}
