/*
 * Opens MyTaskActivity for the APPROVED runner and walks its five tabs, reusing the row helpers
 * from HomeFragmentTest. page finds a tab's fragment by the tag the pager's adapter gives it. One
 * test covers paging and an empty later page on the first tab, the rows and status label of each
 * other tab, opening a row's detail, and finishing every running order until its tab is empty.
 * stop destroys the activity and then stops the server.
 */
package com.ce.runner.ui_mytask;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.ce.runner.ui_mytask.view.MyTaskActivity;
import com.ce.runner.ui_mytask.view.SubTaskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubserver.StandInServer;

import static com.ce.runner.main_home.HomeFragmentTest.operate;
import static com.ce.runner.main_home.HomeFragmentTest.rows;
import static com.ce.runner.main_home.HomeFragmentTest.rowText;
import static com.ce.runner.main_home.HomeFragmentTest.scrollToEnd;
import static com.ce.runner.main_home.HomeFragmentTest.shownRow;
import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    private StandInServer server;
    private ActivityController<MyTaskActivity> controller;

    @After
    public void stop() {
        // Destroying the screen takes its pages off the event bus, which outlives the test.
        controller.destroy();
        server.stop();
    }

    /** The page of a tab, as the pager's fragment adapter tags it. */
    private static View page(MyTaskActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.expressOrderVPager);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab).getView();
    }

    @Test
    public void tabsListTheirOrdersWithPagingAndTasks() {
        server = ServerSupport.start();
        ServerSupport.login(server, ServerSupport.APPROVED);
        // The controller is kept so that stop can destroy the activity.
        controller = Robolectric.buildActivity(MyTaskActivity.class).setup();
        MyTaskActivity activity = controller.get();
        // The tab layout's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.expressCTabLayout)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        View all = page(activity, 0);
        waitFor(() -> rows(all, R.id.exSubOrderReView) == 10);
        scrollToEnd(all, R.id.exSubOrderReView);
        // Scrolling to the end brings a second page of six rows, for sixteen in all.
        waitFor(() -> rows(all, R.id.exSubOrderReView) == 16);
        // An empty later page keeps the rows shown.
        ((SubTaskFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.expressOrderVPager + ":0"))
                .queryOrderListResult(new ArrayList<>());
        assertEquals(View.VISIBLE, all.findViewById(R.id.exSubOrderReView).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.img_ExpressOrderList_NoData).getVisibility());

        String[] states = {"未开始", "进行中", "已完成", "已取消"};
        // These counts add up to the sixteen shown under the first tab.
        int[] counts = {8, 4, 3, 1};
        for (int tab = 1; tab <= 4; tab++) {
            assertEquals(states[tab - 1], ((TextView) tabs.getChildAt(tab)).getText().toString());
            tabs.getChildAt(tab).performClick();
            View page = page(activity, tab);
            // Copied into locals so the lambdas below can capture them.
            int count = counts[tab - 1];
            String state = states[tab - 1];
            waitFor(() -> rows(page, R.id.exSubOrderReView) == count);
            for (int i = 0; i < count; i++) {
                assertEquals(state, rowText(page, R.id.exSubOrderReView, i, R.id.tv_Item_MyTask_Status));
            }
        }

        tabs.getChildAt(2).performClick();
        // Drains the looper after switching tabs so the running tab's page is attached before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View running = page(activity, 2);
        waitFor(() -> rows(running, R.id.exSubOrderReView) == 4);
        shownRow(running, R.id.exSubOrderReView, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first running row is PT20009, and it is handed to the detail screen under
        // INTENT_ORDER_BEAN.
        assertEquals("PT20009", ((OrderListResBean) detail.getSerializableExtra("INTENT_ORDER_BEAN")).getOrderNo());

        // Finishing every running order empties its tab, and the no-data image shows.
        for (int left = 4; left > 0; left--) {
            // operate taps the first row's action and returns the resulting toast.
            assertEquals("【任务已结束】", operate(running, R.id.exSubOrderReView, 0));
            int now = left - 1;
            // The final finish hides the list, so that step waits for the no-data image instead of
            // a row count.
            waitFor(() -> now == 0 ? running.findViewById(R.id.img_ExpressOrderList_NoData).getVisibility() == View.VISIBLE
                    : rows(running, R.id.exSubOrderReView) == now);
        }
        // The last running order finished has state "4" on the server.
        assertEquals("4", server.orderState("PT20012"));
        assertEquals(View.GONE, running.findViewById(R.id.exSubOrderReView).getVisibility());
    }
}
