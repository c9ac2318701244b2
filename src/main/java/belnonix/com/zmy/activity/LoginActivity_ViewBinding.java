/*
 * Binds LoginActivity's fourteen view fields to views looked up by id in a source view, and clears
 * them again on unbind. The constructor fills each field through ButterKnife's Utils, which names
 * the field in its error when a required view is missing or has the wrong type. unbind nulls the
 * same fields and then the target, so a second unbind throws IllegalStateException.
 */
package belnonix.com.zmy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvFogetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvFogetPassword'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.linearPhone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
    // view1 is declared as a plain View, so it is looked up without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.linearPsd = Utils.findRequiredViewAsType(source, R.id.linear_psd, "field 'linearPsd'", LinearLayout.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", RelativeLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.login_geren_text = Utils.findRequiredViewAsType(source, R.id.login_geren_text, "field 'login_geren_text'", TextView.class);
    target.login_faren_text = Utils.findRequiredViewAsType(source, R.id.login_faren_text, "field 'login_faren_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Calling it twice fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhone = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.tvFogetPassword = null;
    target.layoutHead = null;
    target.logo = null;
    target.linearPhone = null;
    target.view1 = null;
    target.linearPsd = null;
    target.layoutInput = null;
    target.tvRegister = null;
    target.ivBack = null;
    target.login_geren_text = null;
    target.login_faren_text = null;

    // Clearing the target last is what arms the guard above for any later call.
    this.target = null;
  }
}
