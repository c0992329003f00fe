/*
 * Gets the SdkManager instance for the application context with a fixed key and initializes it.
 */
package app.startup;

import android.content.Context;

import app.reflect.SdkManager;

public class StartupInitializer {

    public static void initialize(Context context) {
        SdkManager sdkManager = SdkManager.getInstance(context.getApplicationContext(),
                "YOUR_APP_KEY");
        sdkManager.initialize();
    }
}
