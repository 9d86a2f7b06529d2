/*
 * Shows the home screen's order list and today's totals for a logged-in runner, driven by
 * pull-to-refresh and load-more on a SmartRefreshLayout. A refresh resets the paging offset and
 * the shared mData list, then asks OrderPresenter for the first page and for the totals. Results
 * come back through the OrderView callbacks, which append rows and decide whether more pages
 * exist. Tapping a row opens the order detail screen; tapping its operate button asks for
 * confirmation and calls RunTaskPresenter to start or finish the task, after which the list
 * refreshes. Login and home-refresh EventBus events, and each return to visibility, also trigger a
 * refresh.
 */
package com.ce.runner.main_home.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.bean.EventBusBeanRefreshHome;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;
import com.ce.runner.api_order.presenter.OrderPresenter;
import com.ce.runner.api_runtask.contract.RunTaskContract;
import com.ce.runner.api_runtask.presenter.RunTaskPresenter;
import com.ce.runner.main_home.adapter.HomeAdapter;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.ce.runner.ui_mytask.view.MyTaskActivity;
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

public class HomeFragment extends BaseFragment implements OrderContract.OrderView, RunTaskContract.RunTaskView {

	@Bind(R.id.ntb)
	NormalTitleBar ntb;
	@Bind(R.id.refreshLayout_Home)
	SmartRefreshLayout mRefreshLayout;
	@Bind(R.id.homeReView)
	RecyclerView mRecyclerView;

	@Bind(R.id.img_Home_NoData)
	ImageView imgNoData;

	@Bind(R.id.tv_Home_Top_Number)
	TextView tvTodayOrders;
	@Bind(R.id.tv_Home_Top_Amount)
	TextView tvTodayAmount;

	/**
	 * mAdapter is created in initAdapter over this same mData list, so changes to mData appear
	 * after a notify or setNewData call.
	 */
	private HomeAdapter mAdapter;
	private ArrayList<OrderListResBean> mData = new ArrayList<>();
	/**
	 * Count of rows already fetched, sent as the paging start; it is reset on refresh and advanced
	 * only by full pages.
	 */
	private int offSet = 0;

	private OrderPresenter orderPresenter;
	private RunTaskPresenter runTaskPresenter;


	@Override
	protected void onFragmentFirstVisible() {
		super.onFragmentFirstVisible();
		// The first showing refreshes only when logged in; later visibility changes refresh
		// without this check and rely on the guard inside onRefresh.
		if (!AppParams.loginStatus) {
			return;//未登录直接拦截
		}
		mRefreshLayout.autoRefresh();
	}

