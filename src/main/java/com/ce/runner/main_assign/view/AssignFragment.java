/*
 * Shows the list of open orders a runner can grab and drives the runner's order-taking switch. The
 * presenter is called for list pages, switch changes, runner state, grabbing and location reports,
 * and it answers through the view callbacks here. Opening the switch stores the open status and
 * starts TimerRunningService. With permission it also starts 30-second location fixes, whose
 * positions go back to the presenter. Closing the switch or a blocked account stops location and
 * cancels the AlarmReceiver alarm, and handSwitch, isTimerRefresh and offSet carry state between
 * the listeners and these callbacks.
 */
package com.ce.runner.main_assign.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.ce.runner.R;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.alarm.AlarmReceiver;
import com.ce.runner.a_base.alarm.TimerRunningService;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.EventBusBeanLogout;
import com.ce.runner.a_base.bean.EventBusBeanTurnHome;
import com.ce.runner.a_base.bean.RefreshOrder;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.HandlerMessType;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_assign.contract.AssignContract;
import com.ce.runner.api_assign.presenter.AssignPresenter;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main_assign.adapter.AssignAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.agera.Receiver;
import com.google.android.agera.Updatable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zpayh.bus.AgeraBus;

/**
 * @Description:    抢单界面
 * @ClassName :     AssignFragment
 */
