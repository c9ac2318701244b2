/*
 * Binds and unbinds the sixteen views of ChangePasswordActivity. The constructor finds each view
 * by id under the given root and stores it straight into the activity's package-private field, and
 * unbind sets those same fields back to null. The target reference is the only state; it is
 * cleared on unbind, so a second unbind throws IllegalStateException. A @BindView field added to
 * the activity needs a matching line in both methods here.
 */
package belnonix.com.zmy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

/**
 * The type parameter lets the same binder serve subclasses of ChangePasswordActivity.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when an id is missing from the layout or the view has another
     * class, and the quoted field name identifies the failing binding in that error.
     */
    public ChangePasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btn_changepassword, "field 'btnChangePassword'", Button.class);
        target.rlChangepasswordTitle = Utils.findRequiredViewAsType(source, R.id.rl_changepassword_title, "field 'rlChangepasswordTitle'", RelativeLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvGetverificationCode = Utils.findRequiredViewAsType(source, R.id.tv_getverification_code, "field 'tvGetverificationCode'", TextView.class);
        target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", TextView.class);
        target.rlOldPassword = Utils.findRequiredViewAsType(source, R.id.rl_old_password, "field 'rlOldPassword'", RelativeLayout.class);
        target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
        target.rlNewPassword = Utils.findRequiredViewAsType(source, R.id.rl_new_password, "field 'rlNewPassword'", RelativeLayout.class);
        target.login_geren_text = Utils.findRequiredViewAsType(source, R.id.login_geren_text, "field 'login_geren_text'", TextView.class);
        target.login_faren_text = Utils.findRequiredViewAsType(source, R.id.login_faren_text, "field 'login_faren_text'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Any use of these fields in the activity after this point sees null.
        target.imBack = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.btnChangePassword = null;
        target.rlChangepasswordTitle = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.tvCode = null;
        target.etCode = null;
        target.tvGetverificationCode = null;
        target.tvOldPassword = null;
        target.rlOldPassword = null;
        target.tvNewPassword = null;
        target.rlNewPassword = null;
        target.login_geren_text = null;
        target.login_faren_text = null;

        this.target = null;
    }
}
