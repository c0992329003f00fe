// Stand-in for the cocos2d-x engine's IAPWrapper: hands a pay result to the game, here by logging it.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
    public static void onPayResult(InterfaceIAP plugin, int code, String msg) {
        Log.i("IAPWrapper", plugin.getClass().getSimpleName() + " " + code + " " + msg);
    }
}
