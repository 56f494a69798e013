// Stand-in for firebase-iid's FirebaseInstanceIdService, which firebase-iid 20 no longer has: a
// plain Service whose onTokenRefresh() its subclass overrides; when the service is started it
// hands on to onTokenRefresh() once, then stops.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
