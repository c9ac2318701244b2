/*
 * Fills the target activity's view fields from a root view and wires its back and close views to
 * onViewClicked. The constructor looks up each view by id and checks its type. For the two
 * clickable views it also keeps the view itself, so that unbind can later remove their listeners.
 * unbind undoes everything in one pass: it nulls the target's fields, detaches both listeners and
 * finally nulls target, which is what makes a later unbind throw.
 */
package belnonix.com.zmy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belnonix.com.zmy.R;

/**
 * Binds the views of WebviewAcitivity and routes clicks on its back and close views to
 * onViewClicked. A binding is cleared by unbind and cannot be reused after that.
 */
public class WebviewAcitivity_ViewBinding<T extends WebviewAcitivity> implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View imBackClickView;

  private View imCloseClickView;

  public WebviewAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, and the description
    // string names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.im_Back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_Back, "field 'imBack'", ImageView.class);
    imBackClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick. doClick hands the
    // tapped view to onViewClicked, so the activity can tell back from close by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_Close, "field 'imClose' and method 'onViewClicked'");
    target.imClose = Utils.castView(view, R.id.im_Close, "field 'imClose'", ImageView.class);
    imCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlMessageTitle = Utils.findRequiredViewAsType(source, R.id.rl_messageTitle, "field 'rlMessageTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.imBack = null;
    target.imClose = null;
    target.tvTitle = null;
    target.rlMessageTitle = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which in turn
    // hold the target.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    imCloseClickView.setOnClickListener(null);
    imCloseClickView = null;

    this.target = null;
  }
}
