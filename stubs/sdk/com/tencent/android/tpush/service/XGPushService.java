// Stand-in for Tencent XG push's background service (com.tencent.android.tpush.service), which no
// public registry serves. It holds no connection: it only lets the app start and stop it.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
