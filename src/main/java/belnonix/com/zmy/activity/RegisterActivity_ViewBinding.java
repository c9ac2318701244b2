/*
 * Fills twenty view fields of RegisterActivity from its layout and clears them again in unbind. It
 * attaches no listeners, because RegisterActivity sets its own in onCreate after binding. Each
 * lookup uses findRequiredViewAsType, which throws if the id is missing or the view is not of the
 * given class, so any layout change must keep these ids and types in step. The activity's context
 * field is not touched here; onCreate assigns it.
 */
package belnonix.com.zmy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order. A failure at any line leaves the later fields unset, and the
    // exception message names the field from its description string.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    target.tvGetverificationCode = Utils.findRequiredViewAsType(source, R.id.tv_getverification_code, "field 'tvGetverificationCode'", TextView.class);
    target.etRegisterPhonenum = Utils.findRequiredViewAsType(source, R.id.et_registerphonenum, "field 'etRegisterPhonenum'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_nextstep, "field 'btnNextStep'", Button.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    // The field qiyespType is bound to id qiye_type, so its field name and id differ.
    target.qiyespType = Utils.findRequiredViewAsType(source, R.id.qiye_type, "field 'qiyespType'", Spinner.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlRegisterTitle = Utils.findRequiredViewAsType(source, R.id.rl_register_title, "field 'rlRegisterTitle'", RelativeLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyCode = Utils.findRequiredViewAsType(source, R.id.et_company_code, "field 'etCompanyCode'", EditText.class);
    // layoutCompany must resolve here, because the spType listener toggles its visibility when a
    // selection is made.
    target.layoutCompany = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'layoutCompany'", LinearLayout.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imBack = null;
    target.tvGetverificationCode = null;
    target.etRegisterPhonenum = null;
    target.etVerificationCode = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.cbAgree = null;
    target.tvUserAgreement = null;
    target.btnNextStep = null;
    target.etCardNum = null;
    target.etName = null;
    target.spType = null;
    target.qiyespType = null;
    target.layoutType = null;
    target.rlUserAgreement = null;
    target.rlRegisterTitle = null;
    target.etCompanyName = null;
    target.etCompanyCode = null;
    target.layoutCompany = null;
    target.layoutInput = null;

    // Dropping target last lets the null check above detect a repeated call.
    this.target = null;
  }
}
