/*
 * Resets a forgotten password in two requests: an SMS code request for the typed phone number,
 * then a submit of phone, code and new password. The two type labels set userType and show or hide
 * the row holding et_shebaohao, whose text goes out as corporateCode. A successful code reply
 * disables the code label and starts a 60-second CountDownTimer that relabels it each second and
 * re-enables it at the end. Both requests register their Subscription with RxApiManager under
 * fixed keys, which onDestroy cancels together with the timer.
 */
package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import belnonix.com.zmy.BaseActivity;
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
 忘记密码
 */
public class ForgetPassActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView mImBack;
    @BindView(R.id.et_registerphonenum)
    EditText mEtRegisterphonenum;
    @BindView(R.id.tv_getverification_code)
    TextView mTvGetverificationCode;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.login_geren_text)
    TextView login_geren_text;
    @BindView(R.id.login_faren_text)
    TextView login_faren_text;
    @BindView(R.id.tv_shebao_linearlayout)
    LinearLayout tv_shebao_linearlayout;
    @BindView(R.id.et_shebaohao)
    EditText et_shebaohao;

    /**
     * Either 1 or 2; decides whether the code request checks and sends corporateCode, and goes out
     * as userType on submit.
     */
    private int userType = 1;
    /**
     * Created once in onCreate and reused: each successful code request cancels and restarts it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);
        //验证码倒计时
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 58400 ms left shows 58.
                mTvGetverificationCode.setText("重新获取（" + millisUntilFinished / 1000 + "）");
            }

            @Override
            public void onFinish() {
                // Only onFinish turns the label back on, after the full minute; a cancelled timer
                // does not reach it.
                mTvGetverificationCode.setEnabled(true);
                mTvGetverificationCode.setText("获取验证码");
            }
        };


        //切换按钮的监听事件
        login_geren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = 1;
                login_geren_text.setTextColor(getResources().getColor(R.color.qianlan));
                login_faren_text.setTextColor(getResources().getColor(R.color.primarytext));
                // Type 1 hides the code row but keeps its text, which setPassword still reads.
                tv_shebao_linearlayout.setVisibility(View.GONE);
            }
        });
        login_faren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = 2;
                login_geren_text.setTextColor(getResources().getColor(R.color.primarytext));
                login_faren_text.setTextColor(getResources().getColor(R.color.qianlan));
                tv_shebao_linearlayout.setVisibility(View.VISIBLE);
            }
        });

        //获取验证码
        mTvGetverificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 2 the code field must be non-empty before any SMS request; type 1 skips
                // this check.
                if (userType == 2) {
                    if (TextUtils.isEmpty(et_shebaohao.getText().toString())) {
                        ToastUtils.show("法人必须输入社会信用代码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mEtRegisterphonenum.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                } else {
                    // A false result from isPhone ends the click; true falls through to the
                    // request.
                    if (TextUtil.isPhone(ForgetPassActivity.this, mEtRegisterphonenum.getText().toString())) {
                    } else {
                        return;
                    }
                }
                // Sends the untrimmed number, unlike the submit path, which trims it.
                getVerificationCode(mEtRegisterphonenum.getText().toString(), "FORGETPASSWORD");
            }
        });
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outActivity();
            }
        });
        //确认设置密码
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks run in order and the first false result stops the submit;
                // validateEditText is given the phone, code and password fields.
                if (TextUtil.validateEditText(ForgetPassActivity.this, mEtRegisterphonenum, mEtVerificationCode, mEtPassword)) {
                } else {
                    return;
                }
                if (TextUtil.isPhone(ForgetPassActivity.this, mEtRegisterphonenum.getText().toString().trim())) {
                } else {
                    return;
                }
                if (TextUtil.isPassword(ForgetPassActivity.this, mEtPassword.getText().toString().trim())) {
                } else {
                    return;
                }
                // All three values are trimmed, so surrounding spaces typed into the fields are
                // not sent.
                String phonenum = mEtRegisterphonenum.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verificationCode = mEtVerificationCode.getText().toString().trim();
                setPassword(phonenum, password, verificationCode);
            }
        });
    }
    //获取验证码

    private void getVerificationCode(String mobile, String smsType) {
        // Only type 2 adds corporateCode; type 1 sends userType with just mobile and smsType.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsType", smsType);
        // corporateCode is added to the code request only for user type 2.
        if (userType == 1) {
            map.put("userType", 1);
        } else if (userType == 2) {
            map.put("userType", 2);
            map.put("corporateCode", et_shebaohao.getText().toString());
        }
        Subscription verificationtag = RetrofitUtils.getInstance(ForgetPassActivity.this)
                .createBaseApi()
                .getVerificationCode(map, new Subscriber<BaseResponse>() {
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
                        // The message is shown for any non-null reply, but the countdown starts
                        // only when getCode returns 0.
                        if (response != null) {
                            ToastUtils.show(response.getMessage());
                            if (response.getCode() == 0) {
                                mTvGetverificationCode.setEnabled(false);
                                // Cancelling first resets a countdown that is already running, so
                                // it starts again from 60 seconds.
                                timer.cancel();
                                timer.start();
                            }
                        }
                    }
                });
        // onDestroy cancels by this key.
        RxApiManager.getInstance().add("verificationtag", verificationtag);
    }

    /**
     * Submits the new password with the SMS code; password and confirmPassword carry the same
     * string because the screen has one password field.
     */
    private void setPassword(String mobile, String password, String smsCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("confirmPassword", password);
        map.put("smsCode", smsCode);
        map.put("smsType", "FORGETPASSWORD");
        // Uses userType at submit time, so switching labels after the code request changes what is
        // sent.
        map.put("userType", userType);
        if (et_shebaohao.getText().toString() == null) {
            Toast.makeText(this, "请输入统一社会信用代码", Toast.LENGTH_SHORT).show();
            return;
        }
        // corporateCode is added for both types here, whatever the code field holds.
        map.put("corporateCode", et_shebaohao.getText().toString());
        Subscription setPasswordSub = RetrofitUtils.getInstance(ForgetPassActivity.this)
                .createBaseApi()
                .setPassword(map, new Subscriber<BaseResponse>() {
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
                        // On success the screen closes after showing the message; on failure it
                        // stays with all inputs intact.
                        if (response.isOk()) {
                            ToastUtils.show(response.getMessage());
                            finish();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                });
        RxApiManager.getInstance().add("setPasswordSub", setPasswordSub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by their keys and stops the timer, so no tick or finish callback
        // reaches the views after the screen is gone.
        RxApiManager.getInstance().cancel("setPasswordSub");
        RxApiManager.getInstance().cancel("verificationtag");
        timer.cancel();
    }
}
