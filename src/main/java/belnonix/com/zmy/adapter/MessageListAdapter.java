/*
 * Shows messages in RecyclerView rows inflated from item_message and passes the position of a
 * tapped row to the listener set by setOnItemClickListener. The list is kept by reference rather
 * than copied, so changes the caller makes appear once it notifies the adapter. Each bind fills
 * the four text views that the holder found once, at creation.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belnonix.com.zmy.R;
import belnonix.com.zmy.model.MessageModel;

import java.util.List;

/**
 * The message list: title, content, time and whether the message was read. A tap reports the
 * message's position.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private final List<MessageModel.MessageItem> messageItems;
    private final Context context;
    /**
     * May be null, and taps are then ignored. It is read at tap time, so a listener set after
     * binding still works.
     */
    private ListenClick listenClick;

    public MessageListAdapter(List<MessageModel.MessageItem> messageItems, Context context) {
        this.messageItems = messageItems;
        this.context = context;
    }

    public void setOnItemClickListener(ListenClick listenClick) {
        this.listenClick = listenClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MessageModel.MessageItem item = messageItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(item.getCreateTime());
        // The read flag picks both the label and its colour: primarytext for read, qianlan for
        // unread.
        holder.tvState.setText(item.isRead() ? "已读" : "未读");
        holder.tvState.setTextColor(context.getResources().getColor(item.isRead() ? R.color.primarytext : R.color.qianlan));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenClick != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays right after items move. It can be RecyclerView.NO_POSITION if the row
                    // is being removed.
                    listenClick.onItemClickPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageItems.size();
    }

    public interface ListenClick {
        void onItemClickPosition(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_message_title);
            tvContent = itemView.findViewById(R.id.tv_message_content);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvState = itemView.findViewById(R.id.tv_message_state);
        }
    }
}
