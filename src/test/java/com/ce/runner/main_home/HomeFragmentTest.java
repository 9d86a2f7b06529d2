/*
 * Tests the home tab, the main screen's first page, which lists the runner's current orders and
 * shows their count and total amount. The first test runs against the StandInServer. It loads the
 * list and its next page, starts and finishes an order through a row's button and confirm dialog,
 * and checks which screens row and header taps open. The second test needs no server: it feeds
 * parsed orders and totals straight into the fragment's result methods. It then checks each row's
 * texts and visibilities and how the amount is formatted.
 */
package com.ce.runner.main_home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.main_home.view.HomeFragment;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.ce.runner.ui_mytask.view.MyTaskActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StandInServer server;
    /**
     * Kept so stop() can destroy the activity after each test.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void reset() {
        // Clears static state that earlier tests leave behind.
        Statics.reset();
    }

    @After
    public void stop() {
        // Destroying the host takes Home off the event bus, which outlives the test.
        host.destroy();
        // The second test starts no server, so this field may still be null here.
        if (server != null) {
            server.stop();
        }
    }

    /** Home is the main screen's first tab. */
    private HomeFragment host() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets work posted during setup run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = host.get().findViewById(R.id.mViewPagerContent);
        return (HomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Binds a fresh row, or the given one again, to the order at that position, as the list does. */
    static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder row, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // With no row passed in, a new holder of the position's view type is created. Passing one
        // in rebinds it, which checks that a reused row resets what the previous order set.
        if (row == null) {
            row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        }
        adapter.bindViewHolder(row, position);
        return row;
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** A text of the order at that position as its row shows it. */
    public static String rowText(View page, int listId, int position, int id) {
        return text(bind((RecyclerView) page.findViewById(listId), null, position), id);
    }

    public static int rows(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The row the list shows at that position, scrolled into view. */
    public static View shownRow(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        list.scrollToPosition(position);
        // Lets the next frame lay out rows that new data has made stale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end, where the refresh layout asks for the next page. */
    public static void scrollToEnd(View page, int listId) {
        ((RecyclerView) page.findViewById(listId)).scrollBy(0, 100000);
        // A scroll of 100000 pixels is more than this list is long, so it stops at the end; idling
        // then runs what the scroll posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row's operate button and confirms; returns the toast that follows. */
    public static String operate(View page, int listId, int position) {
        shownRow(page, listId, position).findViewById(R.id.btn_Item_MyTask_Operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Toasts are reset after the row tap and before the confirm, so the toast returned is the
        // one that follows confirming.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_MainDialog_True).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void homeListsCurrentOrdersAndRunsThem() {
        server = ServerSupport.start();
        ServerSupport.login(server, ServerSupport.APPROVED);
        HomeFragment fragment = host();
        View page = fragment.getView();
        TextView count = page.findViewById(R.id.tv_Home_Top_Number);
        // 10 rows are the first page, and the count "1" and amount "15.00" come from the totals.
        waitFor(() -> rows(page, R.id.homeReView) == 10 && count.getText().toString().equals("1"));
        assertEquals("15.00", ((TextView) page.findViewById(R.id.tv_Home_Top_Amount)).getText().toString());
        RecyclerView.ViewHolder row = bind((RecyclerView) page.findViewById(R.id.homeReView), null, 0);
        assertEquals("同城代买", text(row, R.id.tv_Item_MyTask_TaskName));
        assertEquals("未开始", text(row, R.id.tv_Item_MyTask_Status));
        assertTrue(text(row, R.id.tv_Item_MyTask_TaskTime).startsWith("服务时间：20"));
        assertEquals("广东省深圳市南山区 科技园南区深南大道9999号1楼商铺", text(row, R.id.tv_Item_MyTask_SendAddress));
        assertEquals("广东省深圳市南山区 海德三道海岸城A座1203", text(row, R.id.tv_Item_MyTask_GetAddress));
        assertEquals("金额：8.00元 小费:0.00元", text(row, R.id.tv_Item_MyTask_Amount));
        assertEquals("开始任务", text(row, R.id.btn_Item_MyTask_Operate));

        // Scrolling to the end loads the next page, bringing the list to 12 rows.
        scrollToEnd(page, R.id.homeReView);
        waitFor(() -> rows(page, R.id.homeReView) == 12);

        assertEquals("【任务已开始】", operate(page, R.id.homeReView, 0));
        // The server records the started order as state "3", and after finishing below as "4".
        assertEquals("3", server.orderState("PT20001"));
        // The reload after starting brings the list back to its first 10 rows, the first of them
        // now offering to finish.
        waitFor(() -> rows(page, R.id.homeReView) == 10
                && rowText(page, R.id.homeReView, 0, R.id.btn_Item_MyTask_Operate).equals("完成任务"));
        assertEquals("【任务已结束】", operate(page, R.id.homeReView, 0));
        assertEquals("4", server.orderState("PT20001"));
        // After finishing, the count rises to "2" and the first row offers to start again, now for
        // the next order.
        waitFor(() -> count.getText().toString().equals("2") && rows(page, R.id.homeReView) > 0
                && rowText(page, R.id.homeReView, 0, R.id.btn_Item_MyTask_Operate).equals("开始任务"));

        // A tap on a row while a refresh reloads the list is let go.
        View stale = shownRow(page, R.id.homeReView, 0);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout_Home)).autoRefresh();
        // Running one task starts the refresh without finishing it, so the old row is tapped while
        // the list is being reloaded.
        shadowOf(Looper.getMainLooper()).runOneTask();
        stale.performClick();
        // The tap on the old row started no activity.
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
        waitFor(() -> rows(page, R.id.homeReView) > 0);

        shownRow(page, R.id.homeReView, 0).performClick();
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HomeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order bean under "INTENT_ORDER_BEAN", and the first row is
        // now the next order.
        assertEquals("PT20002", ((OrderListResBean) detail.getSerializableExtra("INTENT_ORDER_BEAN")).getOrderNo());
        page.findViewById(R.id.header).performClick();
        assertEquals(MyTaskActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAndTotalsFollowTheirRules() {
        HomeFragment fragment = host();
        // serviceTime is in seconds, one hour ahead, and each use of this string closes its order
        // object with "}".
        String inAnHour = ", serviceTime:'" + (System.currentTimeMillis() / 1000 + 3600) + "'}";
        List<OrderListResBean> orders = new Gson().fromJson("[{userOrderState:'6', senderCity:''" + inAnHour
                + ", {userOrderState:'3', runtaskName:'专人直送', senderCity:'深圳市'" + inAnHour
                + ", {userOrderState:'4'" + inAnHour + ", {userOrderState:'5'" + inAnHour + ", {serviceTime:''}]",
                new TypeToken<List<OrderListResBean>>() { }.getType());
        // The orders go straight to the result method, in the list's order: states 6, 3, 4, 5, and
        // one with an empty service time.
        fragment.queryOrderListResult(orders);

        RecyclerView list = fragment.getView().findViewById(R.id.homeReView);
        // Position 2 is the state "4" order: it is shown completed, with its operate button
        // invisible.
        RecyclerView.ViewHolder row = bind(list, null, 2);
        assertEquals("已完成", text(row, R.id.tv_Item_MyTask_Status));
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());
        // The same row reused for other orders.
        bind(list, row, 0);
        // Position 0 has state "6". The start button shows again, and the send address row is gone
        // because senderCity is empty.
        assertEquals("开始任务", text(row, R.id.btn_Item_MyTask_Operate));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_RecycleHome_sendAddress).getVisibility());
        // The countdown is in milliseconds. A service time 3600 s ahead gives at most 3,600,000,
        // and the lower bound leaves 10 s for the test to run.
        long left = Long.parseLong(text(row, R.id.tv_Item_MyTask_OnlyTime));
        assertTrue(String.valueOf(left), left > 3590_000 && left <= 3600_000);
        // Position 1 has state "3" and a sender city, so the finish button and the send address
        // row show.
        bind(list, row, 1);
        assertEquals("完成任务", text(row, R.id.btn_Item_MyTask_Operate));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_RecycleHome_sendAddress).getVisibility());
        assertEquals("寄", text(row, R.id.tv_RecycleHome_bug));
        // State "5" hides the button as state "4" does.
        bind(list, row, 3);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());
        // An empty service time leaves the countdown text empty.
        bind(list, row, 4);
        assertEquals("", text(row, R.id.tv_Item_MyTask_OnlyTime));

        TextView amount = fragment.getView().findViewById(R.id.tv_Home_Top_Amount);
        // A non-numeric amount is shown as it comes.
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'0', ordermoney:'暂无记录'}", OrderTotalResBean.class));
        assertEquals("暂无记录", amount.getText().toString());
        // Amounts come in hundredths, so 123456 shows as 1234.56.
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'3', ordermoney:'123456'}", OrderTotalResBean.class));
        assertEquals("1234.56", amount.getText().toString());
        assertEquals("3", ((TextView) fragment.getView().findViewById(R.id.tv_Home_Top_Number)).getText().toString());
        // 999999900 gives 9999999.00 and is still shown. One more, 999999901, shows the
        // out-of-range text instead.
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'9', ordermoney:'999999900'}", OrderTotalResBean.class));
        assertEquals("9999999.00", amount.getText().toString());
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'9', ordermoney:'999999901'}", OrderTotalResBean.class));
        assertEquals("超出范围", amount.getText().toString());
    }
}