	@Override
	protected void onFragmentVisibleChange(boolean isVisibleToUser) {
		super.onFragmentVisibleChange(isVisibleToUser);
		if (isVisibleToUser) {
			mRefreshLayout.autoRefresh();
		}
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
	public void hideRefreshLoading() {
		// mRefreshLayout is null once the view binder's unbind has run, so a late presenter
		// callback stops here.
		if (mRefreshLayout == null) {
			return;
		}
		mRefreshLayout.finishRefresh();
		mRefreshLayout.finishLoadMore();
	}

	@Override
	public void showToast(String message) {
		baseToast(message);
	}

	@Override
	public int getLayoutId() {
		needEventBus = true;
		return R.layout.fragment_home;
	}

	@Override
	public void initPresenter() {
		orderPresenter = new OrderPresenter(this);
		runTaskPresenter = new RunTaskPresenter(this);
	}

	@Override
	public void initView() {
		ntb.setTitleText("首页");

		// Adapter first: the refresh listener clears mData and notifies mAdapter, so the adapter
		// must exist before any refresh can run.
		initAdapter();
		initRefresh();
	}

	private void initRefresh() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// A refresh needs both a login and a runner code; finishRefresh(100) closes the
				// spinner after a 100 ms delay instead of leaving it spinning.
				if (!AppParams.loginStatus || StringUtils.isBlank(AppParams.runerCode)) {
					//未登录或没有跑腿员编号时直接结束刷新
					mRefreshLayout.finishRefresh(100);
					return;
				}
				// Clearing and notifying before the request removes old rows at once, so the first
				// page is appended to an empty list rather than to stale data.
				offSet = 0;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				orderPresenter.queryOrderList("3", String.valueOf(offSet));
				// Totals are fetched alongside the first page and arrive in queryOrderTotalResult.
				orderPresenter.queryOrderTotal();
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				if (!AppParams.loginStatus) {
					mRefreshLayout.finishLoadMore(100);
					return;
				}
				// Load more reuses the offset left by the last full page, for example 20 after two
				// pages of ten, and unlike refresh it checks only the login flag.
				orderPresenter.queryOrderList("3", String.valueOf(offSet));
			}
		});
	}

	private void initAdapter() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		//添加分割线
		RecyclerView.ItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration
			.VERTICAL);
		Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_common);
		if (drawable != null) {
			((DividerItemDecoration) divider).setDrawable(drawable);
		}
		mRecyclerView.addItemDecoration(divider);

		//新建Adapter
		mAdapter = new HomeAdapter(R.layout.item_recycle_home, mData);
		// The adapter's own load-more is off; paging is driven by the refresh layout's footer,
		// which queryOrderListResult switches on or off.
		mAdapter.setEnableLoadMore(false);
		mAdapter.setOnItemClickListener(itemClickListener);
		mAdapter.setOnItemChildClickListener(childClickListener);
		mRecyclerView.setAdapter(mAdapter);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			Bundle bundle = new Bundle();
			// The tapped row's bean goes to the detail screen under the shared intent key.
			bundle.putSerializable(new AppIntentKey().INTENT_ORDER_BEAN, (Serializable) mData.get(position));
			startActivity(HomeOrderDetailActivity.class, bundle);
		}
	};

	private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

			// The action is chosen from the button's current label, which HomeAdapter set from the
			// order status; the inline listener is invoked at once with that button.
			final Button btn = (Button) view.findViewById(R.id.btn_Item_MyTask_Operate);
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!AppParams.loginStatus) {
						return;//未登录直接拦截
					}
					final TipDialog dialog = new TipDialog(getActivity());
					// Cases must match the adapter's labels exactly; any other text shows no
					// dialog.
					switch (btn.getText().toString()) {
						case "开始任务":
							dialog.setMessage("确认开始任务？")
								.setPositiveButton(
									"确认", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											showProgress();
											// The order number is read when the user confirms,
											// using the position of the tapped row.
											runTaskPresenter.startRunTask(
												mData.get(position).getOrderNo());
										}
									}).setNegativeButton(
								"取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								}).show();
							// Cancelable and title settings are applied after show, to the dialog
							// already on screen.
							dialog.setCancelable(true);
							dialog.setTitleVisi(false);
							break;
						case "完成任务":
							dialog.setMessage("确认完成任务？")
								.setPositiveButton(
									"确认", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											showProgress();
											runTaskPresenter.finishRunTask(
												mData.get(position).getOrderNo());
										}
									}).setNegativeButton(
								"取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								}).show();
							dialog.setCancelable(true);
							dialog.setTitleVisi(false);
							break;
					}
				}
			}.onClick(btn);
		}
	};


	/**
	 * EventBus处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginResBean bean) {
		// A null login result is ignored; any other login event reloads the list for the new
		// session.
		if (bean == null) {
			return;
		}
		mRefreshLayout.autoRefresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusBeanRefreshHome bean) {
		mRefreshLayout.autoRefresh();
	}

	@OnClick(R.id.header)
	public void goClick(View view) {
		switch (view.getId()) {
			case R.id.header:
				// hasLoginStatus is used here rather than the loginStatus flag checked elsewhere
				// in this fragment.
				if (!AppParams.hasLoginStatus()) {
					return;
				}
				startActivity(MyTaskActivity.class);
				break;
		}
	}

	/**
	 * 订单列表
	 */
	@Override
	public void queryOrderListResult(List<OrderListResBean> data) {
		imgNoData.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
		// Each page is appended to mData and the same list is handed back to the adapter; 10 or
		// more rows count as a full page. For example, offset 0 with 10 rows enables load more and
		// moves the offset to 10, while a page of 7 disables it and leaves the offset unchanged.
		mData.addAll(data);
		mAdapter.setNewData(mData);

		//判断加载更多结束
		if (data.size() >= 10) {
			//有更多数据
			mRefreshLayout.setEnableLoadMore(true);
			offSet = offSet + data.size();
		} else {
			//已完成所有的加载
			mRefreshLayout.setEnableLoadMore(false);
		}

	}

	/**
	 * 订单统计
	 */
	@Override
	public void queryOrderTotalResult(OrderTotalResBean data) {
		if (data == null) {
			return;
		}
		tvTodayOrders.setText(data.getOrderNum());
		// The placeholder text is shown as it is; otherwise the value is parsed and divided by
		// 100, so "123456" shows 1234.56, and anything above 9999999.0 after division shows the
		// out-of-range text. Non-numeric text other than the placeholder makes Double.valueOf
		// throw.
		if ("暂无记录".equals(data.getOrdermoney())) {
			tvTodayAmount.setText(data.getOrdermoney());
		} else if (((Double.valueOf(data.getOrdermoney()) / 100)) > 9999999.0) {
			tvTodayAmount.setText("超出范围");
		} else {
			tvTodayAmount.setText(String.format(
				"%.2f", ((Double.valueOf(data.getOrdermoney()) / 100))));
		}
	}

	@Override
	public void queryOrderDetailResult(OrderDetailResBean data) {

	}

	/**
	 * 开始任务
	 */
	@Override
	public void startRunTaskResult(Boolean flag) {
		// A failed start leaves the list untouched; on success the refresh reloads it so the row's
		// status and button label update.
		if (!flag) {
			return;
		}
		showToast("【任务已开始】");
		mRefreshLayout.autoRefresh();//执行开始任务后，刷新列表
	}

	@Override
	public void finishRunTaskResult(Boolean flag) {
		// Same flow as startRunTaskResult, for finishing a task.
		if (!flag) {
			return;
		}
		showToast("【任务已结束】");
		mRefreshLayout.autoRefresh();//执行完成任务后，刷新列表
	}

}
