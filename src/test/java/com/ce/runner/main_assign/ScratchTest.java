package com.ce.runner.main_assign;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.main_assign.view.AssignFragment;
import com.ce.runner.support.Statics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        Statics.reset();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { System.out.println("DS " + ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssignFragment f = new AssignFragment();
        f.setUserVisibleHint(false);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        System.out.println("created");
        AppParams.loginStatus = true; AppParams.isOpenAssignStatus = true;
        java.lang.reflect.Method m = AssignFragment.class.getDeclaredMethod("startLocation");
        m.setAccessible(true);
        m.invoke(f);
        LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(30));
        for (int i = 0; i < 50; i++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(39.916527123); l.setLongitude(116.397128456); l.setAccuracy(5); l.setAltitude(50); l.setSpeed(1); android.os.Bundle b = new android.os.Bundle(); b.putInt("satellites", 8); l.setExtras(b); l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (AppParams.lat != 0) break;
        }
        Object lis = shadowOf(lm).getRequestLocationUpdateListeners().get(0);
        java.lang.reflect.Field fa = lis.getClass().getDeclaredField("a"); fa.setAccessible(true);
        Object g = fa.get(lis);
        for (String n : new String[]{"i","w","y","e","a","c"}) { java.lang.reflect.Field ff = g.getClass().getDeclaredField(n); ff.setAccessible(true); System.out.println("G." + n + "=" + ff.get(g)); }
        Object h = null; { java.lang.reflect.Field ff = g.getClass().getDeclaredField("a"); ff.setAccessible(true); h = ff.get(g); }
        java.lang.reflect.Field fd = h.getClass().getDeclaredField("a"); fd.setAccessible(true); Object d = fd.get(h);
        for (java.lang.reflect.Field ff : d.getClass().getDeclaredFields()) { ff.setAccessible(true); if (!java.lang.reflect.Modifier.isStatic(ff.getModifiers())) { Object v = ff.get(d); String sv; try { sv = String.valueOf(v); } catch (Throwable t) { sv = v.getClass().getName(); } System.out.println("D." + ff.getName() + "=" + sv); } }
        System.out.println("lat " + AppParams.lat + " " + AppParams.log + " providers " + shadowOf(lm).getRequestLocationUpdateListeners());
    }
}
