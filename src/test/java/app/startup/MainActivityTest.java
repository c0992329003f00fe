/*
 * Builds MainActivity in Robolectric and checks that the first line logged under the SdkManager
 * tag ends with the app key, which shows that creating the activity started the SDK.
 */
package app.startup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitialisesTheSdkWithTheAppKey() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("SdkManager").get(0).msg.endsWith("with app key YOUR_APP_KEY"));
    }
}
