/*
 * Shows a four-column grid of 15 placeholder strings whose cells can be reordered by dragging
 * after a long press. onCreate runs initView before bindData, because bindData configures the
 * RecyclerView that initView looks up. It runs initData before bindData, because the adapter is
 * built over mData.
 */
package belnonix.com.zmy.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Button;

import butterknife.ButterKnife;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.R;
import belnonix.com.zmy.adapter.MyProgramAdapter;
import belnonix.com.zmy.listener.CallbackWrap;
import belnonix.com.zmy.listener.OnTouchListener;

import java.util.ArrayList;

public class MyProgramConfigurationActivity extends BaseActivity {

    RecyclerView recyclerView;
    ArrayList<String> mData;
    Button grid;
    Button list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_myprogramconfiguration);
        ButterKnife.bind(this);
        initView();
        initData();
        bindData();}
    /**
     * A repeat call clears and reuses the list, so entries never double; the list always ends
     * holding "this0" through "this14".
     */
    private void initData() {
        if(mData==null) {
            mData = new ArrayList<>();
        }else{
            mData.clear();
        }
        for(int i=0;i<15;i++){
            mData.add("this"+i);
        }
    }

    private void bindData() {
        // Four columns means the 15 items fill three full rows and three cells of a fourth.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        final MyProgramAdapter adapter = new MyProgramAdapter(this,mData);
        recyclerView.setAdapter(adapter);
        // The touch helper is driven by a callback built around this same adapter and is attached
        // to the grid, so startDrag below can act on its rows.
        final ItemTouchHelper helper = new ItemTouchHelper(new CallbackWrap(adapter));
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnTouchListener(recyclerView){
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // the last item stays in place
                if(vh.getLayoutPosition()!=mData.size()-1) {
                    // With 15 items the guard excludes position 14, so only positions 0 to 13 can
                    // be picked up by a long press.
                    helper.startDrag(vh);
                }
            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }
}
