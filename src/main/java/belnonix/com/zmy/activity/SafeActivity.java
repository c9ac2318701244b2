/*
 * Shows the account-security menu, whose rows open the change-password, change-phone and
 * change-email screens. After binding the layout it asks the server for the user's detail record,
 * which decides whether the email row becomes visible. ButterKnife's generated binding fills the
 * view fields and sends taps to onViewClicked, so bind must run after setContentView. The detail
 * request is stored under a tag that onDestroy cancels by the same name.
 */
package belnonix.com.zmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.model.UserInfoItem;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class SafeActivity extends AppCompatActivity {

    ImageView imBack;
    RelativeLayout rlRegisterTitle;
    LinearLayout layoutChangePassword;
    LinearLayout layoutChangePhone;
    LinearLayout layout_change_youxiang;
    UserInfoItem userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout; without it layout_change_youxiang is still null when onNext reaches it.
        ButterKnife.bind(this);
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String,Object> map = new HashMap<>();
        // Without a cached login or a uid there is nothing to query, so no request is made and the
        // email row keeps the visibility the layout gives it.
        if(MyApplication.getApplication().getUserInfo()==null||MyApplication.getApplication().getUserInfo().getData().getUid()==null){
            return;
        }
        map.put("uid",MyApplication.getApplication().getUserInfo().getData().getUid());
        Subscription subscription = RetrofitUtils.getInstance(this).createBaseApi().getDetailInfo(map, new Subscriber<UserInfoItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UserInfoItem response) {
                // A null body leaves the email row unchanged.
                if(response==null){
                    return;
                }
                // Only this user type may change the e-mail address
                if(response.getUserType()==1){
                    layout_change_youxiang.setVisibility(View.VISIBLE);
                }
            }
        });
        // The same tag string is passed to cancel in onDestroy, so the two must stay identical.
        RxApiManager.getInstance().add("getDetailInfoSub", subscription);
    }

    /**
     * Called by the generated binding for the four clickable views. Each id either finishes this
     * screen or starts one other screen, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.layout_change_password:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.layout_change_phone:
                startActivity(new Intent(this,UpdatePhoneActivity.class));
                break;
            case R.id.layout_change_youxiang:
                startActivity(new Intent(this,ModifyEmail_Activity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("getDetailInfoSub");
    }
}
