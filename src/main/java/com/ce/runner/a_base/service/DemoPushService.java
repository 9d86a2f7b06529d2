package com.ce.runner.a_base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @描述 个推推送服务 (started by PushManager.initialize; the push SDK runs inside it)
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
