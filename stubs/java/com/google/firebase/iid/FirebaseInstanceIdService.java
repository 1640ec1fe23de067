// Stand-in for Firebase's FirebaseInstanceIdService (no served firebase-iid has it): a service
// whose onTokenRefresh the app overrides; a run calls it on the built service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
