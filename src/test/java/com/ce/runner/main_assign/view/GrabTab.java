package com.ce.runner.main_assign.view;

import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Hosts the grab tab in a plain FragmentActivity the way the main screen's pager shows it: added
 * while not visible, then made visible. The alert sound gets media info first (host set-up).
 */
class GrabTab {

    static AssignFragment open() {
        registerAlertSound();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssignFragment fragment = new AssignFragment();
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /**
     * R.raw.cnwav is the only sound the app plays; each player opening it gets a 1 s clip.
     */
    static void registerAlertSound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
