package com.ce.runner.main_assign.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_assign.model.AssignModel;
import com.ce.runner.support.ServerSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignLocationTest {
    private StandInServer server;

    @Before
    public void start() {
        server = ServerSupport.start();
        // This runner receives orders and holds none.
        GrabTab.session(server, "13800000006");
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject reported() {
        ServerSupport.waitFor(() -> server.location("U1006") != null);
        return server.location("U1006").get(0).getAsJsonObject();
    }

    @Test
    public void eachFixIsKeptAndReported() {
        // The tab asks for the location itself and starts locating on the user's grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = GrabTab.open().getActivity();
        // Both the switch and the runner's state ask; the second ask is turned down at once.
        ServerSupport.waitFor(() -> "【开始接单】".equals(ShadowToast.getTextOfLatestToast()) && GrabTab.noDialog());
        // The system's request screen is the one the user answers.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The permission request goes out as an activity started for result, so the test answers
        // it by calling onRequestPermissionsResult with that request code.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        // Locating has not started while the permission has only been asked for.
        assertFalse(GrabTab.locating());
        // The permission is granted on the shadow application as well as passed as
        // PERMISSION_GRANTED, so the app's own permission checks agree with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ServerSupport.waitFor(GrabTab::locating);
        // The client hands on a fix once its 30 s interval has passed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // A GPS fix with satellites and an altitude, which the client does not take for a mock one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.540503123);
        fix.setLongitude(113.953438123);
        fix.setAltitude(12);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);

        JsonObject location = reported();
        // A zero here would mean the fix never reached AppParams.lat.
        assertNotEquals(0, AppParams.lat, 0);
        // The expected strings are lat and lng cut to nine and ten characters. For a two-digit
        // latitude and a three-digit longitude that keeps six decimals, for example 22.540503 and
        // 113.953438 for this fix if it is kept unchanged.
        assertEquals(String.valueOf(AppParams.lat).substring(0, 9), location.get("latitude").getAsString());
        assertEquals(String.valueOf(AppParams.lng).substring(0, 10), location.get("longitude").getAsString());
        // The report also carries a coordinateSystem field, expected to be 0 here.
        assertEquals(0, location.get("coordinateSystem").getAsInt());
    }

    /**
     * Reports without waiting on the callback; the tests poll the server instead.
     */
    private static void report(String latitude, String longitude) {
        new AssignModel().updateRunPersonLocation(latitude, longitude, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
            }
        });
    }

    @Test
    public void coordinatesAreCutToSixDecimals() {
        // The cut truncates rather than rounds: 39.916527123 becomes 39.916527, and in the second
        // report 99.123456789 becomes 99.123456, where rounding would give 99.123457.
        report("39.916527123", "116.397128456");
        JsonObject location = reported();
        assertEquals("39.916527", location.get("latitude").getAsString());
        assertEquals("116.397128", location.get("longitude").getAsString());

        // A longitude under 100 degrees and a latitude with few decimals.
        report("22.5", "99.123456789");
        // A latitude with fewer than six decimals is sent as it is, so 22.5 stays 22.5. Waiting
        // for it makes sure the second report, not the first, is the one read.
        ServerSupport.waitFor(() -> "22.5".equals(server.location("U1006").get(0).getAsJsonObject().get("latitude").getAsString()));
        assertEquals("99.123456", reported().get("longitude").getAsString());
    }
}