public class AssignFragment extends BaseFragment implements AssignContract.AssignView
        , LocationSource,AMapLocationListener,Updatable {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.refreshLayout_Assign)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.assignReView)
    RecyclerView mRecyclerView;
    private AssignAdapter mAdapter;
    private AssignPresenter assignPresenter;
    private AlarmReceiver alarmReceiver;
    /**
     * The adapter is given this very list. A pull refresh clears it, each page result is appended
     * to it, and the click listeners index into it by adapter position.
     */
    private ArrayList<AssignListResBean> mData = new ArrayList<>();
    private List<String> mDataOrder = new ArrayList<>();
    private AssignListResBean assignBean = null;
    /**
     * Start offset of the next page request. It is reset to 0 on pull refresh and grows by a
     * page's size only when that page has 10 or more rows, e.g. 0, then 10, then 20.
     */
    private int offSet = 0;
    /**
     * When false, the next switch listener call is swallowed and sets it back to true, so a switch
     * change made from code is not sent to the server as a user toggle.
     */
    private boolean handSwitch = true; //手动触发标志
    /**
     * Set by a RefreshOrder bus update before it starts a refresh. Results that arrive while it is
     * true do not play the alert sound.
     */
    private boolean isTimerRefresh = false;
    @Bind(R.id.img_Assign_NoData)
    ImageView imgNoData;
    AudioManager am ;
    MediaPlayer mMediaPlayer;
    /**
     * Music stream volumes read once in initView. max is used to play the alert loudly, and
     * current is restored when the alert finishes.
     */
    int max ;
    int current ;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Tracks whether mlocationClient is running, so startLocation and stopLocation each act only
     * on a real change of state.
     */
    private boolean isStartMapLocation = false;
    AMapLocationClientOption option = new AMapLocationClientOption();

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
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
        // Once the view binder's unbind has set mRefreshLayout to null, a presenter answer that
        // arrives later returns here without touching any views.
        if (mRefreshLayout==null){
            return;
        }
        mRefreshLayout.finishRefresh();
        isTimerRefresh = false;
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    public int getLayoutId() {
        needEventBus = true;
        return R.layout.fragment_assign;
    }

    private boolean isAdd;
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start of the fragment, so isAdd keeps the RefreshOrder updatable
        // from being added more than once. onDestroy removes it.
        if(!isAdd) {
            isAdd = true;
            AgeraBus.getDefault().addUpdatable(this, RefreshOrder.class);
        }
    }

    @Override
    public void initPresenter() {
        assignPresenter = new AssignPresenter(this);
    }

    private QueryRealNameResBean realNameBean;

    @Override
    public void initView() {
        ntb.setTitleText("抢单");
        ntb.showRightSwitch(switchListener);
        // am, max and current must be set before the completion listener or queryAssignListResult
        // use them. initAdapter must run before initRefresh, whose listeners clear and notify
        // mAdapter.
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        current = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        mMediaPlayer = MediaPlayer.create(mActivity, R.raw.cnwav);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC,current , AudioManager.FLAG_PLAY_SOUND);
            }
        });
        initAdapter();
        //初始化刷新
        initRefresh();
        //初始化定位
        initMap();
    }

    /**
     * If ACCESS_FINE_LOCATION is missing, it is requested with code 200 and the answer comes to
     * onRequestPermissionsResult. If it is already granted, location starts only when logged in
     * and the stored assign status is open.
     */
    private void checkLocationPerssionAndStartLocation() {
        //检查定位权限
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 200);

        }else {
            if (AppParams.loginStatus) {
                if (AppParams.isOpenAssignStatus) {
                    //开始定位
                    startLocation();
                    LogUtil.printD("定位 已开启定位权限");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An ask made while another is still open comes back at once with no results; the open
        // one answers later.
        if (requestCode == 200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获取定位权限，可以刷新界面。
                //开始定位
                startLocation();
            } else {
                //未获取权限
                ToastUitl.showShort("未开启定位权限,请手动到设置去开启权限");
                // After a denial the permission is checked again and requested once more through
                // the activity, so the answer to that second request goes to the activity's
                // callback, not to this method.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 200);

                }else {
                    startLocation();
                }
            }
        }
    }

    //初始化定位
    private void  initMap(){
        setLocationCallBack();
    }

    /**
     * Builds the client once, from initView, with this fragment as its listener; startLocation
     * only starts it. A high-accuracy fix is requested every 30000 ms, that is every 30 seconds,
     * until stopLocation.
     */
    private void setLocationCallBack() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mActivity);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //每30s请求一次定位
        mLocationOption.setInterval(30000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    private void startLocation() {
        if (mlocationClient != null && !isStartMapLocation) {
            isStartMapLocation = true;
            mlocationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (mlocationClient != null && isStartMapLocation) {
            isStartMapLocation=false;
            mlocationClient.stopLocation();
        }
        // Cancelling needs a PendingIntent equal to the one that set the alarm: the same
        // AlarmReceiver intent with request code 0. This step runs even when location was never
        // started.
        AlarmManager manager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(mActivity, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(mActivity, 0, i, 0);
        manager.cancel(pi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopLocation first clears the location flag and the alarm. Then the client and the
        // player are released and the bus updatable added in onStart is removed.
        stopLocation();
        mlocationClient.onDestroy();
        mMediaPlayer.release();
        AgeraBus.getDefault().removeUpdatable(this,RefreshOrder.class);
    }

    private void initRefresh() {
        // The refresh gesture is enabled only when both the stored switch status and login are on,
        // and the title switch is set to match.
        if (AppParams.isOpenAssignStatus && AppParams.loginStatus) {
            ntb.setSwitchStatus(true);
            mRefreshLayout.setEnableRefresh(true);
        } else {
            ntb.setSwitchStatus(false);
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh restarts at offset 0 and empties the list first, so
                // queryAssignListResult appends the new first page to an empty list. When logged
                // out, the spinner just closes after 500 ms.
                if (AppParams.loginStatus) {
                    offSet=0;
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    assignPresenter.queryAssignList(String.valueOf(offSet));
                }else {
                    mRefreshLayout.finishRefresh(500);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (AppParams.loginStatus) {
                    // Load more asks for the page at the current offSet, which
                    // queryAssignListResult advanced after the last full page.
                    assignPresenter.queryAssignList(String.valueOf(offSet));
                }else {
                    mRefreshLayout.finishLoadMore(100);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //获取查询实名通过状态
        // The real-name record is read from ShareConfig each time, so an audit passed since shows.
        realNameBean = (QueryRealNameResBean) ShareConfig.readObject(App.getAppContext(), new ShareConfigKey().ShareKey_RealName);
        // Runner state is fetched only when the fragment is shown, the user is logged in and the
        // audit state is "1". The answer arrives in getRunPerosnState, and switchListener checks
        // the same realNameBean before any toggle is sent.
        if (isVisibleToUser) {
            if (AppParams.loginStatus) {
                if (realNameBean != null) {
                    if ("1".equals(realNameBean.getAuditState())) {
                        //获取跑跑员状态
                        showProgress();
                        assignPresenter.getRunPerosnState();
                    }
                }
            }
        }
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        Drawable shape = ContextCompat.getDrawable(getActivity(), R.drawable.divider_common);
        if (shape != null) {
            divider.setDrawable(shape);
        }
        mRecyclerView.addItemDecoration(divider);
        // The adapter is handed mData itself, so clearing or appending to mData is what changes
        // the rows.
        mAdapter = new AssignAdapter(R.layout.item_recycle_assign, mData);
        // The adapter's own load-more is off; paging is driven by mRefreshLayout's load-more
        // instead.
        mAdapter.setEnableLoadMore(false);
        //item点击事件
        mAdapter.setOnItemClickListener(listener);
        mAdapter.setOnItemChildClickListener(childClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped row is passed as a Serializable extra to AssignDetailActivity.
            assignBean = mData.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(new AppIntentKey().INTENT_ASSIGNDETAIL, assignBean);
            startActivity(AssignDetailActivity.class, bundle);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            // Grabbing needs the stored switch status to be open and a non-blank order number.
            // Otherwise a toast is shown or the tap is ignored.
            if (!AppParams.isOpenAssignStatus) {
                baseToast("请先打开右上角抢单按钮");
                return;
            }
            if (StringUtils.isBlank(mData.get(position).getOrderNo())) {
                return;
            }
            final String orderNo = mData.get(position).getOrderNo();
            final TipDialog dialog = new TipDialog(getActivity());
            dialog.setMessage("确认抢单？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showProgress();
                            // The order tapped, even if a refresh has replaced the list since.
                            assignPresenter.applyAssignTask(orderNo);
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
        }
    };

    @OnClick({})
    public void goClick(View view) {
        switch (view.getId()) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void queryAssignListResult(List<AssignListResBean> data) {
        // An empty or null result swaps in the no-data image only when nothing is loaded; an empty
        // later page ends load-more and keeps the list. offSet and isTimerRefresh are left as they
        // were.
        if (data == null || data.size() < 1) {
            if (mData.isEmpty()) {
                imgNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        // Any non-empty result that arrives while isTimerRefresh is false raises the music volume
        // to max with flag 2 and plays the alert. The completion listener set in initView restores
        // the earlier volume.
        if (!isTimerRefresh) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC,max, 2);
            mMediaPlayer.start();
        }
        isTimerRefresh = false;
        imgNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Rows are appended to mData and handed back to the adapter, so pages pile up until a pull
        // refresh clears them.
        mData.addAll(data);
        mAdapter.setNewData(mData);
            // A page of 10 or more rows counts as full, so load more stays on and offSet grows by
            // its size, e.g. 10 rows at offset 20 give 30. A shorter page, e.g. 6 rows, turns load
            // more off and leaves offSet unchanged.
            if (data.size()>=10) {
                mRefreshLayout.setEnableLoadMore(true);
                offSet+=data.size();
            }else {
                mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void assignStatusOpen(Boolean state) {
        // handSwitch is cleared before the switch is turned off from code, so this reset is not
        // sent back as a new toggle.
        if (!state) {
            handSwitch = false;
            ntb.setSwitchStatus(false);
            AppParams.saveOpenAssignStatus(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
            AppParams.saveOpenAssignStatus(true);
            //使Service持续运行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mActivity.startForegroundService(new Intent(mActivity, TimerRunningService.class));
            } else {
                mActivity.startService(new Intent(mActivity, TimerRunningService.class));
            }
            //检查定位权限,开始定位,上报定位
            checkLocationPerssionAndStartLocation();
            showToast("【开始接单】");
        }
    }

    @Override
    public void assignStatusClose(Boolean state, String msg) {
        // On failure the switch is put back on and the status stays open, with handSwitch cleared
        // so that reset is not treated as a tap. msg gives the reason in a dialog.
        if (!state) {
            handSwitch = false;
            AppParams.saveOpenAssignStatus(true);
            ntb.setSwitchStatus(true);
            final TipDialog dialog = new TipDialog(getActivity());
            dialog.setMessage(msg)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            dialog.setCancelable(true);
            dialog.setTitleVisi(false);
        } else {
            //Service执行定时器停止
            AppParams.saveOpenAssignStatus(false);
            showToast("【停止接单】");
            //停止了定位,上报定时器停止
            stopLocation();
            AppParams.isOpenAssignStatus=false;
        }
    }

    @Override
    public void getRunPerosnState(AssignStatus status) {
        // A person state of "0" applies receiveOrderState to the switch, the refresh gesture and
        // location. States "1" and "2" block the account and stop location, and any other value
        // changes nothing.
        switch (status.getPersonState()) {
            case "0":
                //正常
                if ("0".equals(status.getReceiveOrderState())) {//否
                    ntb.setSwitchStatus(false);
                    handSwitch = true; //手动
                    mRefreshLayout.setEnableRefresh(false);
                    AppParams.saveOpenAssignStatus(false);
                    //关闭定位服务,停止定时上报定位
                    stopLocation();
                } else if ("1".equals(status.getReceiveOrderState())) {//是
                    ntb.setSwitchStatus(true);
                    handSwitch = true; //手动
                    mRefreshLayout.setEnableRefresh(true);
                    //抢单开关状态已开启 并且 检查定位权限 停止定位,定时上报定位
                    mRefreshLayout.autoRefresh();
                    mRefreshLayout.finishRefresh();
                    isTimerRefresh = false;
                    AppParams.saveOpenAssignStatus(true);
                    //检查定位权限,开始定位,上报定位
                    checkLocationPerssionAndStartLocation();
                    //使Service持续运行
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mActivity.startForegroundService(new Intent(mActivity, TimerRunningService.class));
                    } else {
                        mActivity.startService(new Intent(mActivity, TimerRunningService.class));
                    }
                }
                break;
            // The switch is left where it is, but refresh and location stop; handSwitch is cleared
            // so the next switch change is ignored.
            case "1":
                //拉黑名单
                baseToast("账号被拉黑名单");
                mRefreshLayout.setEnableRefresh(false);
                handSwitch = false;
                //停止了定位,上报定时器停止
                stopLocation();
                break;
            case "2":
                baseToast("账号被冻结");
                mRefreshLayout.setEnableRefresh(false);
                handSwitch = false;
                //停止了定位,上报定时器停止
                stopLocation();
                break;
        }
    }

    @Override
    public void applyAssignTaskResult(Boolean state) {
        // Only a successful grab shows the dialog, and its confirm button posts
        // EventBusBeanTurnHome.
        if (!state) return;
        final TipDialog dialog = new TipDialog(getActivity());
        dialog.setMessage("抢单成功")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //进入首页待取货页面
                        EventBusUtil.postEvent(new EventBusBeanTurnHome());
                    }
                })
                .show();
        dialog.setCancelable(true);
        dialog.setTitleVisi(false);
    }

    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The checks run in order. A change made from code is swallowed once. Then login and
            // an audit state of "1" in realNameBean are required, and each failure turns the
            // switch back off while keeping handSwitch true. Only after both pass is "1" for on or
            // "0" for off sent.
            if (!handSwitch) {
                handSwitch = true;
                return;
            }
            if (!AppParams.loginStatus) {
                ntb.setSwitchStatus(false);
                handSwitch = true;
                baseToast("请先登陆");
                return;
            }
            //实名认证失败
            if (realNameBean == null || !"1".equals(realNameBean.getAuditState())) {
                ntb.setSwitchStatus(false);
                handSwitch = true;
                baseToast("请先实名");
                return;
            }
            showProgress();
            if (isChecked) {
                assignPresenter.assignStatus("1");
            } else {
                assignPresenter.assignStatus("0");
            }
        }
    };

    /**
     * Runs on the looper of the thread that built the fragment. ASSIGNTIMER messages start a list
     * refresh when logged in, and any other message code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == new HandlerMessType().ASSIGNTIMER) {
                if (AppParams.loginStatus) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBeanLogout bus) {
        handSwitch = false;
        ntb.setSwitchStatus(false);
        handSwitch = true;
        stopLocation();
    }

    @Override
    public void update() {
        // Reads the latest RefreshOrder posted on AgeraBus. Only a successful value marks the
        // refresh as timer-driven, so it plays no alert, and then starts a list refresh.
        AgeraBus.getDefault().getSupplier(RefreshOrder.class).get().ifSucceededSendTo(new Receiver<RefreshOrder>() {
            @Override
            public void accept(@NonNull RefreshOrder value) {
                isTimerRefresh = true;
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void updateRunPersonLocation() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation!=null) {
            // Error code 0 is a successful fix. Only then are AppParams.lat and AppParams.lng
            // updated and the position reported. A null location is ignored.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                AppParams.lat =amapLocation.getLatitude();
                AppParams.lng =amapLocation.getLongitude();
                amapLocation.getAccuracy();//获取精度信息

                //上报已经定位成功的跑跑员地理位置
                assignPresenter.updateRunPersonLocation(String.valueOf(amapLocation.getLatitude()),String.valueOf(amapLocation.getLongitude()));
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * These LocationSource methods stay empty; positions arrive through mlocationClient's
     * listener, onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
