/*
 * Binds UserInfoFragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to its field's type, failing when a
 * view is missing or of another class, with the quoted field name in the error. unbind sets the
 * same fields to null and drops the target, so each binding can be released only once.
 */
package belnonix.com.zmy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import belnonix.com.zmy.R;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and so also serves as the marker that the binding is
   * still active.
   */
  protected T target;

  @UiThread
  public UserInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested class, so the
    // layout must hold all sixteen views.
    target.mImMessage = Utils.findRequiredViewAsType(source, R.id.im_message, "field 'mImMessage'", ImageView.class);
    target.mImSetting = Utils.findRequiredViewAsType(source, R.id.im_setting, "field 'mImSetting'", ImageView.class);
    target.mImUserPic = Utils.findRequiredViewAsType(source, R.id.im_user_pic, "field 'mImUserPic'", CircleImageView.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlLogin'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mUserinfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_userinfo, "field 'mUserinfoRecyclerView'", RecyclerView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.llUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    target.layoutPerson = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'layoutPerson'", LinearLayout.class);
    target.layoutSafe = Utils.findRequiredViewAsType(source, R.id.layout_safe, "field 'layoutSafe'", LinearLayout.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.layoutExit = Utils.findRequiredViewAsType(source, R.id.layout_exit, "field 'layoutExit'", LinearLayout.class);
    target.layoutSelf = Utils.findRequiredViewAsType(source, R.id.layout_self, "field 'layoutSelf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor set, so the fragment keeps no references to views
    // after unbinding.
    target.mImMessage = null;
    target.mImSetting = null;
    target.mImUserPic = null;
    target.mLlLogin = null;
    target.mTvUserName = null;
    target.mTvRealName = null;
    target.mUserinfoRecyclerView = null;
    target.rlIntegral = null;
    target.llUserinfo = null;
    target.layoutPerson = null;
    target.layoutSafe = null;
    target.layoutCode = null;
    target.tvCode = null;
    target.tvExit = null;
    target.layoutExit = null;
    target.layoutSelf = null;

    // Clearing target last means a second unbind fails the check above instead of running through
    // the fields again.
    this.target = null;
  }
}
