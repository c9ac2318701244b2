/*
 * Wires the views of ModifyEmail_Activity's layout into its fields, routes clicks on the back
 * image, the verification-code text and the confirm button to the activity's onViewClicked, and
 * undoes all of it in unbind. The constructor looks each view up in the given source view. It
 * keeps the three clickable views in its own fields so unbind can later detach their listeners.
 * unbind may run once per binding, because a second call finds target null and throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class ModifyEmail_Activity_ViewBinding<T extends ModifyEmail_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the listener set on this view; the two fields below follow the same
   * pattern for their views.
   */
  private View imBackClickView;

  private View tvGetverificationCodeClickView;

  private View btnConfirmClickView;

  public ModifyEmail_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent from source, so the layout and this field must stay in step.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookups like this one get no listener, so unbind only nulls them.
    target.rlForgetpasswordTitle = Utils.findRequiredViewAsType(source, R.id.rl_forgetpassword_title, "field 'rlForgetpasswordTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_getverification_code, "field 'tvGetverificationCode' and method 'onViewClicked'");
    target.tvGetverificationCode = Utils.castView(view, R.id.tv_getverification_code, "field 'tvGetverificationCode'", TextView.class);
    tvGetverificationCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegisterphonenum = Utils.findRequiredViewAsType(source, R.id.et_registerphonenum, "field 'etRegisterphonenum'", EditText.class);
    target.rlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.rl_register_phone, "field 'rlRegisterPhone'", LinearLayout.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity no longer holds views after unbinding.
    target.imBack = null;
    target.rlForgetpasswordTitle = null;
    target.tvGetverificationCode = null;
    target.etRegisterphonenum = null;
    target.rlRegisterPhone = null;
    target.etVerificationCode = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the target activity.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    tvGetverificationCodeClickView.setOnClickListener(null);
    tvGetverificationCodeClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;

    this.target = null;
  }
}
