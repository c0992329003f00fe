// Stand-in for the third-party SDK that StartupInitializer starts: one instance a process, set up with an app key.
package app.reflect;

import android.content.Context;
import android.util.Log;

public class SdkManager {
    private static SdkManager instance;
    private final Context context;
    private final String appKey;

    private SdkManager(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static synchronized SdkManager getInstance(Context context, String appKey) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new SdkManager(context, appKey);
        }
        return instance;
    }

    public void initialize() {
        Log.i("SdkManager", "initialized " + context.getPackageName() + " with app key " + appKey);
    }
}
