// Stand-in for Fabric (not served by any registry here): the kits need no start-up, so with() does
// nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
