/*
 * Connects UserInfoActivity's annotated view fields to the views in a given root, and disconnects
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails at
 * bind time if a view is missing or has the wrong type, rather than leaving a null field. unbind
 * nulls every field and then the stored target.
 */
package belnonix.com.zmy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id, field name and type must match the @BindView declarations in UserInfoActivity. The
    // quoted field name is used only in the lookup's failure message.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    target.recyclerViewUserinfo = Utils.findRequiredViewAsType(source, R.id.recyclerview_userinfo, "field 'recyclerViewUserinfo'", RecyclerView.class);
    target.mRlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'mRlNickname'", RelativeLayout.class);
    target.mTvNicknameValue = Utils.findRequiredViewAsType(source, R.id.tv_nickname_value, "field 'mTvNicknameValue'", TextView.class);
    target.mTvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'mTvNameValue'", TextView.class);
    target.mTvIdcardValue = Utils.findRequiredViewAsType(source, R.id.tv_idcard_value, "field 'mTvIdcardValue'", TextView.class);
    target.mTvMobilenumValue = Utils.findRequiredViewAsType(source, R.id.tv_mobilenum_value, "field 'mTvMobilenumValue'", TextView.class);
    target.mTvGenderValue = Utils.findRequiredViewAsType(source, R.id.tv_gender_value, "field 'mTvGenderValue'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.shebao_relativelayout = Utils.findRequiredViewAsType(source, R.id.shebao_relativelayout, "field 'shebao_relativelayout'", RelativeLayout.class);
    target.tv_gender_value2 = Utils.findRequiredViewAsType(source, R.id.tv_gender_value2, "field 'tv_gender_value2'", TextView.class);
    target.tv_gender_key = Utils.findRequiredViewAsType(source, R.id.tv_gender_key, "field 'tv_gender_key'", TextView.class);
    target.tvRenzhengValue = Utils.findRequiredViewAsType(source, R.id.tv_renzheng_value, "field 'tvRenzhengValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imBack = null;
    target.recyclerViewUserinfo = null;
    target.mRlNickname = null;
    target.mTvNicknameValue = null;
    target.mTvNameValue = null;
    target.mTvIdcardValue = null;
    target.mTvMobilenumValue = null;
    target.mTvGenderValue = null;
    target.title_text = null;
    target.shebao_relativelayout = null;
    target.tv_gender_value2 = null;
    target.tv_gender_key = null;
    target.tvRenzhengValue = null;

    // Releasing the activity reference lets it be collected, even if this binder object is still
    // referenced.
    this.target = null;
  }
}
