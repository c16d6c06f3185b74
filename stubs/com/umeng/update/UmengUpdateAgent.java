// Stand-in for the update service's agent. The service's server is not here, so a check always
// finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;

    public static void update(Context context) {
        if (com.umeng.common.Log.LOG) {
            Log.i("UmengUpdateAgent", "checked " + context.getPackageName() + " (only on wifi: "
                    + updateOnlyWifi + "): no update available");
        }
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }
}
