package com.ce.runner.main_home;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.main_home.view.HomeFragment;
import com.ce.runner.support.Statics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void reset() {
        Statics.reset();
    }

    /** Until the main screen joins, Home is hosted in a plain activity. */
    static HomeFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Binds a fresh row, or the given one again, to the order at that position. */
    static RecyclerView.ViewHolder bind(HomeFragment fragment, RecyclerView.ViewHolder row, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.homeReView);
        RecyclerView.Adapter adapter = list.getAdapter();
        if (row == null) {
            row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        }
        adapter.bindViewHolder(row, position);
        return row;
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAndTotalsFollowTheirRules() {
        HomeFragment fragment = host();
        String inAnHour = ", serviceTime:'" + (System.currentTimeMillis() / 1000 + 3600) + "'}";
        List<OrderListResBean> orders = new Gson().fromJson("[{userOrderState:'6', senderCity:''" + inAnHour
                + ", {userOrderState:'3', runtaskName:'专人直送', senderCity:'深圳市'" + inAnHour
                + ", {userOrderState:'4'" + inAnHour + ", {userOrderState:'5'" + inAnHour + "]",
                new TypeToken<List<OrderListResBean>>() { }.getType());
        fragment.queryOrderListResult(orders);

        RecyclerView.ViewHolder row = bind(fragment, null, 2);
        assertEquals("已完成", text(row, R.id.tv_Item_MyTask_Status));
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());
        // The same row reused for other orders.
        bind(fragment, row, 0);
        assertEquals("开始任务", text(row, R.id.btn_Item_MyTask_Operate));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_RecycleHome_sendAddress).getVisibility());
        long left = Long.parseLong(text(row, R.id.tv_Item_MyTask_OnlyTime));
        assertTrue(String.valueOf(left), left > 3590_000 && left <= 3600_000);
        bind(fragment, row, 1);
        assertEquals("完成任务", text(row, R.id.btn_Item_MyTask_Operate));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_RecycleHome_sendAddress).getVisibility());
        assertEquals("寄", text(row, R.id.tv_RecycleHome_bug));
        bind(fragment, row, 3);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.btn_Item_MyTask_Operate).getVisibility());

        TextView amount = fragment.getView().findViewById(R.id.tv_Home_Top_Amount);
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'0', ordermoney:'暂无记录'}", OrderTotalResBean.class));
        assertEquals("暂无记录", amount.getText().toString());
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'3', ordermoney:'123456'}", OrderTotalResBean.class));
        assertEquals("1234.56", amount.getText().toString());
        assertEquals("3", ((TextView) fragment.getView().findViewById(R.id.tv_Home_Top_Number)).getText().toString());
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'9', ordermoney:'999999900'}", OrderTotalResBean.class));
        assertEquals("9999999.00", amount.getText().toString());
        fragment.queryOrderTotalResult(new Gson().fromJson("{orderNum:'9', ordermoney:'999999901'}", OrderTotalResBean.class));
        assertEquals("超出范围", amount.getText().toString());
    }
}
