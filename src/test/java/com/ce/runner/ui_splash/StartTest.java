/*
 * Drives the app's launch path under Robolectric: each test starts the launcher SplashActivity,
 * which must already be finishing, and reads the next activity it started to see where it leads.
 * The first test follows a fresh install through the three-page welcome guide, its dot indicator,
 * a chain of permission requests and the start button into MainActivity, then checks that a second
 * launch skips the guide. The second test stores preferences before launching and checks that the
 * splash copies the stored user into AppParams. Statics.reset() runs before each test.
 */
package com.ce.runner.ui_splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ce.runner.R;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_splash.view.SplashActivity;
import com.ce.runner.ui_welcome.view.WelcomeGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        Statics.reset();
    }

    /**
     * Builds SplashActivity with a MAIN intent in the LAUNCHER category and runs it through
     * setup(). The splash must already be finishing, and the intent it started is returned so each
     * caller can read which screen comes next.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideUntilItsStartButton() {
        Intent guide = launch();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(R.id.WelcomeGuide_viewpager);
        ViewGroup dots = activity.findViewById(R.id.WelcomeGuide_Dot_Layout);
        View start = activity.findViewById(R.id.WelcomeGuide_Start_Btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // For each of the three pages, only the dot at the page's index is drawn from the light
        // drawable and the rest from the gray one. The start button is shown only on the last
        // page. For example, on page 1, dot 1 is light, dots 0 and 2 are gray, and the button is
        // GONE.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            for (int dot = 0; dot < 3; dot++) {
                int lit = shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId();
                assertEquals(dot == page ? R.drawable.welcome_guide_light_dot : R.drawable.welcome_guide_gray_dot, lit);
            }
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, start.getVisibility());
        }

        // Each answer asks for the next permission: phone state, location, storage, camera.
        ShadowActivity shadow = shadowOf(activity);
        // Storage is asked for in one request of two permissions, so the loop checks only the
        // first name and the count of names. Every answer is a denial, so the guide must still go
        // on to its next request after a refusal.
        String[][] chain = {{Manifest.permission.READ_PHONE_STATE}, {Manifest.permission.ACCESS_FINE_LOCATION},
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                {Manifest.permission.CAMERA}};
        for (int i = 0; i < chain.length; i++) {
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            assertEquals(chain[i][0], asked.requestedPermissions[0]);
            assertEquals(chain[i].length, asked.requestedPermissions.length);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
        }

        start.performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Once the guide has been passed through, a new launch goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void laterLaunchLoadsTheStoredUserAndGoesToTheMainScreen() {
        // The first-install key is the string "com.ce.runner1.0.3" joined to
        // ShareKey_FirstInstall. Storing false under it, together with a login flag and a user id,
        // makes this a later launch by a logged-in user.
        ShareConfig.saveBoolean("com.ce.runner1.0.3" + new ShareConfigKey().ShareKey_FirstInstall, false);
        ShareConfig.saveBoolean(new ShareConfigKey().ShareKey_LoginStatus, true);
        ShareConfig.saveString(new ShareConfigKey().ShareKey_UserID, "U1001");
        // AppParams.userID is empty before the splash runs, so "U1001" afterwards can only come
        // from the stored value.
        assertEquals("", AppParams.userID);

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("U1001", AppParams.userID);
        assertTrue(AppParams.loginStatus);
    }
}
