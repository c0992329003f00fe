/*
 * Loads each plug-in by reflection through its Context constructor and sets each one up. It then
 * drives one purchase the player cancels, one Facebook share that logs in first, and one Google
 * score submission. Nothing is asserted; the output is the logged lines and the two result lists
 * printed at the end.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Engine.answer;
import static org.cocos2dx.plugin.Engine.info;
import static org.cocos2dx.plugin.Engine.openScreen;
import static org.cocos2dx.plugin.Engine.post;
import static org.cocos2dx.plugin.Engine.results;
import static org.cocos2dx.plugin.Engine.returnResult;
import static org.cocos2dx.plugin.Engine.shown;

import android.app.Activity;
import android.content.Context;

import app.startup.MainActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import game.client.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine's part: starts the game's activity, loads the plug-ins on it by class name, buys a product,
 * shares on Facebook and submits a Google score, answering the screens they open as Android and the player
 * would, and prints what reaches IAPWrapper and SocialWrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    private static Object load(String className, Context game) throws Exception {
        // Each plug-in needs a public constructor that takes a Context. A missing class or
        // constructor throws and fails the run.
        return Class.forName("org.cocos2dx.plugin." + className).getConstructor(Context.class).newInstance(game);
    }

    @Test
    public void run() throws Exception {
        // Sends every Robolectric log line to standard output, so the plug-ins' progress shows as
        // it happens.
        ShadowLog.stream = System.out;
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterfaceIAP pay = (InterfaceIAP) load("GooglePay", game);
        InterfaceSocial facebook = (InterfaceSocial) load("SocialFacebook", game);
        InterfaceSocial google = (InterfaceSocial) load("SocialGoogle", game);
        pay.configDeveloperInfo(info("appid", "YOUR_BASE64_PUBLIC_KEY"));
        facebook.configDeveloperInfo(info());
        google.configDeveloperInfo(info());

        pay.payForProduct(info("productcode", "gems.120.simlove"));
        // Cancelling the store screen with no data leaves the purchase unpaid, so IAPWrapper gets
        // a failure.
        answer(game, Activity.RESULT_CANCELED, null);

        facebook.share(info("title", "New high score"));
        FacebookActivity facebookScreen = openScreen(game, FacebookActivity.class);
        // Tapping login signs in through LoginManager, and the token tracker then swaps in the
        // share fragment that post fills in.
        shown(facebookScreen).getView().findViewById(R.id.login_button).performClick();
        post(game, facebookScreen, "Come and play with me");

        google.share(info("command", "1", "score", "4360"));
        GoogleSocialActivity googleScreen = openScreen(game, GoogleSocialActivity.class);
        // Signs the Google client in, answers the screen's own pending request with RESULT_OK, and
        // then hands the screen's result back to the game.
        GoogleApiClient.signIn();
        answer(googleScreen, Activity.RESULT_OK, null);
        returnResult(game, googleScreen);

        System.out.println("IAPWrapper results: " + results("IAPWrapper"));
        System.out.println("SocialWrapper results: " + results("SocialWrapper"));
    }
}
