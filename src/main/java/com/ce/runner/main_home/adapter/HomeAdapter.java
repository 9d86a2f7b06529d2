/*
 * Binds each OrderListResBean to one row of the home order list: task name, status text from
 * ApiResCode, a countdown value, formatted service time, sender and receiver addresses, fees and
 * an operate button. The button's label and visibility follow the status string, and the button is
 * registered as a child click target so the listener set by the host receives its taps. convert
 * runs whenever the library binds a holder to an item, so any view that one row changes must be
 * reset for the next.
 */
package com.ce.runner.main_home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ce.runner.R;
import com.ce.runner.a_base.app.ApiResCode;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.a_base.utils.MoneyUtil;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeAdapter extends BaseQuickAdapter<OrderListResBean, BaseViewHolder> {
	private ViewOnClickListener clickListener;//点击事件接口

	public HomeAdapter(int layoutResId, @Nullable List<OrderListResBean> data) {
		super(layoutResId, data);
		clickListener = clickListener;
	}

	@Override
	protected void convert(BaseViewHolder holder, OrderListResBean item) {

		holder.setText(R.id.tv_Item_MyTask_TaskName, item.getRuntaskName());
		// ApiResCode derives the status text from the whole item; the same call is repeated below
		// to choose the button label.
		holder.setText(R.id.tv_Item_MyTask_Status, new ApiResCode().assignOrderStatus(item));
		// Service timestamp (seconds) minus now, in milliseconds. For example, a service time of
		// 1000 with the clock at 400000 ms shows "600000"; the value turns negative once the time
		// has passed. A blank service time leaves it empty.
		holder.setText(R.id.tv_Item_MyTask_OnlyTime, StringUtils.isNotBlank(item.getServiceTime()) ?
			String.valueOf(Long.valueOf(item.getServiceTime()) * 1000 - System.currentTimeMillis()) : "");
		holder.setText(R.id.tv_Item_MyTask_TaskTime, StringUtils.isNotBlank(item.getServiceTime()) ? "服务时间：" +
			DateTimeUtils.timeStamp2Date(item.getServiceTime(), "yyyy-MM-dd HH:mm") : "");
		// With setGone, false hides the view and true shows it, so a missing sender city removes
		// the whole send address block.
		if (TextUtils.isEmpty(item.getSenderCity())) {
			holder.setGone(R.id.ll_RecycleHome_sendAddress, false);
		} else {
			holder.setGone(R.id.ll_RecycleHome_sendAddress, true);
			// The badge reads 寄 only when the task name equals 专人直送 exactly; any other name,
			// including null, gives 买.
			holder.setText(R.id.tv_RecycleHome_bug, "专人直送".equals(item.getRuntaskName()) ? "寄" : "买");
			holder.setText(R.id.tv_Item_MyTask_SendAddress, item.getSenderProvince()
				+ item.getSenderCity() + item.getSenderArea() + " " +
				item.getSenderAddress() + item.getSenderAddress2()
			);
		}
		holder.setText(R.id.tv_Item_MyTask_GetAddress, item.getReceiveProvince()
			+ item.getReceiveCity() + item.getReceiveArea() + " " +
			item.getReceiveAddress() + item.getReceiveAddress2()
		);
		holder.setText(R.id.tv_Item_MyTask_Amount, "金额：" +
			new MoneyUtil().turnTwoDotNumber(item.getServiceFee()) + "元 小费:" +
			new MoneyUtil().turnTwoDotNumber(item.getExtraFee()) + "元");
		// Visibility is reset to true first because a recycled holder may still have the button
		// hidden from an earlier row.
		holder.setVisible(R.id.btn_Item_MyTask_Operate, true);
		if (StringUtils.equals("未开始", new ApiResCode().assignOrderStatus(item))) {
			holder.setText(R.id.btn_Item_MyTask_Operate, "开始任务");
		} else if (StringUtils.equals("进行中", new ApiResCode().assignOrderStatus(item))) {
			holder.setText(R.id.btn_Item_MyTask_Operate, "完成任务");
		} else {
			holder.setVisible(R.id.btn_Item_MyTask_Operate, false);
		}
		// Registering the button as a child click target routes its taps to the adapter's
		// OnItemChildClickListener, which HomeFragment sets.
		holder.addOnClickListener(R.id.btn_Item_MyTask_Operate);
	}

	/**
	 * 自定义点击事件接口
	 */
	public interface ViewOnClickListener {
		void itemChildClickListener(int position, int viewId, OrderListResBean item);
	}

}
