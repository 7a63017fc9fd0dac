// Stand-in for MobSDK (not served by any registry here): there is nothing to set up, so init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
