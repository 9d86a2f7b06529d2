package com.ce.runner.support;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the gallery and the camera app for the photo choosers: grants what they ask for, answers
 * their pick and capture intents with a real JPEG of a given size.
 */
public class PhotoSupport {

    /** Grants storage and camera and installs an app that resolves the capture intent. */
    public static void allowPhotos() {
        // FileProvider keeps the roots it worked out in a static cache; each test has new dirs.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Taps the view, chooses "相册" and picks a width×height JPEG handed over as a content Uri. */
    public static void fromGallery(Activity activity, View view, int width, int height) throws IOException {
        ShadowActivity.IntentForResult pick = choose(activity, view, "相册");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(activity.getFilesDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            jpeg(width, height, out);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps the view, chooses "拍照" and writes a width×height JPEG where the capture intent asks. */
    public static void fromCamera(Activity activity, View view, int width, int height) throws IOException {
        shadowOf(activity).receiveResult(capture(activity, view, width, height), Activity.RESULT_OK, null);
    }

    /** fromCamera up to the camera's answer; returns the capture intent to answer. */
    public static Intent capture(Activity activity, View view, int width, int height) throws IOException {
        ShadowActivity.IntentForResult capture = choose(activity, view, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
        // The camera app writes where the Uri points: the empty file the screen made for it.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(file.exists());
        try (OutputStream out = new FileOutputStream(file)) {
            jpeg(width, height, out);
        }
        return capture.intent;
    }

    private static ShadowActivity.IntentForResult choose(Activity activity, View view, String source) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void jpeg(int width, int height, OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7FBF);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** Width and height of an image given as Base64 (as the app uploads it) or as bytes. */
    public static String size(String base64) {
        return size(Base64.decode(base64, Base64.DEFAULT));
    }

    public static String size(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        return options.outWidth + "x" + options.outHeight;
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
