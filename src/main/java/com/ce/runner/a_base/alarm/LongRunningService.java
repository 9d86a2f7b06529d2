/*
 * A started service that checks, on each start, whether the runner is logged in and has assigning
 * switched on. When both flags are set it asks AssignPresenter for the assign list and schedules
 * an alarm clock 10 seconds ahead that broadcasts to AlarmReceiver. Otherwise it stops itself. The
 * presenter reports back through the AssignContract.AssignView callbacks this class implements,
 * and only queryAssignListResult acts on them. It posts RefreshOrder on AgeraBus and, for a
 * non-empty list, plays the alert sound at a raised volume. The volume captured in onCreate is put
 * back after playback.
 */
package com.ce.runner.a_base.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.ce.runner.R;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.RefreshOrder;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_assign.contract.AssignContract;
import com.ce.runner.api_assign.presenter.AssignPresenter;

import java.util.Date;
import java.util.List;

import xyz.zpayh.bus.AgeraBus;

public class LongRunningService extends Service implements AssignContract.AssignView {
    public AssignPresenter assignPresenter;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private AlarmReceiver alarmReceiver;
    public static final String CHANNEL_ID_STRING = "nyd001";
    private String mOrderNoList;
    private AudioManager audioManager;
    /**
     * Music-stream volume read once in onCreate; the completion listener restores this value, so a
     * volume change made after creation is overwritten after each alert.
     */
    private int currentVolume;
    private int maxVolume;

    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        assignPresenter = new AssignPresenter(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // MediaPlayer.create returns an already prepared player, so start() can be called
        // directly; the one instance is reused for every alert until onDestroy releases it.
        mMediaPlayer = MediaPlayer.create(this, R.raw.cnwav);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //监听语音播放的状态
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns the stream to the volume saved at creation once the alert finishes,
                // undoing the raise done in queryAssignListResult.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_ALLOW_RINGER_MODES);
            }
        });
        //常驻通知栏
        NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older releases the service is never
        // put in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, "跑腿", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("------onStartCommand", "executed at " + new Date().toString());
        // Refreshes the static AppParams flags from persisted config on every start, so the check
        // below uses the stored values rather than whatever is in memory.
        AppParams.loginStatus = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_LoginStatus);
        AppParams.isOpenAssignStatus = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_OpenAssignStatus);
        LogUtil.printD("-----AppParams.loginStatus" + AppParams.loginStatus);
        LogUtil.printD("-----AppParams.isOpenAssignStatus" + AppParams.isOpenAssignStatus);
        if (AppParams.loginStatus && AppParams.isOpenAssignStatus) {
                // The presenter answers through this class's view callbacks, chiefly
                // queryAssignListResult.
                assignPresenter.queryAssignList(String.valueOf(0));
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent startIntent = new Intent(this, AlarmReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // start, so a new setAlarmClock replaces the pending alarm instead of adding a second
            // one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Wall-clock time plus 10 * 1000 = 10,000 ms, so the alarm fires 10 seconds from now.
            long triggerAtMillis = new Date().getTime() +  10 * 1000;

            // An alarm clock is delivered even in idle modes; the null show-intent means tapping
            // the system's alarm indicator opens nothing.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, null), pendingIntent);
        } else {
            // With either flag off, no new alarm is set here.
            stopSelf();
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public void updateRunPersonLocation() {

    }

    @Override
    public void getRunPerosnState(AssignStatus assignStatus) {

    }

    @Override
    public void assignStatusOpen(Boolean assignStatusOpen) {

    }

    @Override
    public void assignStatusClose(Boolean assignStatusClose, String runnerStatus) {

    }

    @Override
    public void applyAssignTaskResult(Boolean assignResult) {

    }

    @Override
    public void hideRefreshLoading() {

    }

    @Override
    public void queryAssignListResult(List<AssignListResBean> assignResBeans) {
        LogUtil.printD("onStartCommand服务器返回");

        // Posted for every reply, empty ones included, so subscribers refresh even when nothing is
        // pending.
        AgeraBus.getDefault().post(new RefreshOrder());

        if (assignResBeans == null || assignResBeans.size() == 0) {
        } else {

            // Integer division, e.g. a maximum of 15 gives 15 / 6 = 2 during the alert.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 6, AudioManager.FLAG_ALLOW_RINGER_MODES);
            mMediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Frees the player created in onCreate; it cannot be started again afterwards.
        mMediaPlayer.release();
        super.onDestroy();
    }
}
