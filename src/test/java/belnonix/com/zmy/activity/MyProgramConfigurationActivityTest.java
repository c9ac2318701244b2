/*
 * Tests drag-to-reorder in MyProgramConfigurationActivity's grid by sending raw touch events to
 * the RecyclerView. longPressAndDrag holds a finger still past the long-press timeout, moves it in
 * ten steps onto the target entry and lifts it. The tests then read the activity's mData to see
 * which entries moved.
 */
package belnonix.com.zmy.activity;

import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.R;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyProgramConfigurationActivityTest extends AppTestCase {

    /**
     * Presses the entry at from long enough to start a drag, then moves the finger onto the entry
     * at to and lifts it.
     */
    private static void longPressAndDrag(RecyclerView recyclerView, int from, int to) {
        View start = recyclerView.getLayoutManager().findViewByPosition(from);
        View end = recyclerView.getLayoutManager().findViewByPosition(to);
        // The touch starts at the centre of the dragged entry.
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting twice the long-press timeout makes sure the long press fires and the drag starts
        // before the finger moves.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        // A little past the other entry's centre, as a finger that drags onto it.
        float endX = end.getLeft() + end.getWidth() / 2f + Math.signum(end.getLeft() - start.getLeft()) * 8;
        // signum is 0 when both entries share a row or column, so the extra 8 pixels are added
        // only along the direction of travel.
        float endY = end.getTop() + end.getHeight() / 2f + Math.signum(end.getTop() - start.getTop()) * 8;
        // Each step moves a tenth of the way, so step 10 lands exactly on endX and endY, with 20
        // ms between moves.
        for (int step = 1; step <= 10; step++) {
            long now = SystemClock.uptimeMillis();
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE,
                    x + (endX - x) * step / 10, y + (endY - y) * step / 10, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, endY, 0));
        // The second after lifting lets the drop animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressDragsAnEntryButNotTheLast() {
        MyProgramConfigurationActivity activity = start(MyProgramConfigurationActivity.class);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(15, recyclerView.getAdapter().getItemCount());
        // 15 entries in 4 columns fill three rows and leave 3 in the fourth.
        assertEquals(4, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());

        longPressAndDrag(recyclerView, 0, 1);
        // Dragging entry 0 onto 1 swaps their data.
        assertEquals("this1", activity.mData.get(0));
        assertEquals("this0", activity.mData.get(1));

        // Dragging the last entry leaves the order unchanged.
        longPressAndDrag(recyclerView, 14, 13);
        assertEquals("this14", activity.mData.get(14));
        assertEquals("this13", activity.mData.get(13));
        // Dropping entry 13 onto the last place is refused as well.
        longPressAndDrag(recyclerView, 13, 14);
        assertEquals("this14", activity.mData.get(14));
    }
}
