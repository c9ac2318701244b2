/*
 * Binds the ten views of ForgetPassActivity. The constructor finds each view by id under the root
 * view and assigns it to the matching package-private activity field, and unbind nulls those same
 * fields. Clearing target at the end makes a second unbind throw IllegalStateException. A view
 * added to one method belongs in the other as well.
 */
package belnonix.com.zmy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails on a missing id or on a view of another class, and the quoted
     * field name identifies the binding in that error.
     */
    public ForgetPassActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mImBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'mImBack'", ImageView.class);
        target.mEtRegisterphonenum = Utils.findRequiredViewAsType(source, R.id.et_registerphonenum, "field 'mEtRegisterphonenum'", EditText.class);
        target.mTvGetverificationCode = Utils.findRequiredViewAsType(source, R.id.tv_getverification_code, "field 'mTvGetverificationCode'", TextView.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.login_geren_text = Utils.findRequiredViewAsType(source, R.id.login_geren_text, "field 'login_geren_text'", TextView.class);
        target.login_faren_text = Utils.findRequiredViewAsType(source, R.id.login_faren_text, "field 'login_faren_text'", TextView.class);
        target.tv_shebao_linearlayout = Utils.findRequiredViewAsType(source, R.id.tv_shebao_linearlayout, "field 'tv_shebao_linearlayout'", LinearLayout.class);
        target.et_shebaohao = Utils.findRequiredViewAsType(source, R.id.et_shebaohao, "field 'et_shebaohao'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Any use of these fields in the activity after this point sees null.
        target.mImBack = null;
        target.mEtRegisterphonenum = null;
        target.mTvGetverificationCode = null;
        target.mEtVerificationCode = null;
        target.mEtPassword = null;
        target.mBtnConfirm = null;
        target.login_geren_text = null;
        target.login_faren_text = null;
        target.tv_shebao_linearlayout = null;
        target.et_shebaohao = null;

        this.target = null;
    }
}
