/*
 * Abstract base for fragments built on LazyLoadFragment. onCreateView inflates the layout once and
 * keeps it, binds ButterKnife views, then calls the subclass hooks initPresenter and initView, and
 * registers with the default EventBus when needEventBus is set. onAttach stores the host activity,
 * which the navigation helpers use to build and start intents. onDestroy unregisters from
 * EventBus. A subclass must set needEventBus before onCreateView runs for registration to happen.
 */
package com.ce.runner.a_base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ce.runner.a_base.bean.EventBusBean;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.LazyLoadFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment extends LazyLoadFragment {
    /**
     * This is filled in onCreateView and only tags the EventBus log lines, so it is empty before
     * the first view creation.
     */
    private String subClassName = "";
    protected View rootView;
    protected Activity mActivity;
    /**
     * 是or否绑定EventBus事件
     */
    protected boolean needEventBus = false;

    /**
     * <p>描述：获取Fragment的布局</p>
     */
    public abstract int getLayoutId();

    /**
     * <p>描述：初始化控件</p>
     */
    public abstract void initView();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only the first time; later calls reuse the cached view, yet
        // binding, initPresenter and initView run again on it. attachToRoot is false because the
        // fragment system attaches the returned view itself.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        subClassName = this.getClass().getSimpleName();//获取子类简称

        //初始化Bufferknife
        ButterKnife.bind(this, rootView);
        //初始化Presenter
        initPresenter();
        //初始化控件
        initView();
        //绑定EventBus事件
        setEventBus(needEventBus);

        return rootView;
    }


    /**
     * ***************** BasePresenter **********************
     */
    /**
     * 在base中其他初始化工作，可以在此初始
     */
    public abstract void initPresenter();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not when the view is destroyed, keeps the subscription alive for the
        // whole fragment lifetime.
        setEventBus(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; mActivity stays null until attach,
        // so the navigation helpers only work after it.
        mActivity = (Activity) context;
    }


    /***************** BaseView **********************/

    /**
     * <p>描述：获取根布局</p>
     */
    public View getStateViewRoot() {
        return rootView;
    }

    /**
     * <p>描述：Base类的显示toast</p>
     *
     * @param tipString 文字内容
     */
    public void baseToast(String tipString) {
        ToastUitl.showShort(tipString);
    }

    /**
     * <p>描述：设置绑定取消EventBus事件</p>
     *
     * @param isSetting true为绑定，flase为取消绑定
     */
    public void setEventBus(boolean isSetting) {
        // Each branch first checks the current state, because the default EventBus rejects
        // registering a subscriber that is already registered.
        if (isSetting) {
            if (!EventBus.getDefault().isRegistered(this)) {
                LogUtil.printI(subClassName + "注册EventBus");
                EventBus.getDefault().register(this);
            }

        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                LogUtil.printI(subClassName + "解除EventBus");
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * <p>描述：EventBus事件发送</p>
     *
     * @param bus 事件bean
     */
    public void postEvents(EventBusBean bus) {
        EventBus.getDefault().post(bus);
    }

    /***************** 页面跳转 **********************/

    /**
     * <p>描述：页面跳转 </p>
     *
     * @param act 跳转的Act
     */
    public void startActivity(Class<?> act) {
        startActivity(act, null);
    }

    /**
     * <p>描述：页面跳转</p>
     *
     * @param act           跳转的Act
     * @param requestCode   请求码
     */
    public void startActivityForResult(Class<?> act, int requestCode) {
        startActivityForResult(act, null, requestCode);
    }

    /**
     * <p>描述：页面跳转</p>
     *
     * @param act           跳转的Act
     * @param bundle        传递的数据
     * @param requestCode   请求码
     */
    public void startActivityForResult(Class<?> act, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The request goes through the host activity, so the result arrives in the activity's
        // onActivityResult, not this fragment's.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * <p>描述：页面跳转</p>
     *
     * @param act    跳转的Act
     * @param bundle 传递的数据
     */
    public void startActivity(Class<?> act, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mActivity, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
    }
    /***************** 页面跳转 **********************/
}
