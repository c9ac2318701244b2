package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.view.View;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.R;

/**
 * 用户反馈: the screen opened from the settings, with its title bar and back.
 */
public class UserFeedbackListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback_list);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outActivity();
            }
        });
    }
}
