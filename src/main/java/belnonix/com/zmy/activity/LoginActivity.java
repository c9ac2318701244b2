/*
 * Shows a login form whose button posts username, password and the chosen user type to the login
 * API, with a loading indicator shown until the reply arrives. An ok reply stores the returned
 * UserInfo in both MyApplication and UserInstance, then leaves through outActivity. A reply that
 * is not ok shows its message as a centred long toast. The request's Subscription is kept in
 * RxApiManager under "loginsubscription", which onPause and onDestroy cancel. Two tabs switch
 * userType between 1 and 2. A registration screen that returns RESULT_OK also closes this one. A
 * helper writes face-capture images and text into a timestamped folder and asks the media scanner
 * to index them.
 */
package belnonix.com.zmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.Util;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.common.UserInstance;
import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forgetpassword)
    TextView tvFogetPassword;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.linear_psd)
    LinearLayout linearPsd;
    @BindView(R.id.layout_input)
    RelativeLayout layoutInput;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.login_geren_text)
    TextView login_geren_text;
    @BindView(R.id.login_faren_text)
    TextView login_faren_text;
    /**
     * Both fields hold this activity: activity is passed to ButterKnife and context builds the
     * navigation intents in onClick.
     */
    Activity activity;
    Context context;
    /**
     * 绑定注解
     */
    Unbinder unbinder;

    /**
     * Sent as "userType" with every login. It is 1 by default and after tapping login_geren_text,
     * and 2 after tapping login_faren_text. Only onClick changes it.
     */
    private int userType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        context = this;
        // ButterKnife fills the @BindView fields here, so the listeners below must be set after
        // this call or every field would still be null.
        unbinder = ButterKnife.bind(activity);

        // All six clickable views share this activity as listener, and onClick tells them apart by
        // view id.
        btnLogin.setOnClickListener(this);
        tvFogetPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        login_geren_text.setOnClickListener(this);
        login_faren_text.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void login() {
        // The phone field is checked before the password. An empty field shows its own hint as the
        // toast and sends nothing. For example, a blank phone shows editPhone's hint and the
        // password is never looked at.
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            String phone = editPhone.getText().toString();
            if (!TextUtils.isEmpty(editPassword.getText())) {
                String pss = editPassword.getText().toString();
                // The loading indicator opened here is closed in onCompleted, onError and onNext,
                // so it goes away whether the reply is ok, not ok, or an error.
                showLoading();
                HashMap<String, Object> param = new HashMap<>();
                param.put("username", phone);
                param.put("password", pss);
                param.put("userType", userType);

                Subscription loginSubscription = RetrofitUtils.getInstance(this).createBaseApi().login(param,
                        new Subscriber<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showError(e);
                                hideLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                hideLoading();
                                // Only an ok reply stores the user and leaves the screen.
                                // Otherwise the form stays filled in so the user can retry.
                                if (userInfo.isOk()) {

                                    MyApplication.getApplication().setUserInfo(userInfo);
                                    UserInstance.getInstance().login(userInfo);
                                    outActivity();
                                } else {
                                    Toast mToastinfo = Toast.makeText(getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_LONG);
                                    mToastinfo.setGravity(Gravity.CENTER,0,0);
                                    mToastinfo.show();
                                }
                            }
                        });
                // The fixed key lets onPause and onDestroy cancel this request without holding the
                // Subscription in a field.
                RxApiManager.getInstance().add("loginsubscription", loginSubscription);
            } else {
                ToastUtils.show(editPassword.getHint().toString());
            }
        } else {
            ToastUtils.show(editPhone.getHint().toString());
        }
    }

    /**
     * The folder last built by getFaceInfo. The same path is also copied into
     * Builder.publicFilePath so the library side uses the same folder.
     */
    private String publicFilePath;
    /**
     * Writes each non-empty image array to a fixed name (bestface.jpg, nextface.jpg,
     * clipedbestface.jpg) in a new folder. A path is collected only if the file exists after
     * writing. Each info string is written as a matching .txt file, but only when its image was
     * present.
     */
    private void getFaceInfo(byte[] cwFaceImage, String cwFaceImageInfo,
                             byte[] cwBigImgImage,
                             String cwBigImgImageInfo,
                             byte[] updateFaceImage) {
        // The folder name is a 12-digit yyMMddHHmmss stamp, so two calls within the same second
        // share one folder and overwrite the same file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        // The path is the package file base dir, then cloudwalk, then live, then the stamp, joined
        // with File.separator.
        publicFilePath = Util.getPackageFileBaseDir(LoginActivity.this) + File.separator+"cloudwalk"+File.separator+"live"+File.separator+sdf.format(new Date());
        FileUtil.mkDir(publicFilePath);
        Builder.publicFilePath=publicFilePath;
        List<String> allpathlist=new ArrayList<>();
        if (cwFaceImage != null && cwFaceImage.length > 0) {
            FileUtil.writeByteArrayToFile(cwFaceImage, publicFilePath + File.separator+"bestface.jpg");
            File file =new File(publicFilePath + File.separator+"bestface.jpg");
            if (file.exists()){
                allpathlist.add(publicFilePath + File.separator+"bestface.jpg");
            }
            if (!TextUtils.isEmpty(cwFaceImageInfo)) {
                FileUtil.writeByteArrayToFile(cwFaceImageInfo.getBytes(), publicFilePath + File.separator + "bestfaceInfo.txt");
            }

        }
        if (cwBigImgImage != null && cwBigImgImage.length > 0) {
            FileUtil.writeByteArrayToFile(cwBigImgImage, publicFilePath + File.separator+"nextface.jpg");
            File file =new File(publicFilePath + File.separator+"nextface.jpg");
            if (file.exists()){
                allpathlist.add(publicFilePath + File.separator+"nextface.jpg");
            }
            if (!TextUtils.isEmpty(cwBigImgImageInfo)) {
                FileUtil.writeByteArrayToFile(cwBigImgImageInfo.getBytes(), publicFilePath + File.separator + "nextfaceInfo.txt");
            }

        }
        if (updateFaceImage != null && updateFaceImage.length > 0) {
            FileUtil.writeByteArrayToFile(updateFaceImage, publicFilePath + File.separator+"clipedbestface.jpg");
            File file =new File(publicFilePath + File.separator+"clipedbestface.jpg");
            if (file.exists()){
                allpathlist.add(publicFilePath + File.separator+"clipedbestface.jpg");
            }
        }
        // The scanner gets only the collected image paths, never the .txt files, and is skipped
        // when no image was written.
        if (!allpathlist.isEmpty()){
            String[] fileList = new String[allpathlist.size()];
            for (int i = 0; i < allpathlist.size(); i++) {
                fileList[i] = new File(allpathlist.get(i)).getAbsolutePath();
            }
            //通知系统更新  用于通过Android文件管理能够搜索到
            MediaScannerConnection.scanFile(MyApplication.getApplication(), fileList, null, null);
        }
        //发送广播更新系统相册
        Uri localUri = Uri.fromFile(new File(publicFilePath));
        // This broadcast is sent even when no image was written. It names the folder rather than
        // single files and reaches only receivers holding "permission.ALLOW_INCOMING".
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        LoginActivity.this.sendBroadcast(localIntent, "permission.ALLOW_INCOMING");
    }
    @Override
    public void onBackPressed() {
        // Back goes through outActivity, whereas the iv_back image calls finish() directly.
        outActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgetpassword:
                enterActivity(new Intent(context, ForgetPassActivity.class));
                break;
            case R.id.tv_register:
                // Request code 100 is not checked in onActivityResult, which looks only at
                // resultCode.
                startActivityForResult(new Intent(context, RegisterActivity.class),100);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.login_geren_text:
                // The type tabs set userType and swap the two text colours, so the chosen tab
                // shows qianlan and the other primarytext.
                userType=1;
                login_geren_text.setTextColor(getResources().getColor(R.color.qianlan));
                login_faren_text.setTextColor(getResources().getColor(R.color.primarytext));
                break;
            case R.id.login_faren_text:
                userType=2;
                login_geren_text.setTextColor(getResources().getColor(R.color.primarytext));
                login_faren_text.setTextColor(getResources().getColor(R.color.qianlan));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen started for a result that finishes with RESULT_OK closes the login
        // screen too. Other results leave it open.
        if (resultCode == RESULT_OK) {
            outActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing, including opening the register or forgot-password screen, cancels an unanswered
        // login, so none of its callbacks run afterwards.
        RxApiManager.getInstance().cancel("loginsubscription");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("loginsubscription");
    }
}
