/*
 * Each screen is built with Robolectric's buildActivity and setup, given time for queued work,
 * then printed and drawn. The next intent comes from the shadow start queues of the activity and
 * the application. The loop ends after ten screens, or when no activity with a component was
 * started. A welcome guide screen that starts nothing by itself is first paged to its end and its
 * start button clicked.
 */
package com.ce.runner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, against the stand-in server: follows each screen the app
 * starts, prints its visible texts and draws it to target/screens/. Run it with the command in the
 * README; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = ServerSupport.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Capped at ten screens, so two screens that start each other cannot loop forever. screen
        // counts from 1 and numbers both the printed headings and the file names.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            ServerSupport.waitFor(() -> true);
            // The pause gives background work time to post back. Idling the main looper then runs
            // those posted tasks, so the screen shows their results before it is read.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, activity);
            intent = nextScreen(activity);
            View start = activity.findViewById(R.id.WelcomeGuide_Start_Btn);
            // Only taken when the screen started nothing by itself and has the start button, so no
            // other screen is ever clicked.
            if (intent == null && start != null) {
                // The welcome guide shows its start button on the last page; swipe there first.
                ViewPager pager = activity.findViewById(R.id.WelcomeGuide_viewpager);
                // count minus one is the last page, e.g. three pages give index 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                start.performClick();
                intent = nextScreen(activity);
            }
        }
        server.stop();
    }

    /** The next screen of the app that was started, passing over the system's (permission requests). */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        // Asks the activity's queue first and, once that is empty, the application's. Intents
        // without a component are dropped, so the loop drains both queues until an explicit one
        // appears or both are empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null
                || (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Every intent reaching here names a component: the first one is built with setClass, and
        // nextScreen returns only intents that have one.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(int screen, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // 1080 by 1920 pixels is the configured 360 by 640 dp times xxhdpi's factor of 3, so the
        // drawing matches the size the activity was configured for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The two-digit prefix keeps files in screen order, e.g. screen 1 gives
        // 01-SplashActivity.png. A file of the same name is overwritten on the next run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", screen, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so no text inside a GONE or
        // INVISIBLE container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well,
        // depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
