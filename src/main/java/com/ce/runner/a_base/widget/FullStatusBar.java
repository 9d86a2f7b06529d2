package com.ce.runner.a_base.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon style of a screen.
 */
public class FullStatusBar {

    /**
     * @param color      status bar colour where dark icons can be drawn on it (Android 6 and up)
     * @param colorBelowM status bar colour on older systems, whose icons are always light
     */
    public static void setUseStatusBarColor(Activity activity, int color, int colorBelowM) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : colorBelowM);
    }

    /**
     * @param darkIcons  dark status bar icons, for a light bar
     * @param fullScreen lay the content out under the status bar
     */
    public static void setSystemStatus(Activity activity, boolean darkIcons, boolean fullScreen) {
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
