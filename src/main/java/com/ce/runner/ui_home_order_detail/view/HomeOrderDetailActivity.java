/*
 * Shows one run-task order: the list item passed in the intent supplies the order number, a
 * pull-to-refresh asks OrderPresenter for the details, and queryOrderDetailResult fills the views
 * through setUI and parses both locations. One second later, a message to mHandler centres the map
 * and draws the markers. Map creation is deferred: onCreate posts runnable behind the window's own
 * post, and runnable creates the MapView, gets aMap and starts the first refresh. The operate
 * button's text, set by setUI, decides whether a confirmed tap starts or finishes the task through
 * RunTaskPresenter; a successful result refreshes again and posts a home-refresh event. The
 * activity's lifecycle calls are passed on to mMapView.
 */
package com.ce.runner.ui_home_order_detail.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.app.ApiResCode;
import com.ce.runner.a_base.bean.EventBusBeanRefreshHome;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.MoneyUtil;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.a_map.MapContainer;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;
import com.ce.runner.api_order.presenter.OrderPresenter;
import com.ce.runner.api_runtask.contract.RunTaskContract;
import com.ce.runner.api_runtask.presenter.RunTaskPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 任务订单详情页面
 */
public class HomeOrderDetailActivity extends BaseActivity implements OrderContract.OrderView, RunTaskContract.RunTaskView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.sl_HomeOrderDetail_Main)
    ScrollView slHomeOrderDetailMain;
    @Bind(R.id.refreshLayout_HomeOrderDetail)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.mc_RunOrderDetail_Map)
    MapContainer mapContainer;
    @Bind(R.id.mMap)
    MapView mMapView;
    @Bind(R.id.cv_RunOrderDetail_CountDown)
    CountdownView timeCountDown;
    @Bind(R.id.tv_RunOrderDetail_Get_Address)
    TextView tvRunOrderDetailGetAddress;
    @Bind(R.id.tv_RunOrderDetail_Get_Phone)
    TextView tvRunOrderDetailGetPhone;
    @Bind(R.id.tv_RunOrderDetail_Send_Address)
    TextView tvRunOrderDetailSendAddress;
    @Bind(R.id.ll_RunOrderDetail_Get_Address)
    AutoLinearLayout llRunOrderDetailGet_Address;
    @Bind(R.id.tv_RunOrderDetail_Send_Phone)
    TextView tvRunOrderDetailSendPhone;
    @Bind(R.id.tv_RunOrderDetail_OrderContent)
    TextView tvRunOrderDetailOrderContent;
    @Bind(R.id.tv_RunOrderDetail_OrderNo)
    TextView tvRunOrderDetailOrderNo;
    @Bind(R.id.tv_RunOrderDetail_Rance)
    TextView tvRunOrderDetailRance;
    @Bind(R.id.tv_RunOrderDetail_OrderAmount)
    TextView tvRunOrderDetailOrderAmount;
    @Bind(R.id.tv_RunOrderDetail_OrderTime)
    TextView tvRunOrderDetailOrderTime;
    @Bind(R.id.btn_RunOrderDetail_Operate)
    Button btnRunOrderDetailOperate;

    /**
     * Read once in getIntentParams; only its order number is used, for the detail query and for
     * the start and finish task calls.
     */
    private OrderListResBean orderBean;
    private OrderPresenter orderPresenter;

    /**
     * Obtained once from mMapView in runnable; the camera and marker code in mHandler draws on it.
     */
    private AMap aMap;
    /**
     * These are the sender and receiver map points, null until a detail response carries a
     * location.
     */
    public LatLng senderLatLng = null;
    public LatLng receiverLatLng = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The code after this uses mapContainer and slHomeOrderDetailMain, so the views must
        // already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Kept so that runnable can pass it to mMapView.onCreate, which runs later than this
        // method.
        this.savedInstanceState = savedInstanceState;
        getIntentParams();
        mapContainer.setScrollView(slHomeOrderDetailMain);
        // The decor-view post runs once the window's view is attached, and the inner Handler post
        // queues runnable behind whatever is already on the main queue, so map creation and the
        // first refresh come after onCreate has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(runnable);
            }
        });

    }


    //拿到之前页面传过来的值
    private void getIntentParams() {
        // With no extras, orderBean stays null.
        if (getIntent().getExtras() == null) return;
        // The extra is read under INTENT_ORDER_BEAN and must be an OrderListResBean for the cast
        // to succeed.
        orderBean = (OrderListResBean) getIntent().getSerializableExtra(new AppIntentKey().INTENT_ORDER_BEAN);
        if (orderBean == null || mRefreshLayout == null) return;
    }

    /**
     * Animates the camera over 1000 ms; the callback may be null, as mHandler passes it.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        aMap.animateCamera(update, 1000, callback);
    }

    private Bundle savedInstanceState;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // mMapView.onCreate must run before getMap; aMap is fetched only while it is still
            // null, so it keeps the first map it gets.
            if (mMapView != null) {
                mMapView.onCreate(savedInstanceState);
            }
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            // autoRefresh fires the listener set in initRefresh, which starts the first detail
            // query; in this activity, nothing else loads the details on entry.
            mRefreshLayout.autoRefresh();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_order_detail;
    }

    @Override
    public void initView() {
        ntb.setTitleText("任务详情");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
        // initRefresh registers the listener that runnable's autoRefresh later fires, so it must
        // have run before runnable does.
        initRefresh();
    }

    @Override
    public void initPresenter() {
        // Both presenters take this activity as their view, so their results come back through the
        // callbacks below.
        orderPresenter = new OrderPresenter(this);
        runTaskPresenter = new RunTaskPresenter(this);

    }


    /**
     * 下拉刷新
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When there is nothing to query (logged out, or a blank order number),
                // finishRefresh(100) closes the spinner after 100 ms without making a request.
                if (!AppParams.loginStatus) {
                    mRefreshLayout.finishRefresh(100);
                    return;
                }
                if (StringUtils.isBlank(orderBean.getOrderNo())) {
                    mRefreshLayout.finishRefresh(100);
                    return;
                }
                // The spinner stays open until hideRefreshLoading runs; the detail arrives in
                // queryOrderDetailResult.
                orderPresenter.queryOrderDetail(orderBean.getOrderNo());
            }
        });
    }

    /**
     * Handles the start and finish calls from goClick; their outcomes arrive in startRunTaskResult
     * and finishRunTaskResult.
     */
    private RunTaskPresenter runTaskPresenter;

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void queryOrderListResult(List<OrderListResBean> results) {

    }

    @Override
    public void queryOrderTotalResult(OrderTotalResBean result) {

    }

    @Override
    public void hideRefreshLoading() {
        // Returns quietly when the refresh layout field is null; otherwise it closes both the
        // refresh indicator and the load-more indicator.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending marker message so that handleMessage cannot reach aMap after the map
        // view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle call is passed to mMapView, guarded because the field can be null.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }


    @OnClick({R.id.btn_RunOrderDetail_Operate, R.id.runner_call})
    public void goClick(View v) {
        // The operate button and runner_call share this method, and the view id selects the
        // branch.
        switch (v.getId()) {
            case R.id.btn_RunOrderDetail_Operate://任务操作
                if (StringUtils.isBlank(orderBean.getOrderNo())) {
                    return;

                }
                // The branch is chosen by the button's current text, which setUI sets to exactly
                // "开始任务" or "完成任务"; any other text falls through to break with no action.
                if (StringUtils.equals("开始任务", btnRunOrderDetailOperate.getText())) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setMessage("确认开始任务？").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the confirmation, shows the loading dialog, then starts
                            // the task; startRunTaskResult handles the outcome.
                            dialog.dismiss();
                            showProgress();
                            runTaskPresenter.startRunTask(orderBean.getOrderNo());
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
                    // These calls come after show(), so they apply to the dialog already on
                    // screen; setCancelable(true) lets the user dismiss it without making any
                    // call.
                    dialog.setCancelable(true);
                    dialog.setTitleVisi(false);
                    return;
                }

                // Same confirmation flow as above, but calls finishRunTask; finishRunTaskResult
                // handles the outcome.
                if (StringUtils.equals("完成任务", btnRunOrderDetailOperate.getText())) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setMessage("确认完成任务？").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showProgress();
                            runTaskPresenter.finishRunTask(orderBean.getOrderNo());
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
                    dialog.setCancelable(true);
                    dialog.setTitleVisi(false);
                    return;
                }

                break;

            case R.id.runner_call://拨打电话
                // Dials the number currently shown in the receiver phone view; ACTION_DIAL opens
                // the dialer with "tel:" plus that text filled in rather than placing the call.
                if (!TextUtils.isEmpty(tvRunOrderDetailGetPhone.getText().toString())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tvRunOrderDetailGetPhone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUitl.showShort(tvRunOrderDetailGetPhone.getText().toString());
                }
                break;
        }
    }

    /**
     * Set in setUI from the receiver's province, city, area and first address line, joined with no
     * separators and without getReceiveAddress2.
     */
    String reAddress;


    private void setUI(OrderDetailResBean bean) {
        // A null detail leaves every view as it was.
        if (bean == null) return;


        // The countdown shows for every user order state except "4" and "5", and is hidden for
        // those two and for a blank service time.
        if (!"4".equals(bean.getUserOrderState()) && !"5".equals(bean.getUserOrderState()) && StringUtils.isNotBlank(bean.getServiceTime())) {
            // getServiceTime is in epoch seconds, so subtracting the current seconds gives the
            // time left: a service time 90 s ahead gives 90 and a 90000 ms countdown, while a time
            // already past gives 0 or less and starts at 0. A non-numeric value makes Long.valueOf
            // throw.
            long serviceTime = Long.valueOf(bean.getServiceTime()) - System.currentTimeMillis() / 1000;
            timeCountDown.setVisibility(View.VISIBLE);
            if (serviceTime < 1) {
                timeCountDown.start(0);
            } else {
                timeCountDown.start(serviceTime * 1000);
            }

            timeCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {

                }
            });
        } else {
            timeCountDown.setVisibility(View.GONE);
        }


        // A missing sender city hides the whole llRunOrderDetailGet_Address layout; otherwise the
        // sender address text is built from province, city, area and both address lines.
        if (TextUtils.isEmpty(bean.getSenderCity())) {
            llRunOrderDetailGet_Address.setVisibility(View.GONE);
        } else {
            llRunOrderDetailGet_Address.setVisibility(View.VISIBLE);
            tvRunOrderDetailSendAddress.setText("发货地址:" + "购买地址" + bean.getSenderProvince() + bean.getSenderCity() + bean.getSenderArea() + " " + bean.getSenderAddress() + bean.getSenderAddress2());
        }
        if (StringUtils.isNotBlank(bean.getSenderPhone())) {
            tvRunOrderDetailSendPhone.setVisibility(View.VISIBLE);
            tvRunOrderDetailSendPhone.setText(bean.getSenderPhone());
        } else {
            tvRunOrderDetailSendPhone.setVisibility(View.GONE);
        }
        reAddress = bean.getReceiveProvince() + bean.getReceiveCity() + bean.getReceiveArea() + bean.getReceiveAddress();
        //收货地址
        tvRunOrderDetailGetAddress.setText("收货地址：" + bean.getReceiveProvince() + bean.getReceiveCity() + bean.getReceiveArea() + " " + bean.getReceiveAddress() + bean.getReceiveAddress2());

        // A blank receiver phone hides this view, and runner_call in goClick then reads its empty
        // text.
        if (StringUtils.isNotBlank(bean.getReceivePhone())) {
            tvRunOrderDetailGetPhone.setVisibility(View.VISIBLE);
            tvRunOrderDetailGetPhone.setText(bean.getReceivePhone());
        } else {
            tvRunOrderDetailGetPhone.setVisibility(View.GONE);
        }
        tvRunOrderDetailOrderContent.setText("订单内容：" + "[" + bean.getRuntaskName() + "]" + bean.getItemName() + "," + bean.getRemarks());
        tvRunOrderDetailOrderNo.setText("订单号：" + bean.getOrderNo());
        // getServiceDistance is parsed as a double and divided by 1000, so "2500" shows 2.5km; a
        // null or non-numeric value makes Double.valueOf throw.
        tvRunOrderDetailRance.setText("订单距离：" + (Double.valueOf(bean.getServiceDistance()) / 1000) + "km");
        tvRunOrderDetailOrderAmount.setText("订单费用：" + new MoneyUtil().turnTwoDotNumber(bean.getPayMoney()) + "元");
        // Orders whose runtask name is "同城代买" label the time with "送达时间", and all others with
        // "取货时间"; a blank service time leaves only the label.
        if ("同城代买".equals(bean.getRuntaskName())) {
            tvRunOrderDetailOrderTime.setText(StringUtils.isNotBlank(bean.getServiceTime()) ? "送达时间：" + DateTimeUtils.timeStamp2Date(bean.getServiceTime(), "yyyy-MM-dd HH:mm") : "送达时间：");
        } else {
            tvRunOrderDetailOrderTime.setText(StringUtils.isNotBlank(bean.getServiceTime()) ? "取货时间：" + DateTimeUtils.timeStamp2Date(bean.getServiceTime(), "yyyy-MM-dd HH:mm") : "取货时间：");
        }

        //根据订单状态设置操作按钮
        if (StringUtils.equals("未开始", new ApiResCode().assignOrderStatus(bean))) {
            btnRunOrderDetailOperate.setText("开始任务");
        } else {
            btnRunOrderDetailOperate.setText("完成任务");
        }
        if (StringUtils.equals("已完成", new ApiResCode().assignOrderStatus(bean))) {
            btnRunOrderDetailOperate.setVisibility(View.GONE);
        }

    }

    @Override
    public void queryOrderDetailResult(OrderDetailResBean result) {

        // A null result changes nothing, including the points kept from earlier refreshes.
        if (result == null) return;
        setUI(result);

        // Locations are "longitude,latitude": text after the first comma becomes the latitude and
        // text before it the longitude, so "120.15,30.28" gives LatLng(30.28, 120.15). A value
        // without a comma makes substring(0, -1) throw.
        if (StringUtils.isNotBlank(result.getSenderLocation())) {
            String senderLocation = result.getSenderLocation();
            String senderLat = senderLocation.substring(senderLocation.indexOf(",") + 1);
            String senderLng = senderLocation.substring(0, senderLocation.indexOf(","));
            senderLatLng = new LatLng(Double.valueOf(senderLat), Double.valueOf(senderLng));
        }

        if (StringUtils.isNotBlank(result.getReceiverLocation())) {
            String receiverLocation = result.getReceiverLocation();
            String receiverLat = receiverLocation.substring(receiverLocation.indexOf(",") + 1);
            String receiverLng = receiverLocation.substring(0, receiverLocation.indexOf(","));
            receiverLatLng = new LatLng(Double.valueOf(receiverLat), Double.valueOf(receiverLng));
        }

        // senderLatLng and receiverLatLng are fields and persist across refreshes, so a location
        // missing from this response keeps its earlier value. Markers are scheduled only when at
        // least one point is known.
        if (senderLatLng == null && receiverLatLng == null) return;
        // The camera and markers are applied one second later on the main thread by mHandler; each
        // detail result queues another such message.
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Created by a field initializer on the main thread, so it handles messages on the main
     * looper; onDestroy clears its queue.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // This centres on receiverLatLng (senderLatLng when only the sender is known) at
                    // zoom 10, tilt 0 and bearing 30, animated over 1000 ms by changeCamera.
                    changeCamera(
                            CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    receiverLatLng != null ? receiverLatLng : senderLatLng, 10, 0, 30)), null);
                    // clear removes the markers from earlier refreshes before the current points
                    // are drawn, so each known point has exactly one marker.
                    aMap.clear();
                    // Hue 0 (red) marks the sender point; hue 120 (green) marks the receiver point. A
                    // point not known gets no marker.
                    if (senderLatLng != null) aMap.addMarker(new MarkerOptions()
                            .position(senderLatLng)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    if (receiverLatLng != null) aMap.addMarker(new MarkerOptions()
                            .position(receiverLatLng)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                    break;
            }
        }
    };

    @Override
    public void startRunTaskResult(Boolean success) {//开始任务
        // A failed start changes nothing. On success, autoRefresh reloads the detail so that setUI
        // switches the button text, and the event tells EventBusBeanRefreshHome listeners to
        // reload.
        if (!success) return;
        showToast("【任务已开始】");
        mRefreshLayout.autoRefresh();
        EventBusUtil.postEvent(new EventBusBeanRefreshHome());
    }

    @Override
    public void finishRunTaskResult(Boolean success) {//完成任务
        // Unlike the start result, this hides the button at once instead of waiting for setUI to
        // see "已完成" after the refresh.
        if (!success) return;
        showToast("【任务已结束】");
        mRefreshLayout.autoRefresh();
        btnRunOrderDetailOperate.setVisibility(View.GONE);
        EventBusUtil.postEvent(new EventBusBeanRefreshHome());
    }
}
