package com.ce.runner.support;

import com.bumptech.glide.Glide;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.utils.ToastUitl;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric makes a new application for each test but keeps the app's static fields; this puts
 * back the ones that would carry one test's toast, dialog, events or session into the next.
 */
public class Statics {

    public static void reset() {
        set(ToastUitl.class, "toast", null);
        set(DebouncingOnClickListener.class, "enabled", true);
        set(DialogUtil.class, "mLoadingDialog", null);
        set(ShareConfig.class, "ins", null);
        // Screens a test left open stay subscribed to the old bus.
        set(EventBus.class, "defaultInstance", null);
        AppParams.initLocalUserInfo();
        // Host set-up: the grab tab's alert sound R.raw.cnwav gets media info, a 1 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppParams.GTCID = "";
        AppParams.lng = 0;
        AppParams.lat = 0;
        // Glide's singleton would keep an earlier test's context and cache folder.
        Glide.tearDown();
    }

    public static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
