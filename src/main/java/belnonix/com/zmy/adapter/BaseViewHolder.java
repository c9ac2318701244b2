/*
 * Wraps a RecyclerView item view and lets callers set the text of a child view by its id.
 */
package belnonix.com.zmy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A holder that sets its views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view is looked up on every call; an id that is missing or not a TextView makes the call
     * throw.
     */
    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
