/*
 * Binds MessageActivity's four view fields (list, refresh layout, back image and empty image) to
 * views looked up by id in a source view, and nulls them on unbind. Each lookup through
 * ButterKnife's Utils names the field when a required view is missing or has the wrong type. A
 * second unbind throws IllegalStateException because the target is cleared last.
 */
package belnonix.com.zmy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import belnonix.com.zmy.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recyclerview_message, "field 'recyclerViewMessage'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_Back, "field 'imBack'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessage = null;
    target.smartRefreshLayout = null;
    target.imBack = null;
    target.emptyView = null;

    this.target = null;
  }
}
