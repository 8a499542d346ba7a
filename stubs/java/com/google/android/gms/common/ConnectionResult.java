// Stand-in for Google Play services' ConnectionResult (not served by any registry here): the stand-in
// client never fails, so a result has no resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public boolean hasResolution() {
        return false;
    }

    public PendingIntent getResolution() {
        return null;
    }
}
