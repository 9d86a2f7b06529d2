/*
 * Tests MessageListActivity's paging of the logged-in runner's messages. The server is created in
 * a field initializer, so each test gets its own server, which close stops. open logs in with a
 * phone and builds the screen. A first page holds ten rows, scrolling to the end requests the next
 * offset, and a refresh starts again from zero. The tests wait on the adapter's item count because
 * pages arrive asynchronously.
 */
package com.ce.runner.ui_message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_assign.model.AssignModel;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_message.view.MessageListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private final StandInServer server = ServerSupport.start();

    @After
    public void close() {
        server.stop();
    }

    private MessageListActivity open(String phone) {
        ServerSupport.login(server, phone);
        return Robolectric.buildActivity(MessageListActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openingLoadsTheNewestPageAndTheEndLoadsTheNext() throws Exception {
        MessageListActivity activity = open(ServerSupport.APPROVED);
        RecyclerView list = activity.findViewById(R.id.messageReView);
        // The first page is full at ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("任务已完成", text(row, R.id.tv_item_Message_Title));
        assertEquals("订单PT20013已完成，收入15.00元已计入余额。", text(row, R.id.tv_item_Message_SubTitle));
        // The shown time is parsed back from yyyy-MM-dd HH:mm:ss. The newest message is expected
        // about five minutes old, give or take a minute.
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(row, R.id.tv_item_Message_Time)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - 5 * 60000 - shown) < 60000);
        ImageView icon = row.findViewById(R.id.img_item_Message_Ico);
        // Checks which drawable resource the row's icon was built from.
        assertEquals(R.drawable.icon_message_tip, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Offset 10 brings the 11th and last message; that short page switches load-more off.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolls again after the short last page. Then it pauses 300 ms and lets waitFor run
        // once, so any load this scroll starts has time to change the count before the count is
        // checked.
        list.scrollBy(0, 100000);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("欢迎加入", text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_item_Message_Title));
        assertEquals(11, list.getAdapter().getItemCount());
        // With rows present, the no-data image stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_MessageList_NoData).getVisibility());

        // A refresh after paging starts again from offset 0 and replaces the rows.
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout_Message)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsShown() {
        // Ten grabs leave this runner exactly ten messages, so the page after the first is empty.
        ServerSupport.login(server, "13800000006");
        // Counts successful grabs. Failures are ignored, so a failed grab shows up as the wait
        // below never finishing.
        AtomicInteger grabbed = new AtomicInteger();
        for (int i = 1; i <= 10; i++) {
            // %02d turns 1 to 10 into order numbers PT10001 to PT10010.
            new AssignModel().applyAssignTask(String.format("PT100%02d", i), new OnHttpCallBack() {
                @Override
                public void onSuccessful(Object o) {
                    grabbed.incrementAndGet();
                }

                @Override
                public void onFailed(String errCode, String errDesc) {
                }
            });
        }
        waitFor(() -> grabbed.get() == 10);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.messageReView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollBy(0, 100000);
        // Waits two seconds of wall time for the empty later page to arrive, then checks that it
        // changed nothing.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_MessageList_NoData).getVisibility());
    }

    @Test
    public void noMessagesShowsTheNoDataImage() {
        // This runner has no messages, so the image shows and the list is hidden.
        MessageListActivity activity = open(ServerSupport.NO_REAL_NAME);
        waitFor(() -> activity.findViewById(R.id.img_MessageList_NoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.messageReView).getVisibility());
    }
}
