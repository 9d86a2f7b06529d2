/*
 * Links MessageListActivity's four view fields to the views in its layout. bind looks up each
 * required id in the source, casts it into the matching field, and names that field in the error
 * raised when the view is missing. unbind sets the same four fields back to null.
 */
package com.ce.runner.ui_message.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for every lookup, and each id appears in both calls, so
        // changing an id means changing both.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.refreshLayout_Message, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_Message, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.messageReView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.messageReView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.img_MessageList_NoData, "field 'imgNoData'");
        target.imgNoData = finder.castView(view, R.id.img_MessageList_NoData, "field 'imgNoData'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, which is why hideRefreshLoading checks
        // mRefreshLayout before using it.
        target.ntb = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.imgNoData = null;
    }
}
