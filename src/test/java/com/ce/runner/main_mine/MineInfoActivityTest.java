/*
 * Tests the profile screen: its texts for an approved runner, which rows open which screens, the
 * head photo upload from gallery and camera, and the permissions asked for before taking a photo.
 * The upload is followed through EventBus. The test registers itself, collects every posted String
 * in posted and waits for the update event, then fetches the uploaded image from the URL in
 * AppParams.userHeadUrl and checks its size. stop() unregisters the test and stops the server, so
 * each test must start one.
 */
package com.ce.runner.main_mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main_mine.view.MineInfoActivity;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_changenick.view.UpdateNickNameActivity;
import com.ce.runner.ui_realname.view.RealNameActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static com.ce.runner.support.PhotoSupport.allowPhotos;
import static com.ce.runner.support.PhotoSupport.capture;
import static com.ce.runner.support.PhotoSupport.fromCamera;
import static com.ce.runner.support.PhotoSupport.fromGallery;
import static com.ce.runner.support.PhotoSupport.size;
import static com.ce.runner.support.PhotoSupport.withText;
import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
    private StandInServer server;
    /**
     * Filled by onEvent and read by the waitFor lambda. It is cleared before each upload, so an
     * earlier event cannot end the next wait.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void profileShowsTheRunnerOpensItsRowsAndUploadsANewHeadPhoto() throws Exception {
        server = ServerSupport.start();
        // Registered before any upload, so its event is not missed.
        EventBus.getDefault().register(this);
        ServerSupport.login(server, ServerSupport.APPROVED);
        // The record as the main screen saves it for this runner.
        AppParams.saveRealNameInfo(new Gson().fromJson("{runnerName:'李晓',cardID:'440305********1234',auditState:'1',auditReason:'',personCode:'R1001'}",
                QueryRealNameResBean.class));
        ActivityController<MineInfoActivity> controller = Robolectric.buildActivity(MineInfoActivity.class).setup();
        MineInfoActivity activity = controller.get();
        allowPhotos();
        assertEquals("李晓跑", text(activity, R.id.tv_MineInfo_NickName));
        assertEquals(ServerSupport.APPROVED, text(activity, R.id.tv_MineInfo_Phone));
        assertEquals("已实名", text(activity, R.id.tv_MineInfo_RealName));

        activity.findViewById(R.id.tv_MineInfo_Phone).performClick();
        // The phone row only shows a toast.
        assertEquals("【手机号暂时不支持更改】", ShadowToast.getTextOfLatestToast());
        // Idling between taps lets the previous tap's work finish before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.al_MineInfo_NickName).performClick();
        assertEquals(UpdateNickNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.al_MineInfo_RealName).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A 1000 by 1000 gallery photo comes back from the server as 250 by 250.
        fromGallery(activity, activity.findViewById(R.id.al_MineInfo_Head), 1000, 1000);
        waitFor(() -> posted.contains("更新头像"));
        assertEquals("【更新成功】", ShadowToast.getTextOfLatestToast());
        String galleryHead = AppParams.userHeadUrl;
        assertEquals("250x250", size(download(galleryHead)));

        // Cleared so only the camera upload's event ends the next wait.
        posted.clear();
        fromCamera(activity, activity.findViewById(R.id.al_MineInfo_Head), 2000, 2000);
        waitFor(() -> posted.contains("更新头像"));
        // A new upload gives a new URL, and the 2000 by 2000 camera photo also comes back as 250
        // by 250, so both sizes end up as the same square.
        assertNotEquals(galleryHead, AppParams.userHeadUrl);
        assertEquals("250x250", size(download(AppParams.userHeadUrl)));

        // The screen is recreated while the camera is in front.
        posted.clear();
        Intent shot = capture(activity, activity.findViewById(R.id.al_MineInfo_Head), 1000, 1000);
        // The result is delivered to the recreated activity, so the upload must work from a fresh
        // instance; the posted event shows that it did.
        shadowOf(controller.recreate().get()).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> posted.contains("更新头像"));
    }

    @Test
    public void cameraAsksTheSystemForWhatIsMissing() {
        // Started so that stop() has a server to stop.
        server = ServerSupport.start();
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        takePhoto(activity);
        // Storage read is missing, and both storage permissions are asked for together even though
        // write was granted.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage granted and the camera denied, only the camera is asked for.
        app.denyPermissions(Manifest.permission.CAMERA);
        takePhoto(activity);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    private static void takePhoto(MineInfoActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.al_MineInfo_Head).performClick();
        // The head row opens a dialog, and its option with the photo text is tapped.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
    }

    private static String text(MineInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until the stream ends, when read returns -1, collecting the bytes in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
