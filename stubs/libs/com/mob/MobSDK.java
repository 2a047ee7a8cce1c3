// Stand-in for MobSDK (com.mob), the base of ShareSDK, which no registry serves: keeps the
// application context it is initialised with. No Mob service is contacted.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
    }

    /** The application context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
