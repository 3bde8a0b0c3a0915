// Stand-in for Tracker of the Play services analytics library, which no package registry reachable
// here serves. It does nothing real: send() only writes the hit to the log, nothing leaves the
// device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "hit " + params + " screen=" + screenName + " tid=" + trackingId);
    }
}
