package com.obsavex.lite.app.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the splash screen; when the user removes the app's task it records the exit as
 * MainActivity.onDestroy does, so the next launch can report it.
 */
public class AppExitCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Utilities.putBooleanPref(getApplicationContext(), "app_open", false);
        Utilities.putBooleanPref(getApplicationContext(), "no_thanks_chk", false);
        Utilities.putStringPref(getApplicationContext(), "app_exit_time", Utilities.getCurrentDateTime());
        Utilities.putStringPref(getApplicationContext(), "previous_launch_time", Utilities.getStringPref(this, "launch_time"));
        stopSelf();
    }
}
