/*
 * The application class. It keeps a static reference to itself for getAppContext, records screen
 * width, height and density in static fields, and initialises AgeraBus and Bugly at startup.
 */
package com.ce.runner.a_base.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ce.runner.a_base.utils.LogUtil;
import com.tencent.bugly.Bugly;

import java.lang.reflect.Method;

import xyz.zpayh.bus.AgeraBus;

public class App extends Application {
    /**
     * Set in onCreate; getAppContext returns null before then.
     */
    private static App appContext;
    public static int deviceWidthPixels = 0;
    public static int deviceHeightPixels = 0;
    public static int deviceDensity = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before getScreenInfo, which reads the screen through appContext.
        appContext = this;
        getScreenInfo();
        AgeraBus.init(this);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void getScreenInfo() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        deviceWidthPixels = dm.widthPixels;
        deviceHeightPixels = dm.heightPixels;
        // The cast truncates, e.g. a density of 2.75 is stored as 2.
        deviceDensity = (int) dm.density;
        // Overwrites width and height with the real display size when it can be read.
        readRealScreenSize();
    }

    private int readRealScreenSize() {

        DisplayMetrics dm = new DisplayMetrics();
        int densityDpi = 0;

        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            // 通过反射获取包含虚拟按键在内的真实屏幕尺寸
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display, dm);
            // Only positive readings replace the earlier values, and on any exception the
            // getDisplayMetrics figures remain.
            if (dm.heightPixels > 0)
                deviceHeightPixels = dm.heightPixels;
            if (dm.widthPixels > 0)
                deviceWidthPixels = dm.widthPixels;
        } catch (Exception e) {
            LogUtil.printE(e);
        }
        return densityDpi;
    }

    public static void exitApp() {
        // Ends the whole process immediately with status 0.
        System.exit(0);
    }
}
