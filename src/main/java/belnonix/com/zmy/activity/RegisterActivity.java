/*
 * Runs the registration screen. One spinner picks personal or legal-person user, a second picks
 * the kind of legal person, an SMS code is requested for the phone number, and the form is checked
 * field by field before it is posted. The spinner listeners keep type, inttype and qiyeinttype as
 * 1-based codes, which both network methods read when they build their request maps. A successful
 * code request starts a 60-second countdown that keeps the code button disabled, and a successful
 * registration stores the returned user and leaves with RESULT_OK. Pending requests are kept under
 * string tags in RxApiManager so onPause and onDestroy can cancel them.
 */
package belnonix.com.zmy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.common.UserInstance;
import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.net.BaseResponse;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.TextUtil;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Counts down the wait before another code may be requested; it is built in onCreate and
     * cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private List<String> type_list =new ArrayList<>();
    private List<String> qiyetype_list =new ArrayList<>();

    /**
     * 1-based user kind from spType, 1 for the first entry and 2 for the second; it is sent as
     * userType on register.
     */
    private int type=1;
    /**
     * Holds the same value as type, set in the same listener; the code-request path reads this
     * one.
     */
    private int inttype=1;

    /**
     * 1-based legal-person kind from qiyespType, 1 to 3, sent as corporateType.
     */
    private int qiyeinttype=1;

    private ArrayAdapter<String> typeAdapter;

    private ArrayAdapter<String> qiyetypeAdapter;

    Context context;
    ImageView imBack;
    RelativeLayout rlRegisterTitle;
    TextView tvGetverificationCode;
    EditText etRegisterPhonenum;
    EditText etVerificationCode;
    EditText etPassword;
    EditText etPasswordConfirm;
    CheckBox cbAgree;
    TextView tvUserAgreement;
    RelativeLayout rlUserAgreement;
    Button btnNextStep;
    EditText etCardNum;

    EditText etName;
    Spinner spType;

    Spinner qiyespType;

    LinearLayout layoutCompany;

    LinearLayout layoutInput;

    LinearLayout layoutType;
    EditText etCompanyName;
    EditText etCompanyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        context = this;
        // All four controls send their clicks to onClick below, which switches on the view id.
        imBack.setOnClickListener(this);
        tvGetverificationCode.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);


        // List order sets the codes: index 0 becomes type 1 and index 1 becomes type 2.
        type_list.add("个人用户");
        type_list.add("法人用户");

        qiyetype_list.add("企业法人");
        qiyetype_list.add("事业单位法人");
        qiyetype_list.add("社会组织法人");

        typeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,type_list);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(typeAdapter);

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 gives type 2, which shows the company fields; position 0 gives type 1
                // and hides them.
                type=position+1;
                inttype=type;
                if(type>1){
                    layoutCompany.setVisibility(View.VISIBLE);
                }else{
                    layoutCompany.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        qiyetypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,qiyetype_list);
        qiyetypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qiyespType.setAdapter(qiyetypeAdapter);

        qiyespType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to codes 1, 2 and 3, in the order qiyetype_list was
                // filled.
                qiyeinttype=position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 60 000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds;
        // for example, 45 000 ms left shows 45.
        timer=new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetverificationCode.setText("重新获取（"+millisUntilFinished/1000+"）");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that a successful code request disabled.
                tvGetverificationCode.setEnabled(true);
                tvGetverificationCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back:
                outActivity();
                break;
            case R.id.tv_getverification_code:
                // A legal-person user must fill in the credit code before a code is sent, because
                // getVerificationCode forwards it as corporateCode.
                if(inttype==2 ) {
                    if (TextUtils.isEmpty(etCompanyCode.getText().toString())) {
                            ToastUtils.show("法人必须输入社会信用代码");
                            return;
                    }
                }
                // Both phone checks must pass before any request goes out.
                if (TextUtils.isEmpty(etRegisterPhonenum.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (!TextUtil.isPhone(this, etRegisterPhonenum.getText().toString())) {
                    return;
                }
                getVerificationCode(etRegisterPhonenum.getText().toString(),"REGISTER");
                break;
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this,WebviewAcitivity.class);
                // The agreement page opens in the in-app web view, at an address built from
                // RetrofitUtils.domainUrl.
                intent.putExtra("pageUrl", RetrofitUtils.domainUrl +"ssoServer/assets/lib/registerLicense.html");
                intent.putExtra("pageTitle", "用户注册协议");
                startActivity(intent);
                break;
            case R.id.btn_nextstep:
                // Requires 8 to 20 characters drawn from digits, letters and ~!@#$%^&*, with at
                // least one digit and one letter: "abc12345" passes, "abcdefgh" fails for lacking
                // a digit, and "abc 1234" fails on the space.
                Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z~!@#$%^&*]{8,20}$");
                if(p.matcher(etPassword.getText().toString()).matches()){
                    // The checks run in a fixed order (phone, SMS code, password, confirmation,
                    // match, ID number, ID validity, name, agreement), and only the first failure
                    // is reported; an empty field is reported by showing its hint.
                    if(!TextUtils.isEmpty(etRegisterPhonenum.getText())){
                        String mobile = etRegisterPhonenum.getText().toString().trim();
                        if(!TextUtils.isEmpty(etVerificationCode.getText())){
                            String smsCode = etVerificationCode.getText().toString().trim();
                            if(!TextUtils.isEmpty(etPassword.getText())){
                                String password = etPassword.getText().toString();
                                if(!TextUtils.isEmpty(etPasswordConfirm.getText())){
                                    String passwordConfirm = etPasswordConfirm.getText().toString();
                                    if(etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())){
                                        if(!TextUtils.isEmpty(etCardNum.getText().toString())){
                                            // IDCardValidate answers "YES" for a valid number, and
                                            // any other string is shown to the user as the reason.
                                            String result = TextUtil.IDCardValidate(etCardNum.getText().toString());
                                            if("YES".equals(result)){
                                                String identityNumber = etCardNum.getText().toString();
                                                if(!TextUtils.isEmpty(etName.getText().toString())){
                                                    String realName = etName.getText().toString();
                                                    if(cbAgree.isChecked()){
                                                        // mobile and smsCode are trimmed, while the password
                                                        // is sent exactly as typed.
                                                        register(mobile,password,smsCode,identityNumber,realName);
                                                    }else{
                                                        ToastUtils.show("请先同意用户协议");
                                                    }

                                                }else{
                                                    ToastUtils.show(etName.getHint().toString());
                                                }
                                            }else{
                                                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            ToastUtils.show(etCardNum.getHint().toString());
                                        }
                                    }else{
                                        ToastUtils.show("两次密码输入不一致");
                                    }
                                }else{
                                    ToastUtils.show(etPasswordConfirm.getHint().toString());
                                }
                            }else{
                                if(TextUtil.isPassword(this,etPassword.getText().toString())){
                                    ToastUtils.show(etPassword.getHint().toString());
                                }

                            }
                        }else{
                            ToastUtils.show(etVerificationCode.getHint().toString());
                        }
                    }else{
                        ToastUtils.show(etRegisterPhonenum.getHint().toString());
                    }
                }else{
                    Toast.makeText(context, "密码必须是8-20位，且必须包含字母", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getVerificationCode(String phone,String smsType){
        // The map becomes the request body; userType follows inttype, and only type 2 adds the
        // company credit code that onClick already checked.
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("smsType",smsType);
        if(inttype==1) {
            map.put("userType", 1);
        }else if(inttype==2) {
            map.put("userType", 2);
            map.put("corporateCode",etCompanyCode.getText().toString());
        }

        Subscription subscription = RetrofitUtils.getInstance(context).createBaseApi().getVerificationCode(map, new Subscriber<BaseResponse>() {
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
                if(response!=null){
                    // The server message is shown for every non-null response, whether or not it
                    // succeeded.
                    ToastUtils.show(response.getMessage());
                    // Code 0 marks success; cancelling before starting makes the countdown restart
                    // from 60 seconds even if one was already running.
                    if(response.getCode() == 0){
                        tvGetverificationCode.setEnabled(false);
                        timer.cancel();
                        timer.start();
                    }
                }
            }
        });
        // Registered under a tag so onPause and onDestroy can cancel the request.
        RxApiManager.getInstance().add("verificationtag",subscription);
    }

    private void register(String mobile,String password,String smsCode,String identityNumber,String realName){
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("smsCode",smsCode);
        map.put("identityNumber",identityNumber);
        map.put("realName",realName);
        // type is 1 or 2 from spType; when it is 2, the company name, code and kind are required
        // as well.
        map.put("userType",type);
        map.put("smsType","REGISTER");
        if(type==2) {
            if (!TextUtils.isEmpty(etCompanyName.getText().toString()) && !TextUtils.isEmpty(etCompanyCode.getText().toString())) {
                map.put("corporateName", etCompanyName.getText().toString());
                map.put("corporateCode", etCompanyCode.getText().toString());
                map.put("corporateType", qiyeinttype);
            }else{
                // Returns before any request is made, so nothing is registered under registertag.
                Toast.makeText(this, "请将企业信息填写完整", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Subscription subscription = RetrofitUtils.getInstance(context).createBaseApi().register(map, new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(UserInfo userInfo) {
                if(userInfo!=null){
                    // The user is stored both in the application and in UserInstance before the
                    // result is set and the screen is left.
                    MyApplication.getApplication().setUserInfo(userInfo);
                    UserInstance.getInstance().login(userInfo);
                    setResult(RESULT_OK);
                    outActivity();
                }else{
                    ToastUtils.show("注册失败");
                }
            }
        });
        RxApiManager.getInstance().add("registertag",subscription);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause means a request still in flight when the screen is left never
        // delivers its callbacks, so the user has to press again after returning.
        RxApiManager.getInstance().cancel("verificationtag");
        RxApiManager.getInstance().cancel("registertag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("verificationtag");
        RxApiManager.getInstance().cancel("registertag");
        // Stops the ticks from touching the code button after the activity is gone.
        timer.cancel();
    }
}
