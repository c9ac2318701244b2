/*
 * Changes the account password in two steps: the phone number is copied from the stored user info
 * into a read-only field, the user requests an SMS code for it, then submits that code with the
 * old and new passwords. The confirm click checks the fields and passes trimmed passwords to
 * changePassword. changePassword posts one map through RetrofitUtils and registers the returned
 * Subscription with RxApiManager under a fixed key. On success the stored user info is deleted,
 * UserInstance is logged out and the screen finishes.
 */
package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.common.UserInstance;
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
 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.btn_changepassword)
    Button btnChangePassword;
    @BindView(R.id.rl_changepassword_title)
    RelativeLayout rlChangepasswordTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getverification_code)
    TextView tvGetverificationCode;
    @BindView(R.id.tv_old_password)
    TextView tvOldPassword;
    @BindView(R.id.rl_old_password)
    RelativeLayout rlOldPassword;
    @BindView(R.id.tv_new_password)
    TextView tvNewPassword;
    @BindView(R.id.rl_new_password)
    RelativeLayout rlNewPassword;
    @BindView(R.id.login_geren_text)
    TextView login_geren_text;
    @BindView(R.id.login_faren_text)
    TextView login_faren_text;
    /**
     * Set to 1 or 2 only by the two type label handlers below, which also swap the highlight
     * colour between the labels.
     */
    private int userType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; every @BindView field is null until it returns.
        ButterKnife.bind(this);
        // These five calls make the phone field read-only, so the number sent with both requests
        // is always the one copied from the stored user info.
        etPhone.setEnabled(false);
        etPhone.setFocusableInTouchMode(false);
        etPhone.setKeyListener(null);
        etPhone.setClickable(false);
        etPhone.setFocusable(false);
        // Settings opens this screen without a login check. No user or a null mobile leaves the
        // field empty, and changePassword then sends nothing.
        if (etPhone!=null&&MyApplication.getApplication().getUserInfo()!=null&&MyApplication.getApplication().getUserInfo().getData().getMobile()!=null) {
            etPhone.setText(MyApplication.getApplication().getUserInfo().getData().getMobile());
        }

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outActivity();
            }
        });
        login_geren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = 1;
                login_geren_text.setTextColor(getResources().getColor(R.color.qianlan));
                login_faren_text.setTextColor(getResources().getColor(R.color.primarytext));
            }
        });
        login_faren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = 2;
                login_geren_text.setTextColor(getResources().getColor(R.color.primarytext));
                login_faren_text.setTextColor(getResources().getColor(R.color.qianlan));
            }
        });
        //确认
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw text, so whitespace-only input passes here: a new password of
                // three spaces is non-empty, then trimmed to an empty string before isPassword
                // sees it.
                if (TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etOldPassword.getText().toString()) || TextUtils.isEmpty(etNewPassword.getText().toString())) {
                    ToastUtils.show("请将信息填写完整");
                    return;
                }else {
                    // The empty branch means a true result falls through to the request, while
                    // false ends the click without sending anything.
                    if (TextUtil.isPassword(ChangePasswordActivity.this, etNewPassword.getText().toString().trim())) {
                    }else {return;}
                }
                // An empty code is already stopped by the completeness check above.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The passwords arrive trimmed, but changePassword reads the code and phone fields
                // untrimmed.
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                changePassword(oldPassword, newPassword);
            }
        });
        //获取验证码
        tvGetverificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the read-only field, so without stored user info the text is empty and
                // isPhone alone decides whether a request goes out. The type string matches the
                // smsType that changePassword sends with the code.
                if (TextUtil.isPhone(ChangePasswordActivity.this, etPhone.getText().toString())) {
                    getVerificationCode(etPhone.getText().toString(), "CHANGEPASSWORD");
                }
            }
        });
    }
    //发送验证码
    
    private void getVerificationCode(String mobile, String smsType) {
        // Only mobile and smsType are sent; nothing here disables the code label or starts a
        // countdown, so each tap issues a fresh request.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsType", smsType);
        RetrofitUtils.getInstance(ChangePasswordActivity.this)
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
                        // The reply's message is shown whether or not the request succeeded.
                        if (response != null)
                            ToastUtils.show(response.getMessage());
                    }
                });

    }

    /**
     * Sends uid, both passwords, the SMS code and the phone; password and confirmPassword carry
     * the same value because the screen has one new-password field.
     */
    private void changePassword(String originalPassword, String newPassword) {
        // Without stored user info nothing is sent and no message appears.
        if (MyApplication.getApplication().getUserInfo() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
            map.put("originalPassword", originalPassword);
            map.put("password", newPassword);
            map.put("confirmPassword", newPassword);
            map.put("smsType", "CHANGEPASSWORD");
            map.put("smsCode", etCode.getText().toString());
            map.put("mobile", etPhone.getText().toString());
            Subscription changePassWSub = RetrofitUtils.getInstance(ChangePasswordActivity.this)
                    .createBaseApi()
                    .changePassword(map, new Subscriber<BaseResponse>() {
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
                            // On success the stored user info is deleted and UserInstance logged
                            // out before the screen finishes; on failure only the server message
                            // is shown and every field keeps its text.
                            if (response.isOk()) {
                                ToastUtils.show(response.getMessage());
                                MyApplication.getApplication().deleteUserInfo();
                                UserInstance.getInstance().logout();
                                finish();
                            } else {
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    });
            // The key must match the one cancelled in onPause and onDestroy.
            RxApiManager.getInstance().add("changePassWSub", changePassWSub);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels by key on every pause, not only on destroy, so a change request is not kept once
        // the screen leaves the foreground.
        RxApiManager.getInstance().cancel("changePassWSub");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("changePassWSub");
    }
}
