package com.ce.runner.a_base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.ce.runner.a_base.bean.EventBusBean;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.FullStatusBar;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：Activity基类<br/>
 * <p>
 <ul>
 <li>onCreate初始化ButterKnife、设置状态栏，并且设置竖屏</li>
 <li>onCreate时创建Presenter和数据</li>
 <li>onCreate时绑定事件</li>
 <ul>
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    private String subClassName = "";
    /**
     * 是or否绑定EventBus事件
     */
    protected boolean needEventBus = false;


    private void doBeforeSetContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatus();
    }

    /**
     * 设置状态栏
     */
    protected void setStatus() {
        //这里是沉浸式 直接设置透明颜色 和 statusBar 的 颜色一致 这里是白色 则 里面的字体应该是 黑色的
        //若状态栏改为其他颜色可以是顶部header 颜色一致  这个时候 statusBar 的 字体为 白色 就需要设置false 了
        //如果这里想显得 统一点 那就是 两个都是 非沉浸的就好了
        FullStatusBar.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE);
        FullStatusBar.setSystemStatus(this, true, false);
    }

    /**
     * Order matters: the layout is set before ButterKnife binds views, then initPresenter and
     * initView run, and EventBus registration comes last. Subclasses may therefore still set
     * needEventBus inside initPresenter or initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and status bar are applied before the layout is inflated.
        doBeforeSetContentView();
        setContentView(getLayoutId());
        // Must be set before setEventBus runs, which uses it in its log lines.
        subClassName = this.getClass().getSimpleName();//获取子类简称
        //初始化Bufferknife
        ButterKnife.bind(this);
        //初始化Presenter
        initPresenter();
        //初始化控件
        initView();
        //绑定EventBus事件
        setEventBus(needEventBus);
    }

    /**
     * ***************** BasePresenter **********************
     */
    /**
     * 在base中执行presenter的初始化工作，如果有其他不影响业务的初始化工作，可以在@initView中执行
     */
    public abstract void initPresenter();


    /**
     * ***************** BaseView **********************
     */
    /**
     * <p>描述：获取Activity的布局</p>
     */
    public abstract int getLayoutId();

    /**
     * <p>描述：初始化控件</p>
     */
    public abstract void initView();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded, so this does nothing when needEventBus was false.
        setEventBus(false);
    }

    /***************** BaseView **********************/

    /**
     * <p>描述：设置绑定取消EventBus事件</p>
     *
     * @param isSetting true为绑定，flase为取消绑定
     */
    public void setEventBus(boolean isSetting) {
        if (isSetting) {
            // EventBus register throws if the object is already registered, and also if its class
            // has no @Subscribe method, so subclasses enabling needEventBus need one.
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
     * <p>描述：Base类的显示toast</p>
     *
     * @param tipString 文字内容
     */
    public void baseToast(String tipString) {
        ToastUitl.showShort(tipString);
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
        // Same as passing a null bundle: the Intent carries no extras.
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
        intent.setClass(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Calls the Activity's own Intent overload. A null bundle adds no extras.
        startActivityForResult(intent, requestCode);
    }

    /**
     * <p>描述：页面跳转</p>
     *
     * @param act    跳转的Act
     * @param bundle 传递的数据
     */
    public void startActivity(Class<?> act, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /***************** 页面跳转 **********************/
}
