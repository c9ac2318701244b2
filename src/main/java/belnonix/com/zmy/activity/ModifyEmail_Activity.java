/*
 * Changes the signed-in user's email address using a code. Get-code sends the field text as
 * "mobile" with smsType "CHANGEPHONE" and shows the reply message. Confirm sends the field text
 * and the code to updateInfo with tag "email", and closes the screen on an ok reply. Both buttons
 * first require a non-empty field that passes TextUtil.yoxiang. The two requests are tracked under
 * "verificationtag" and "setPasswordSub" and cancelled only in onDestroy. The class extends
 * AppCompatActivity directly, and its clicks are wired by @OnClick.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ModifyEmail_Activity extends AppCompatActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.rl_forgetpassword_title)
    RelativeLayout rlForgetpasswordTitle;
    @BindView(R.id.et_registerphonenum)
    EditText etRegisterphonenum;
    @BindView(R.id.tv_getverification_code)
    TextView tvGetverificationCode;
    @BindView(R.id.rl_register_phone)
    LinearLayout rlRegisterPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ButterKnife.bind(this);
    }


    /**
     * The address is sent under the key "mobile". Any non-null reply has its message shown,
     * whether ok or not.
     */
    private void getVerificationCode(String email, String smsType) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", email);
        param.put("smsType", smsType);

        Subscription getverificationCodesubscription = RetrofitUtils.getInstance(this).createBaseApi().getVerificationCode(param,
                new Subscriber<BaseResponse>() {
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
                        if (response != null) {
                            ToastUtils.show(response.getMessage());

                        }
                    }
                });
        RxApiManager.getInstance().add("verificationtag", getverificationCodesubscription);
    }

    /**
     * Sends uid, the current field text as "email", the code as "smsCode", and tag "email". On an
     * ok answer the message is shown and the screen closes. Otherwise it stays open with the
     * message shown.
     */
    private void updateEmail(String email, String vCode) {
        Map<String, Object> param = new HashMap<>();
        // This assumes MyApplication holds user info with data whenever confirm is tapped, since
        // it is read with no null check.
        param.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
        // The address comes from the field at send time rather than from the email argument. The
        // onClick caller passes the same text either way.
        param.put("email", etRegisterphonenum.getText().toString());
        param.put("smsCode", vCode);
        param.put("tag", "email");
        Subscription updateEmailSub = RetrofitUtils.getInstance(ModifyEmail_Activity.this).createBaseApi().updateInfo(param,
                new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse res) {
                        if (res.isOk()) {
                            ToastUtils.show(res.getMessage());
                            finish();
                        } else {
                            ToastUtils.show(res.getMessage());
                        }
                    }
                });
        RxApiManager.getInstance().add("setPasswordSub", updateEmailSub);
    }

    /**
     * ButterKnife wires these three ids to this method when bind runs in onCreate.
     */
    @OnClick({R.id.im_back, R.id.tv_getverification_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_getverification_code:
                // Both buttons check the address with TextUtil.yoxiang. When the check returns
                // false, no request is sent from here.
                if (TextUtils.isEmpty(etRegisterphonenum.getText().toString())){
                    ToastUtils.show("请输入邮箱");
                }else if (TextUtil.yoxiang(ModifyEmail_Activity.this,etRegisterphonenum.getText().toString())){
                    getVerificationCode(etRegisterphonenum.getText().toString(),"CHANGEPHONE");
                }
                break;
            case R.id.btn_confirm:
                // Only the address is checked. An empty code field is still sent, as an empty
                // smsCode.
                if (TextUtils.isEmpty(etRegisterphonenum.getText().toString())){
                    ToastUtils.show("请输入邮箱");
                }else if (TextUtil.yoxiang(ModifyEmail_Activity.this,etRegisterphonenum.getText().toString())){
                    updateEmail(etRegisterphonenum.getText().toString(),etVerificationCode.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is cancelled in a pause, so a request keeps running while another screen covers
        // this one.
        RxApiManager.getInstance().cancel("verificationtag");
        RxApiManager.getInstance().cancel("setPasswordSub");
    }
}
