/*
 * Shows one assign task passed in through the intent and lets the user grab it. initView sets up
 * the title bar and pull-to-refresh, then reads the task bean. setUI renders the bean at once,
 * while an order-detail query goes out through the order presenter; its answer rewrites the
 * content line with the order remarks. The operate button asks for confirmation, then sends the
 * grab request through the assign presenter. A true result shows a success dialog whose confirm
 * posts a return-home event and closes the screen. Both presenters must exist before initView,
 * because reading the intent already uses the order presenter.
 */
package com.ce.runner.main_assign.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.bean.EventBusBeanTurnHome;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.MoneyUtil;
import com.ce.runner.a_base.utils.NumberMathUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_assign.contract.AssignContract;
import com.ce.runner.api_assign.presenter.AssignPresenter;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;
import com.ce.runner.api_order.presenter.OrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements both view contracts so the assign presenter and the order presenter can each report
 * back to this one screen.
 */
public class AssignDetailActivity extends BaseActivity implements AssignContract.AssignView, OrderContract.OrderView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.sl_AssignDetail_Main)
    ScrollView slAssignDetailMain;
    //刷新
    @Bind(R.id.refreshLayout_AssignDetail)
    SmartRefreshLayout mRefreshLayout;

    @Bind(R.id.tv_AssignDetail_ServiceTime)
    TextView tvServiceTime;
    @Bind(R.id.tv_AssignDetail_Send_Address)
    TextView tvSendAddress;
    @Bind(R.id.tv_AssignDetail_Send_Phone)
    TextView tvSendPhone;
    @Bind(R.id.tv_AssignDetail_Get_Address)
    TextView tvGetAddress;
    @Bind(R.id.tv_AssignDetail_Get_Phone)
    TextView tvGetPhone;
    @Bind(R.id.tv_AssignDetail_OrderContent)
    TextView tvOrderContent;
    @Bind(R.id.tv_AssignDetail_OrderNo)
    TextView tvOrderNo;
    @Bind(R.id.tv_AssignDetail_Rance)
    TextView tvOrderRance;
    @Bind(R.id.tv_AssignDetail_OrderAmount)
    TextView tvOrderAmount;
    @Bind(R.id.ll_AssignDetail_Send_Address)
    AutoLinearLayout llAssignDetailSendAddress;

    /**
     * Null until getIntentParams reads it from the intent. goClick checks it before sending a grab
     * request, and queryOrderDetailResult reads it to rebuild the content line.
     */
    private AssignListResBean assignBean = null;
    /**
     * Both presenters are created in initPresenter, each with this activity as its view.
     */
    private AssignPresenter assignPresenter;
    private OrderPresenter orderPresenter;
    private Bundle savedInstanceState;
    private Runnable runnable = new Runnable() {
        public void run() {
        }
    };

    @Override
    public void updateRunPersonLocation() {

    }

    @Override
    public void queryOrderDetailResult(OrderDetailResBean bean) {
        if (bean == null) return;
        // Replaces the text set by setUI and appends the remarks directly after the item name,
        // with no separator.
        tvOrderContent.setText("订单内容: " + assignBean.getRuntaskName() + " " + assignBean.getItemName() + bean.getRemarks());
    }

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void initPresenter() {
        assignPresenter = new AssignPresenter(this);
        orderPresenter = new OrderPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.post(runnable);
            }
        });

    }

    @Override
    public void initView() {
        ntb.setTitleText("抢单详情");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
        initRefresh();
        getIntentParams();
    }

    private void getIntentParams() {
        // An intent without extras leaves assignBean null, so setUI never runs, the detail fields
        // stay unfilled and goClick ignores taps.
        if (this.getIntent().getExtras() == null) return;
        assignBean = (AssignListResBean) this.getIntent().getSerializableExtra(new AppIntentKey().INTENT_ASSIGNDETAIL);
        // The detail query is sent before setUI fills the screen; its answer comes back through
        // queryOrderDetailResult.
        orderPresenter.queryOrderDetail(assignBean.getOrderNo());
        setUI(assignBean);
    }

    private void setUI(AssignListResBean bean) {
        if (bean == null) return;
        tvServiceTime.setText(StringUtils.isNotBlank(bean.getServiceTime()) ? "服务时间：" + DateTimeUtils.timeStamp2Date
                (bean.getServiceTime(), "yyyy-MM-dd HH:mm") : "");
        // TextUtils.isEmpty treats both null and empty as missing, so the sender block is hidden
        // when there is no sender city. Unlike the list row, this rule applies to every task name.
        if (TextUtils.isEmpty(bean.getSenderCity())) {
            llAssignDetailSendAddress.setVisibility(View.GONE);
        } else {
            llAssignDetailSendAddress.setVisibility(View.VISIBLE);
        }
        tvSendAddress.setText("购买地址:" + bean.getSenderCity() + bean.getSenderArea() + " " + bean.getSenderAddress() + bean.getSenderAddress2());
        tvSendPhone.setText(bean.getSenderPhone());
        // StringUtils.isBlank also treats a whitespace-only number as missing, so the phone view
        // is hidden instead of showing blank text.
        tvSendPhone.setVisibility(StringUtils.isBlank(bean.getSenderPhone()) ? View.GONE : View.VISIBLE);
        tvGetAddress.setText("收货地址:" + bean.getReceiveCity() + bean.getReceiveArea() + " " + bean.getReceiveAddress() + bean.getReceiveAddress2());
        tvGetPhone.setText(bean.getReceivePhone());
        tvGetPhone.setVisibility(StringUtils.isBlank(bean.getReceivePhone()) ? View.GONE : View.VISIBLE);
        tvOrderContent.setText("订单内容: " + bean.getRuntaskName() + " " + bean.getItemName());
        tvOrderNo.setText("订单号: " + bean.getOrderNo());
        // The distance is formatted by NumberMathUtil.dotTwoNum and suffixed with km.
        tvOrderRance.setText("订单距离: " + NumberMathUtil.dotTwoNum(bean.getServiceDistance()) + "km");
        // The order fee comes from getPayMoney here, whereas the list row shows getServiceFee;
        // both amounts go through MoneyUtil.turnTwoDotNumber.
        tvOrderAmount.setText("订单费用: " + new MoneyUtil().turnTwoDotNumber(bean.getPayMoney()) + "元 + 小费：" + new MoneyUtil().turnTwoDotNumber(bean.getExtraFee()) + "元");
    }

    private void initRefresh() {
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Nothing is reloaded on pull; the spinner is only closed after a 200 ms delay.
                mRefreshLayout.finishRefresh(200);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assign_detail;
    }

    /**
     * Reached through the binder's debounced listener, so rapid taps open only one confirmation
     * dialog.
     */
    @OnClick(R.id.btn_AssignDetail_Operate)
    public void goClick(View v) {
        switch (v.getId()) {
            case R.id.btn_AssignDetail_Operate:
                // No order or a blank order number ignores the tap. The request goes out only after
                // the user confirms, and the progress dialog is shown before it.
                if (assignBean == null || StringUtils.isBlank(assignBean.getOrderNo())) return;
                final TipDialog dialog = new TipDialog(this);
                dialog.setMessage("确认抢单？").setPositiveButton
                        ("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showProgress();
                                // The outcome arrives through applyAssignTaskResult.
                                assignPresenter.applyAssignTask(assignBean.getOrderNo());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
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

    @Override
    public void assignStatusOpen(Boolean result) {

    }

    @Override
    public void assignStatusClose(Boolean result, String msg) {

    }

    @Override
    public void queryAssignListResult(List<AssignListResBean> result) {

    }

    @Override
    public void queryOrderTotalResult(OrderTotalResBean result) {

    }

    @Override
    public void queryOrderListResult(List<OrderListResBean> result) {

    }

    @Override
    public void hideRefreshLoading() {
        // The binder sets mRefreshLayout to null on unbind, so a callback that arrives after that
        // must not touch it. Both refresh and load-more are finished, whichever one is running.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getRunPerosnState(AssignStatus result) {

    }

    @Override
    public void applyAssignTaskResult(Boolean result) {
        // A false result returns silently, with no dialog or message, and leaves the screen as it
        // was.
        if (!result) return;
        // The success dialog has only a confirm button. Posting the return-home event and
        // finishing happen only on that confirm, so cancelling the dialog leaves this screen open.
        final TipDialog dialog = new TipDialog(this);
        dialog.setMessage("抢单成功").setPositiveButton
                ("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EventBusUtil.postEvent(new EventBusBeanTurnHome());
                        finish();
                    }
                }).show();
        dialog.setCancelable(true);
        dialog.setTitleVisi(false);
    }
}
