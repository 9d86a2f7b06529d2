/*
 * Fills one list row per assign-task bean as the item binder of a BaseQuickAdapter list. For each
 * row, convert writes the task name, the two address labels and addresses, the formatted service
 * time and both fees into the row's views. It then registers the operate button so taps on it
 * reach the adapter's item-child click listener.
 */
package com.ce.runner.main_assign.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ce.runner.R;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.a_base.utils.MoneyUtil;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AssignAdapter extends BaseQuickAdapter<AssignListResBean, BaseViewHolder> {

    private ViewOnClickListener clickListener;

    //条目内子控件的点击回调
    public interface ViewOnClickListener {
        void itemChildClickListener(int parentPosition, int childPosition, AssignListResBean bean);
    }

    public AssignAdapter(int layoutResId, @Nullable List<AssignListResBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignListResBean item) {
        helper.setText(R.id.tv_Item_Assign_ServiceName, StringUtils.isNotBlank(item.getRuntaskName()) ? item.getRuntaskName() : "");
        // Only when the task name equals 同城代买 do the labels become 买/收 and the send row depend on
        // the data: setGone(id, false) hides it when the sender city is null or empty, and true
        // shows it. Every other task name always shows the row, with labels 寄/收.
        if (StringUtils.equals("同城代买", item.getRuntaskName())) {
            helper.setText(R.id.tv_Item_Assign_SendName, "买");
            helper.setText(R.id.tv_Item_Assign_GetName, "收");
            if (TextUtils.isEmpty(item.getSenderCity())) {
                helper.setGone(R.id.ll_Item_Assign_Send, false);
            } else {
                helper.setGone(R.id.ll_Item_Assign_Send, true);
            }
        } else {
            helper.setGone(R.id.ll_Item_Assign_Send, true);
            helper.setText(R.id.tv_Item_Assign_SendName, "寄");
            helper.setText(R.id.tv_Item_Assign_GetName, "收");
        }
        // A blank service time leaves the text empty instead of showing the prefix alone.
        helper.setText(R.id.tv_Item_Assign_ServiceTime, StringUtils.isNotBlank(item.getServiceTime()) ? "服务时间：" + DateTimeUtils.timeStamp2Date(item.getServiceTime(), "yyyy-MM-dd HH:mm") : "");
        // The parts are joined with only one space, between area and street: city A, area B,
        // address C and address2 D give "AB CD".
        helper.setText(R.id.tv_Item_Assign_SendAddress, item.getSenderCity() + item.getSenderArea() + " " + item.getSenderAddress() + item.getSenderAddress2());
        helper.setText(R.id.tv_Item_Assign_ReceiveAddress, item.getReceiveCity() + item.getReceiveArea() + " " + item.getReceiveAddress() + item.getReceiveAddress2());
        helper.setText(R.id.tv_Item_Assign_Amount, "金额：" + new MoneyUtil().turnTwoDotNumber(item.getServiceFee()) + "元" + " 小费:" + new MoneyUtil().turnTwoDotNumber(item.getExtraFee()) + "元");
        helper.addOnClickListener(R.id.btn_Item_Assign_Operate);
    }

}
