/*
 * A started service that polls the assign list through a Handler fed by ScheduledExecutorUtil
 * rather than through alarms. It holds a partial wake lock from onCreate to onDestroy. Each
 * ASSIGNTIMER message checks the in-memory login and assign-open flags and either queries
 * AssignPresenter or stops the service. Replies come through the AssignContract.AssignView
 * callbacks, where queryAssignListResult posts RefreshOrder and, for a non-empty list, plays the
 * alert at full volume. The volume captured in onCreate is put back afterwards. onStartCommand
 * resets and reschedules the task, and onDestroy stops it.
 */
package com.ce.runner.a_base.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.ce.runner.R;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.RefreshOrder;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.HandlerMessType;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ScheduledExecutorUtil;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_assign.contract.AssignContract;
import com.ce.runner.api_assign.presenter.AssignPresenter;

import java.util.List;

import xyz.zpayh.bus.AgeraBus;

public class TimerRunningService extends Service implements AssignContract.AssignView {
    public AssignPresenter assignPresenter;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    public static final String CHANNEL_ID_STRING = "nyd001";
    private String mOrderNoList;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;

    private MediaPlayer mMediaPlayer;


    //消息循环
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == new HandlerMessType().ASSIGNTIMER ) {
                LogUtil.printD("-----text running");
                LogUtil.printD("-----AppParams.loginStatus" + AppParams.loginStatus);
                LogUtil.printD("-----AppParams.isOpenAssignStatus" + AppParams.isOpenAssignStatus);
                // These flags are taken as they stand in AppParams; this service never reloads
                // them from ShareConfig.
                if (AppParams.loginStatus && AppParams.isOpenAssignStatus) {
                    assignPresenter.queryAssignList(String.valueOf(0));
                } else {
                    // Stopping leads to onDestroy, which releases the wake lock and stops the
                    // scheduled task.
                    stopSelf();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is acquired once here
        // and released only in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":bright");
        wakeLock.acquire();
        super.onCreate();
        assignPresenter = new AssignPresenter(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        mMediaPlayer = MediaPlayer.create(this, R.raw.cnwav);

        //监听语音播放的状态
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // FLAG_PLAY_SOUND makes the system play its feedback tone when the volume is
                // restored.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
            }
        });
        //常驻通知栏
        NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, "跑腿", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            // Notification id 1 with an empty notification on the high-importance channel; below
            // Android O the service stays in the background.
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same stop call used in onDestroy runs before scheduling, so each start command
        // begins from a fresh task.
        ScheduledExecutorUtil.stopassignTask();
        // The 5000 value and mHandler go to the scheduler; the messages it produces are handled by
        // mHandler above.
        ScheduledExecutorUtil.assignTaskFromBack(5000,mHandler);

        // START_STICKY lets the system recreate the service, which reschedules the task through
        // this method.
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

        AgeraBus.getDefault().post(new RefreshOrder());

        if (assignResBeans == null || assignResBeans.size() == 0) {
        } else {

            // Raises the music stream to its maximum for the alert; the completion listener lowers
            // it again.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume , AudioManager.FLAG_ALLOW_RINGER_MODES);
            mMediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        // onCreate always acquires the lock, so this release balances that single acquire.
        if (wakeLock != null) {
            wakeLock.release();
        }
        mMediaPlayer.release();
        super.onDestroy();
        // Stops the scheduled assign task at teardown.
        ScheduledExecutorUtil.stopassignTask();
    }
}
