/*
 * Binds each MessageResBean to one RecyclerView row through BaseQuickAdapter: convert sets a fixed
 * tip icon, then fills the row with the title, the push time formatted as a date-time string, and
 * the message content.
 */
package com.ce.runner.ui_message.adapter;

import android.support.annotation.Nullable;

import com.ce.runner.R;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.api_message.bean.response.MessageResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageResBean,BaseViewHolder>{

    /**
     * The data list may be null, as the annotation allows, and is passed unchanged to
     * BaseQuickAdapter.
     */
    public MessageAdapter(int layoutResId, @Nullable List<MessageResBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResBean item) {
        helper.setImageResource(R.id.img_item_Message_Ico, R.drawable.icon_message_tip);
        helper.setText(R.id.tv_item_Message_Title,item.getMessageTitle());
        helper.setText(R.id.tv_item_Message_Time, DateTimeUtils.timeStamp2Date(item.getPushTime(),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_item_Message_SubTitle,item.getMessageContent());
    }
}
