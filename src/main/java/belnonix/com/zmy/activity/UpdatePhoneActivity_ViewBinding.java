/*
 * Binds UpdatePhoneActivity's seven view fields by id and sends taps on the back icon, the
 * get-code text and the confirm button to onViewClicked. The three clickable views are also kept
 * in private fields so unbind can remove their listeners. unbind then drops every reference and
 * the target, and a second unbind throws.
 */
package belnonix.com.zmy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  private View view2131230871;

  private View view2131230777;

  private View view2131231129;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A layout without im_back throws here with a message naming the field and method, so the
    // screen fails when it is created.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131230871 = view;
    // Debouncing guards against a rapid double tap calling onViewClicked twice, which here would
    // send two code requests or two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain lookups with no listener: the title bar, number field, row container and code field
    // are only read, so no view is stored for them.
    target.rlForgetpasswordTitle = Utils.findRequiredViewAsType(source, R.id.rl_forgetpassword_title, "field 'rlForgetpasswordTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_getverification_code, "field 'tvGetverificationCode' and method 'onViewClicked'");
    target.tvGetverificationCode = Utils.castView(view, R.id.tv_getverification_code, "field 'tvGetverificationCode'", TextView.class);
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etRegisterphonenum = Utils.findRequiredViewAsType(source, R.id.et_registerphonenum, "field 'etRegisterphonenum'", EditText.class);
    target.rlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.rl_register_phone, "field 'rlRegisterPhone'", LinearLayout.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The confirm button gets the same handler; onViewClicked tells the three views apart by id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imBack = null;
    target.rlForgetpasswordTitle = null;
    target.tvGetverificationCode = null;
    target.etRegisterphonenum = null;
    target.rlRegisterPhone = null;
    target.etVerificationCode = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are cleared, so the views stop pointing at
    // handlers that capture the activity.
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;

    this.target = null;
  }
}
