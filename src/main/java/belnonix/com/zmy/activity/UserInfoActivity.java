/*
 * Shows the signed-in user's profile as fetched from the server, and lets the user edit the
 * nickname, change the phone number or run face-liveness verification. onResume requests the
 * details for the stored uid and fills the bound views, masking the ID number and the phone
 * number. The subscription is registered with RxApiManager under "getDetailInfoSub" so that
 * onPause and onDestroy can cancel it by that key. Tapping the verification label calls startLive,
 * which uploads the captured face photo and switches the label to verified when the upload
 * succeeds.
 */
package belnonix.com.zmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.model.UserInfoItem;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.TextUtil;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * UserInfoActivity_ViewBinding. They are null before that call and after unbind.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.recyclerview_userinfo)
    RecyclerView recyclerViewUserinfo;
    @BindView(R.id.rl_nickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.tv_nickname_value)
    TextView mTvNicknameValue;
    @BindView(R.id.tv_name_value)
    TextView mTvNameValue;
    @BindView(R.id.tv_idcard_value)
    TextView mTvIdcardValue;
    @BindView(R.id.tv_mobilenum_value)
    TextView mTvMobilenumValue;
    @BindView(R.id.tv_gender_value)
    TextView mTvGenderValue;
    @BindView(R.id.title_text)
    TextView title_text;
    /**
     * This row is made visible, and title_text and tv_gender_key are relabelled, only in the
     * user-type-2 branch of onNext. Otherwise they keep their layout defaults.
     */
    @BindView(R.id.shebao_relativelayout)
    RelativeLayout shebao_relativelayout;
    @BindView(R.id.tv_gender_value2)
    TextView tv_gender_value2;
    @BindView(R.id.tv_gender_key)
    TextView tv_gender_key;
    @BindView(R.id.tv_renzheng_value)
    TextView tvRenzhengValue;

    private static final String MALE = "1";
    private static final String FEMALE = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding has to come before the setOnClickListener calls, because the view fields are
        // null until this line runs.
        ButterKnife.bind(this);
        imBack.setOnClickListener(this);
        mRlNickname.setOnClickListener(this);
        // The phone-number text itself is the tap target that opens UpdatePhoneActivity, not a
        // surrounding row.
        mTvMobilenumValue.setOnClickListener(this);
        tvRenzhengValue.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is built on every resume, so edits made in UpdateUserinfoActvitiy or
        // UpdatePhoneActivity appear on return.
        Map<String, Object> map=new HashMap<>();
        if (MyApplication.getApplication().getUserInfo().getData().getUid()!=null){
            map.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
        }else{
            // With no uid no request is sent, and the views keep whatever they last showed.
            return;
        }
        Subscription getDetailInfoSub=RetrofitUtils.getInstance(this).createBaseApi().getDetailInfo(map, new Subscriber<UserInfoItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the error is logged and shown as a toast, and no view is changed.
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(UserInfoItem userInfoItem) {
                if (userInfoItem==null){
                    return;
                }
                // Each field is written only when it is non-null, so a missing field keeps its
                // layout default or the value from an earlier load.
                if (userInfoItem.getIdentityNumber()!=null){
                    mTvIdcardValue.setText(TextUtil.hideId(userInfoItem.getIdentityNumber()));
                }
                if (userInfoItem.getDisplayName()!=null){
                    mTvNicknameValue.setText(userInfoItem.getDisplayName());
                }
                if (userInfoItem.getUsername()!=null){
                    mTvNameValue.setText(userInfoItem.getUsername());
                }
                if (userInfoItem.getMobile() != null) {
                    mTvMobilenumValue.setText(TextUtil.hidePhoneNum(userInfoItem.getMobile()));
                }
                // The label reads verified only when hasAuthc is true and authLevel is exactly 2.
                // For example, hasAuthc true with level 1 shows the go-verify text and stays
                // clickable. Making it unclickable stops onClick from reaching startLive.
                if (userInfoItem.getHasAuthc() && 2 == userInfoItem.getAuthLevel()){
                    tvRenzhengValue.setText("已认证");
                    tvRenzhengValue.setClickable(false);
                }else {
                    tvRenzhengValue.setText("去认证");
                    tvRenzhengValue.setClickable(true);
                }
                // Type 1 with an email puts the email in mTvGenderValue. Type 2 with both a
                // corporate name and code relabels the screen as unit info and shows the code in
                // the extra row. Any other case changes none of these views.
                if (userInfoItem.getUserType() == 1 && userInfoItem.getEmail() != null) {
                    mTvGenderValue.setText(userInfoItem.getEmail());
                }else if (userInfoItem.getUserType() == 2 && userInfoItem.getCorporateName() != null && userInfoItem.getCorporateCode() != null){
                    title_text.setText("单位信息");
                    tv_gender_key.setText("单位名称");
                    mTvGenderValue.setText(userInfoItem.getCorporateName());
                    shebao_relativelayout.setVisibility(View.VISIBLE);
                    tv_gender_value2.setText(userInfoItem.getCorporateCode());
                }
            }
        });
        RxApiManager.getInstance().add("getDetailInfoSub", getDetailInfoSub);
    }

    /**
     * Configures the liveness library's Builder with one action from livesList, the shared
     * licence, server-side liveness and a 10-second limit, then starts LiveStartActivity. The
     * outcome comes back through the FrontDetectCallback below.
     */
    private void startLive() {
        ArrayList<Integer> livesList = new ArrayList<>(1);
        livesList.add(1004);
        // Declared final because the callbacks and the nested upload subscriber capture it to
        // report the result back with setFaceLiveResult.
        final Builder bulider = new Builder();
        bulider.setLicence(RetrofitUtils.licence)
                .setFrontDetectCallback(new FrontDetectCallback() {

                    @Override
                    public void onLivenessSuccess(byte[] encryImage, String encryLivesResult, byte[] reflectImage, String reflectLivesResult, byte[] faceImage) {
                        Map<String, Object> map = new HashMap<>();
                        // Only faceImage is sent, Base64-encoded under "photo", along with fixed
                        // ywlx and fsdCode values.
                        map.put("photo", Base64Util.encode(faceImage));
                        map.put("ywlx", "实人认证");
                        map.put("fsdCode", "150600");
                        Subscription authPhotoSub = RetrofitUtils.getInstance(UserInfoActivity.this).createBaseApi().authPhoto(map, new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed upload reports 9, 9 to the library, the same values as
                                // a failed liveness check, and asks the user to retry.
                                bulider.setFaceLiveResult(UserInfoActivity.this, 9, 9);
                                ToastUtils.show("认证失败，请重试");
                            }

                            @Override
                            public void onNext(String s) {
                                bulider.setFaceLiveResult(UserInfoActivity.this, 10, 10);
                                // The label is updated locally without a fresh fetch. The next
                                // onResume reloads it from the server.
                                tvRenzhengValue.setText("已认证");
                                tvRenzhengValue.setClickable(false);
                            }
                        });
                        // This key is cancelled only in onDestroy, so an upload that is in flight
                        // survives onPause.
                        RxApiManager.getInstance().add("authPhotoSub", authPhotoSub);
                    }


                    @Override
                    public void onLivenessFail(int errorCode) {
                        bulider.setFaceLiveResult(UserInfoActivity.this, 9, 9);
                        ToastUtils.show("认证失败，请重试");
                    }

                    // A cancel leaves the label as it is, and the user can tap it again.
                    @Override
                    public void onLivenessCancel() {

                    }
                }).isServerLive(true).
                isFrontHack(false).isResultPage(false).setLives(livesList, 1, true, false, Builder.liveLevel).setLiveTime(10).startActivity(this, LiveStartActivity.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                outActivity();
                break;
            case R.id.rl_nickname:
                enterActivity(new Intent(this, UpdateUserinfoActvitiy.class));
                break;
            case R.id.tv_mobilenum_value:
                enterActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.tv_renzheng_value:
                startLive();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the detail fetch is cancelled here, because onResume starts a new one each time.
        RxApiManager.getInstance().cancel("getDetailInfoSub");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("getDetailInfoSub");
        RxApiManager.getInstance().cancel("authPhotoSub");
    }
}
