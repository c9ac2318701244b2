/*
 * Robolectric tests of the home screen that MainActivity builds from the served data. Each test
 * starts the activity and then reads three things: the layout helpers in the RecyclerView's
 * VirtualLayoutManager, the texts of the child views, and the positions of the cells. The first
 * test also drives a pull-to-refresh through synthetic nested scrolls, which reach the
 * SmartRefreshLayout stub. The last test changes the data through withData before the activity
 * starts, so the screen is built from the changed data. The texts and cell helpers walk the view
 * tree depth first and are shared by the tests.
 */
package belnonix.com.zmy.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.robolectric.annotation.Config;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.MainActivity;
import belnonix.com.zmy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lets the RecyclerView lay out, and so attach as child views, sections far down
 * the list; texts and cell can only find views that exist.
 */
@Config(qualifiers = "w411dp-h1800dp")
public class ShouYeWinManFragmentTest extends AppTestCase {

    @Test
    public void homeShowsHeadBannerAndEachBoothByItsStyle() throws Exception {
        MainActivity activity = start(MainActivity.class);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerview);

        List<String> helpers = new ArrayList<>();
        for (LayoutHelper helper : ((VirtualLayoutManager) recyclerView.getLayoutManager()).getLayoutHelpers()) {
            helpers.add(helper.getClass().getSimpleName());
        }
        // Seventeen helpers in adapter order: the sticky one first, then one per section according
        // to its style; the third test expects 15 once its data changes.
        assertEquals(Arrays.asList("StickyLayoutHelper", "LinearLayoutHelper",
                "LinearLayoutHelper", "LinearLayoutHelper", "LinearLayoutHelper", "LinearLayoutHelper",
                "LinearLayoutHelper", "OnePlusNLayoutHelper", "LinearLayoutHelper", "GridLayoutHelper",
                "LinearLayoutHelper", "LinearLayoutHelper", "LinearLayoutHelper", "GridLayoutHelper",
                "LinearLayoutHelper", "LinearLayoutHelper", "GridLayoutHelper"), helpers);
        List<String> texts = texts(recyclerView);
        // texts lists in pre-order, so index 0 is the first TextView in the tree, the one nearest
        // the top of the list.
        assertEquals("sh", texts.get(0));
        for (String shown : new String[]{"热门服务", "健康码", "便民服务", "特色专区", "个人办事", "部门服务", "法人办事", "主题服务", "投诉建议"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // The banner view holds its ViewPager as child 0, and three pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        click(activity.findViewById(R.id.buttonPanel));
        // After the click, the first text in the tree is expected to change to the other value.
        assertEquals("示例村", texts(recyclerView).get(0));

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout);
        // SwipeRefreshLayout, which the stub extends, holds its spinner view as child 0 and the
        // content as child 1. The stub's onFinishInflate then appends the header and then the
        // footer, which puts them at indexes 2 and 3.
        assertTrue(refreshLayout.getChildAt(2) instanceof ClassicsHeader);
        assertTrue(refreshLayout.getChildAt(3) instanceof ClassicsFooter);
        withData("热门服务", "热门推荐", () -> {
            // startNestedScroll must run first so that a nested-scrolling parent is found;
            // dispatchNestedScroll only reaches a parent that has accepted the scroll.
            recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            // A dyUnconsumed of -400 is a pull of 400px down past the list's top. The stub adds it
            // to pulled, and on stop it refreshes because 400 exceeds its 64dp trigger (64px at
            // density 1). idle lets the reload finish inside withData.
            recyclerView.dispatchNestedScroll(0, 0, 0, -400, null);
            recyclerView.stopNestedScroll();
            idle();
            return null;
        });
        // The reloaded data's text must appear, and the spinner must be off again afterwards.
        assertTrue(texts(recyclerView).contains("热门推荐"));
        assertFalse(refreshLayout.isRefreshing());
    }

    @Test
    public void sidewaysRowShowsItsAppsBesideEachOther() throws Exception {
        MainActivity activity = start(MainActivity.class);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // cell returns the ViewGroup that holds the TextView, so its bounds are those of the whole
        // cell.
        View first = cell(recyclerView, "公积金查询");
        for (String name : new String[]{"社保查询", "违章查询"}) {
            View cell = cell(recyclerView, name);
            // Each other cell must start at or right of the first cell's right edge and end inside
            // the list; this means they sit side by side rather than stacked.
            assertTrue(name, cell.getLeft() >= first.getRight() && cell.getRight() <= recyclerView.getWidth());
        }
        // dp2px adds 0.5 to 90 × density and truncates, giving 90px at density 1.
        assertEquals(SizeUtils.dp2px(90), first.getWidth());
    }

    @Test
    public void unknownStyleAddsNoSection() throws Exception {
        // The activity is started inside withData so that the screen is built from the changed
        // data.
        MainActivity activity = withData("\"style2\"", "\"style9\"", () -> start(MainActivity.class));
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Two helpers fewer than the 17 in the first test. The assertions expect the sections for
        // the changed style to be dropped, not drawn with another layout, while other sections
        // stay.
        assertEquals(15, ((VirtualLayoutManager) recyclerView.getLayoutManager()).getLayoutHelpers().size());
        List<String> texts = texts(recyclerView);
        assertFalse(texts.contains("便民服务"));
        assertFalse(texts.contains("公积金查询"));
        assertTrue(texts.contains("特色专区"));
    }

    /**
     * Depth-first search that returns the parent of the first TextView whose text equals name, or
     * null when none matches. A direct child is checked before the search descends into it.
     */
    private static View cell(View view, String name) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) {
                    return view;
                }
                View found = cell(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order collection: a view's own text comes before those of its children, taken left to
     * right, so the list order follows the tree.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
