/*
 * Runs StartupInitializer when the activity is created and gives every screen result to
 * GooglePay's billing helper first; results the helper does not claim go to Facebook or Google
 * sharing. Billing is released when the activity is destroyed.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.plugin.GooglePay;
import org.cocos2dx.plugin.SocialFacebook;
import org.cocos2dx.plugin.SocialGoogle;

/**
 * The game's activity: starts the SDK, hands the screens' results to the plug-ins and releases billing.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupInitializer.initialize(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePay pay = GooglePay.mAdapter;
        // A result the billing helper claims for its purchase stops here, so a store screen's
        // answer never reaches the sharing branches below.
        if (pay != null && pay.mHelper != null && pay.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // The sharing screens are told apart by resultCode, not requestCode. A result with no
        // "code" extra counts as 1.
        if (resultCode == SocialFacebook.FACEBOOKCODE) {
            SocialFacebook.shareResult(data.getIntExtra("code", 1), data.getStringExtra("msg"));
        } else if (resultCode == SocialGoogle.GOOGLECODE) {
            SocialGoogle.shareResult(data.getIntExtra("code", 1), data.getStringExtra("msg"));
        }
    }

    @Override
    protected void onDestroy() {
        // Release runs before super.onDestroy. GooglePayTest shows that a payment made after
        // destroy fails with an error.
        GooglePay.release();
        super.onDestroy();
    }
}
