// Stand-in for the cocos2d-x engine's SocialWrapper: hands a share result to the game, here by logging it.
package org.cocos2dx.plugin;

import android.util.Log;

public class SocialWrapper {
    public static void onShareResult(InterfaceSocial plugin, int code, String msg) {
        Log.i("SocialWrapper", plugin.getClass().getSimpleName() + " " + code + " " + msg);
    }
}
