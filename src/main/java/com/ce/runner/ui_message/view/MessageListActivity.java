/*
 * Shows a pull-to-refresh list of messages that is fetched only while AppParams.loginStatus is
 * set. initView sets up the title bar and the refresh listeners, then creates the adapter and
 * starts an automatic refresh. The refresh listener resets offSet and the shared mData list, then
 * asks MessagePresenter for the first page. Results arrive in getMessageResult, which appends the
 * page, toggles the no-data image and decides whether load-more stays on. hideRefreshLoading ends
 * both the refresh and the load-more animations.
 */
package com.ce.runner.ui_message.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.api_message.bean.response.MessageResBean;
import com.ce.runner.api_message.contract.MessageContract;
import com.ce.runner.api_message.presenter.MessagePresenter;
import com.ce.runner.ui_message.adapter.MessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageContract.MessageView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.refreshLayout_Message)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.messageReView)
    RecyclerView mRecyclerView;
    @Bind(R.id.img_MessageList_NoData)
    ImageView imgNoData;
    private MessageAdapter mAdapter;
    /**
     * The adapter receives this same list at construction and again through setNewData, so
     * clearing or appending here changes what the list shows.
     */
    private ArrayList<MessageResBean> mData = new ArrayList<>();
    private MessagePresenter messagePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);

    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void hideRefreshLoading() {
        // The field is null before binding and after unbind, so a call at those times returns
        // without effect.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showToast(String info) {
        baseToast(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before the first refresh, because onRefresh calls
        // messagePresenter directly.
        messagePresenter = new MessagePresenter(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("消息列表");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
        // initRefresh runs first so the refresh listener is already registered when initAdapter
        // calls autoRefresh.
        initRefresh();
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MessageAdapter(R.layout.item_recycle_message, mData);
        // The adapter's own load-more is turned off, because paging is driven by the
        // SmartRefreshLayout load-more listener instead.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        // autoRefresh plays the refresh animation and invokes onRefresh, which requests the first
        // page.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({})
    public void goClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    private void initRefresh() {
        // Load-more starts disabled, and only getMessageResult turns it on, after a page of 10 or
        // more arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (AppParams.loginStatus) {
                    // Example: after two full pages offSet is 20; a refresh resets it to 0 and
                    // clears mData first, so the new first page replaces the old rows instead of
                    // being appended to them.
                    offSet = 0;
                    mData.clear();
                    messagePresenter.getMessage(String.valueOf(offSet));
                } else {
                    // While logged out no request is made, and the spinner closes after 500 ms
                    // with the list unchanged.
                    mRefreshLayout.finishRefresh(500);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (AppParams.loginStatus) {
                    // This path does not clear mData, so the page fetched at the current offSet
                    // (for example "10" after one full page) is appended below the existing rows.
                    messagePresenter.getMessage(String.valueOf(offSet));

                } else {
                    mRefreshLayout.finishLoadMore(100);
                }
            }
        });
    }

    /**
     * Counts the messages appended from full pages; it grows only when a page has 10 or more
     * items.
     */
    private int offSet = 0;

    @Override
    public void getMessageResult(List<MessageResBean> beans) {
        // A null or empty result shows the no-data image only when nothing is loaded; an empty
        // later page ends load-more and keeps the list.
        if (beans == null || beans.size() < 1) {
            if (mData.isEmpty()) {
                imgNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // Only a non-null empty list turns load-more off, while a null result leaves the
            // current setting as it was.
            if (beans != null) mRefreshLayout.setEnableLoadMore(false);
        } else {
            imgNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(beans);
            mAdapter.setNewData(mData);
            // Example: a page of 10 keeps load-more on and moves offSet from 0 to 10; a page of 7
            // turns load-more off and leaves offSet unchanged.
            if (beans.size() >= 10) {
                mRefreshLayout.setEnableLoadMore(true);
                offSet += beans.size();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }
}
