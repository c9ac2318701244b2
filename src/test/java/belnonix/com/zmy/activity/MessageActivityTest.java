/*
 * Checks the message list's paging, its empty view and the marking of a message as read. An upward
 * pull is simulated through nested scrolling, and idle() delivers each page's answer.
 */
package belnonix.com.zmy.activity;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestCase {

    /**
     * Passes 300 pixels of unconsumed downward scroll through the nested-scroll calls, which makes
     * the list load its next page, then idles until the answer has arrived.
     */
    private static void pullUp(RecyclerView recyclerView) {
        recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        recyclerView.dispatchNestedScroll(0, 0, 0, 300, null);
        recyclerView.stopNestedScroll();
        idle();
    }

    @Test
    public void pagesByTenAndMarksTappedMessageRead() {
        login("13800000001", "abc12345");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        idle();
        MessageActivity messages = controller.get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview_message);
        // This account has 12 messages: the first page holds 10, the next pull adds 2, and a third
        // pull only gives the no-more-content toast.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(list);
        assertEquals(12, list.getAdapter().getItemCount());
        pullUp(list);
        assertEquals("没有更多内容了", lastToast());
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("未读", ((TextView) first.findViewById(R.id.tv_message_state)).getText().toString());
        // Tapping a message opens it in the web view.
        first.performClick();
        assertEquals(WebviewAcitivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // The web view covers the list before the mark-read answer arrives.
        controller.pause();
        idle();
        controller.resume();
        // The row is looked up again because rebinding after resume can replace the view.
        first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("已读", ((TextView) first.findViewById(R.id.tv_message_state)).getText().toString());
    }

    @Test
    public void userWithoutMessagesSeesEmptyView() {
        // A newly registered user has no messages.
        registerAndLogin(newMobile(), 1);
        MessageActivity messages = start(MessageActivity.class);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.recyclerview_message).getVisibility());
    }
}
