/*
 * Connects SafeActivity's view fields to the layout and sends clicks on the back icon and the
 * three option rows to its onViewClicked. The constructor looks up each view by id and casts it to
 * the field's type. It keeps the clickable ones in private fields so unbind can detach their
 * listeners later. unbind clears those references and then the target, so it may run only once per
 * binding.
 */
package belnonix.com.zmy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

public class SafeActivity_ViewBinding<T extends SafeActivity> implements Unbinder {
  protected T target;

  private View view2131230871;

  private View view2131230917;

  private View view2131230918;

  private View view2131230919;

  @UiThread
  public SafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing, so
    // a layout without im_back breaks the screen at bind time, not at click time.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131230871 = view;
    // The debouncing listener ignores a tap that comes before the previous one has been handled,
    // so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title bar is only looked up and not made clickable, so no view is stored for it and
    // unbind has no listener to remove.
    target.rlRegisterTitle = Utils.findRequiredViewAsType(source, R.id.rl_register_title, "field 'rlRegisterTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_change_password, "field 'layoutChangePassword' and method 'onViewClicked'");
    target.layoutChangePassword = Utils.castView(view, R.id.layout_change_password, "field 'layoutChangePassword'", LinearLayout.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone' and method 'onViewClicked'");
    target.layoutChangePhone = Utils.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'", LinearLayout.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_youxiang, "field 'layout_change_youxiang' and method 'onViewClicked'");
    target.layout_change_youxiang = Utils.castView(view, R.id.layout_change_youxiang, "field 'layout_change_youxiang'", LinearLayout.class);
    view2131230919 = view;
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
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imBack = null;
    target.rlRegisterTitle = null;
    target.layoutChangePassword = null;
    target.layoutChangePhone = null;
    target.layout_change_youxiang = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // click handlers that capture the activity.
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;

    this.target = null;
  }
}
