/*
 * Shows program names in cells inflated from item_program and moves an entry when a drag asks for
 * it. The list belongs to the caller, so a move changes it for the caller too.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belnonix.com.zmy.R;

import java.util.ArrayList;

/**
 * The program grid's entries; moving an entry moves it in the list.
 */
public class MyProgramAdapter extends RecyclerView.Adapter<MyProgramAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> data;

    public MyProgramAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_program, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvProgram.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void onItemMove(int fromPosition, int toPosition) {
        // The entry is taken out and put back at the target index, then the RecyclerView is told
        // about the move so it animates rather than rebinding everything. For [A,B,C,D], moving 0
        // to 2 gives [B,C,A,D].
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProgram;

        ViewHolder(View itemView) {
            super(itemView);
            tvProgram = itemView.findViewById(R.id.tv_program);
        }
    }
}
