/*
 * Binds the fragment's three view fields by id from its inflated layout and clears them again on
 * unbind. The constructor must run with the fragment's content view before any of these fields is
 * used, and unbind works only once: a second call throws.
 */
package belnonix.com.zmy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import belnonix.com.zmy.R;

public class ShouYeWinManFragment_ViewBinding<T extends ShouYeWinManFragment> implements Unbinder {
  protected T target;

  public ShouYeWinManFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.buttonPanel, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.recyclerview = null;
    target.button = null;

    this.target = null;
  }
}
