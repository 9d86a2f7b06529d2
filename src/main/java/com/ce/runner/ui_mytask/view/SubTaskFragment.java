/*
 * Shows one tab's paged list of orders and lets the user start or finish a run task from a list
 * item. The INDEX argument picks an orderType code, then pull-to-refresh and load-more both ask
 * OrderPresenter for a page at offSet, and queryOrderListResult appends that page to mData, which
 * HomeAdapter displays. Start and finish go through a confirm dialog to RunTaskPresenter, whose
 * true results refresh this list and post an EventBusBeanRefreshHome event. This fragment also
 * subscribes to that event and answers it with another refresh. Order queries and task actions run
 * only while AppParams.loginStatus is true.
 */
package com.ce.runner.ui_mytask.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.bean.EventBusBeanRefreshHome;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;
import com.ce.runner.api_order.presenter.OrderPresenter;
import com.ce.runner.api_runtask.contract.RunTaskContract;
import com.ce.runner.api_runtask.presenter.RunTaskPresenter;
import com.ce.runner.main_home.adapter.HomeAdapter;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubTaskFragment extends BaseFragment implements OrderContract.OrderView, RunTaskContract.RunTaskView {

    /**
     * These three views are filled by the ButterKnife binder and set to null on unbind; only
     * hideRefreshLoading checks for null, the other methods use them directly.
     */
    @Bind(R.id.refreshLayout_ExSubOrder)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.exSubOrderReView)
    RecyclerView mRecyclerView;
    @Bind(R.id.img_ExpressOrderList_NoData)
    ImageView imgNoData;

    private OrderPresenter orderPresenter;
    private RunTaskPresenter runTaskPresenter;
    private HomeAdapter mAdapter;
    private String fragmentType = "";
    /**
     * mData is the single list the adapter shows: refresh clears it, each page is appended, and
     * item clicks index into it by adapter position.
     */
    private ArrayList<OrderListResBean> mData = new ArrayList<>();
    /**
     * Start offset sent with each page request; it grows only by full pages, e.g. after two pages
     * of 10 rows it is 20.
     */
    private int offSet = 0;
    /**
     * Sent with every list query; it stays "0" unless the INDEX label matches one of the cases
     * below.
     */
    private String orderType = "0";

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        //获取传递过来的type
        if (getArguments() == null || getArguments().getString("INDEX") == null || StringUtils.isBlank(getArguments().getString("INDEX"))) {
            return;
        }
        fragmentType = getArguments().getString("INDEX");
        if (fragmentType == null) return;
        // Maps the tab label to the order type code passed to queryOrderList; an unmatched label
        // keeps the default "0".
        switch (fragmentType) {
            case "T全部":
                orderType = "0";
                break;
            case "T未开始":
                orderType = "1";
                break;
            case "T进行中":
                orderType = "2";
                break;
            case "T已完成":
                orderType = "4";
                break;
            case "T已取消":
                orderType = "5";
                break;
        }
        // The adapter is built on first visibility, once the tab type is known.
        initAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible while logged in, autoRefresh fires the refresh
        // listener, which reloads from offset 0.
        if (isVisible && AppParams.loginStatus) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void hideRefreshLoading() {
        // Both refresh and load-more are finished because one result callback serves both kinds of
        // request; the null check covers calls after unbind.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showProgress() {
        DialogUtil.showLoading(getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    public int getLayoutId() {
        // Turns on the BaseFragment flag needEventBus as a side effect of asking for the layout.
        needEventBus = true;
        return R.layout.fragment_task_sub;
    }

    @Override
    public void initPresenter() {
        orderPresenter = new OrderPresenter(this);
        // Both presenters take this fragment as their view and answer through the OrderView and
        // RunTaskView methods implemented here.
        runTaskPresenter = new RunTaskPresenter(this);
    }

    @Override
    public void initView() {
        initRefresh();
    }

    private void initAdapter() {
        // Vertical list with divider_common between rows; if that drawable cannot be loaded the
        // decoration keeps its default divider.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_common);
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new HomeAdapter(R.layout.item_recycle_home, mData);
        // The adapter's own load-more is off; paging is driven by the SmartRefreshLayout footer
        // instead.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.setOnItemChildClickListener(childClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logged in: reset the offset and list, show the emptied list at once, then ask
                // for the first page. Logged out: nothing is requested and the header closes after
                // 500 ms.
                if (AppParams.loginStatus) {
                    offSet = 0;
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    orderPresenter.queryOrderList(orderType, String.valueOf(offSet));
                } else {
                    //直接关闭
                    mRefreshLayout.finishRefresh(500);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (AppParams.loginStatus) {
                    // Asks for the next page from the current offSet without clearing; the result
                    // is appended to what is shown.
                    orderPresenter.queryOrderList(orderType, String.valueOf(offSet));
                } else {
                    //直接关闭
                    mRefreshLayout.finishLoadMore(100);
                }
            }
        });
    }

    @Override
    public void queryOrderListResult(List<OrderListResBean> resBeans) {
        hideRefreshLoading();
        // A null or empty result shows the no-data image and hides the list only when nothing is
        // loaded; an empty later page ends load-more and keeps the list. offSet is left as is.
        if (resBeans == null || resBeans.size() < 1) {
            if (mData.isEmpty()) {
                imgNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // No further pages are offered after an empty result.
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        if (mData == null || mAdapter == null) return;
        imgNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mData.addAll(resBeans);
        // setNewData receives mData itself, so the adapter keeps showing the same list that later
        // refreshes clear.
        mAdapter.setNewData(mData);
        // A page of 10 or more counts as full: load-more stays on and offSet moves past it, e.g. 0
        // to 10. A shorter page, say 7 rows, is the last, so load-more turns off and offSet is
        // kept.
        if (resBeans.size() >= 10) {
            mRefreshLayout.setEnableLoadMore(true);
            offSet = offSet + resBeans.size();
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void queryOrderTotalResult(OrderTotalResBean resBean) {
    }

    @Override
    public void queryOrderDetailResult(OrderDetailResBean resBean) {
    }

    @Override
    public void startRunTaskResult(Boolean result) {
        // Only a true result is acted on: the list is refreshed and an event is posted for other
        // subscribers, this fragment included.
        if (!result) return;
        showToast("【任务已开始】");
        mRefreshLayout.autoRefresh();
        //发送消息
        EventBusUtil.postEvent(new EventBusBeanRefreshHome());
    }

    @Override
    public void finishRunTaskResult(Boolean result) {
        if (!result) return;
        showToast("【任务已结束】");
        mRefreshLayout.autoRefresh();
        //发送消息
        EventBusUtil.postEvent(new EventBusBeanRefreshHome());
    }

    /**
     * Runs on the main thread because it touches the refresh view; every EventBusBeanRefreshHome
     * event, including ones this fragment posts, reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBeanRefreshHome eventBusBean) {
        mRefreshLayout.autoRefresh();
    }

    /**
     * ===============================================RecycleView的Item点击事件监听===============================================
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            // Passes the clicked order to the detail screen; the cast needs the bean to be
            // Serializable at run time.
            bundle.putSerializable("INTENT_ORDER_BEAN", (Serializable) mData.get(position));
            startActivity(HomeOrderDetailActivity.class, bundle);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked child view is expected to contain the operate button, whose label
            // decides the action.
            final Button btn = (Button) view.findViewById(R.id.btn_Item_MyTask_Operate);
            // The listener is created and run at once with the button, so the dialog opens on this
            // same child click.
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppParams.loginStatus) return;
                    final TipDialog dialog = new TipDialog(getActivity());
                    // Only the two labels below open a dialog; any other label does nothing.
                    switch (btn.getText().toString()) {
                        case "开始任务":
                            dialog.setMessage("确认开始任务？")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            showProgress();
                                            // The order is read from mData by the captured
                                            // position only when the user confirms, after the
                                            // loading dialog shows; the answer arrives in
                                            // startRunTaskResult.
                                            runTaskPresenter.startRunTask(mData.get(position).getOrderNo());
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            // Cancelable and title settings are applied after the dialog is shown.
                            dialog.setCancelable(true);
                            dialog.setTitleVisi(false);
                            break;
                        case "完成任务":
                            dialog.setMessage("确认完成任务？")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            showProgress();
                                            // Same flow as starting, but the answer arrives in
                                            // finishRunTaskResult.
                                            runTaskPresenter.finishRunTask(mData.get(position).getOrderNo());
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            dialog.setCancelable(true);
                            dialog.setTitleVisi(false);
                            break;
                    }

                }
            }.onClick(btn);
        }
    };
}
