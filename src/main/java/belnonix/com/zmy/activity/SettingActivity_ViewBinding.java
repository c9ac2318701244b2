/*
 * Looks up each of SettingActivity's twelve view fields by id and casts it to the field's type.
 * Unlike the other bindings it attaches no click listeners, because the activity registers itself
 * in onCreate. unbind nulls the same twelve fields and then the target.
 */
package belnonix.com.zmy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These ids use the mixed-case names, such as im_Back and rl_Clear, that onClick also switches
    // on, so renaming one in the layout means changing both places. A missing id throws here,
    // before onCreate touches the views.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_Back, "field 'imBack'", ImageView.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_Clear, "field 'rlClear'", RelativeLayout.class);
    target.rlUserFeedback = Utils.findRequiredViewAsType(source, R.id.rl_User_Feedback, "field 'rlUserFeedback'", RelativeLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_ChangePassword, "field 'rlChangePassword'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_Logout, "field 'btnLogout'", Button.class);
    target.rlRegisterTitle = Utils.findRequiredViewAsType(source, R.id.rl_Register_Title, "field 'rlRegisterTitle'", RelativeLayout.class);
    target.imClear = Utils.findRequiredViewAsType(source, R.id.im_Clear, "field 'imClear'", ImageView.class);
    target.imUserFeedback = Utils.findRequiredViewAsType(source, R.id.im_User_Feedback, "field 'imUserFeedback'", ImageView.class);
    target.imChangePassword = Utils.findRequiredViewAsType(source, R.id.im_ChangePassword, "field 'imChangePassword'", ImageView.class);
    target.imVersion = Utils.findRequiredViewAsType(source, R.id.im_version, "field 'imVersion'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imBack = null;
    target.rlClear = null;
    target.rlUserFeedback = null;
    target.rlChangePassword = null;
    target.btnLogout = null;
    target.rlRegisterTitle = null;
    target.imClear = null;
    target.imUserFeedback = null;
    target.imChangePassword = null;
    target.imVersion = null;
    target.tvVersion = null;
    target.rlVersion = null;

    // There are no listeners to detach, so clearing the target is the last step.
    this.target = null;
  }
}
