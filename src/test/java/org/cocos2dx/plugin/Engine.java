/*
 * Test helpers that play the engine's and Android's part around the plug-ins. They build the
 * Hashtable arguments, read results back from Robolectric's captured log, start the screen that a
 * caller launched for a result, and feed a screen's result back to its caller. Robolectric records
 * each startActivityForResult on the caller's shadow, and these helpers peek at or take those
 * records.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import game.client.res.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

/** The engine's and Android's part around the plug-ins: their arguments, the screens they open, their results. */
class Engine {

    static Hashtable<String, String> info(String... keysAndValues) {
        Hashtable<String, String> info = new Hashtable<>();
        // Reads the arguments as key, value pairs, so info("title", "Level 3") maps title to Level
        // 3. The count must be even; info() gives an empty table.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            info.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return info;
    }

    /** The lines that reached the engine's IAPWrapper or SocialWrapper, or another tag's log. */
    static List<String> results(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Starts the screen that {@code caller} opened last for a result. */
    static <T extends Activity> T openScreen(Activity caller, Class<T> screen) {
        // Peek leaves the start recorded, so a later answer or returnResult for the same caller
        // still finds it.
        return Robolectric.buildActivity(screen, shadowOf(caller).peekNextStartedActivityForResult().intent)
                .setup().get();
    }

    /** Hands the result that {@code screen} finished with back to {@code caller}. */
    static void returnResult(Activity caller, Activity screen) {
        answer(caller, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Answers the screen that {@code caller} opened last for a result, as the player leaves it. */
    static void answer(Activity caller, int resultCode, Intent data) {
        // Get takes the record off the caller's list, so each start is answered once.
        // receiveResult then calls onActivityResult with that start's request code.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** The fragment that a Facebook screen shows once its pending changes are made. */
    static Fragment shown(FacebookActivity screen) {
        // Runs pending main-looper work, so a fragment commit and any swap the token tracker
        // triggered have taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types a message on the Facebook share screen, taps the announce text and hands the result back. */
    static void post(Activity caller, FacebookActivity screen, String message) {
        Fragment share = shown(screen);
        ((EditText) share.getView().findViewById(R.id.message_text)).setText(message);
        share.getView().findViewById(R.id.announce_text).performClick();
        // Hands back whatever result code and intent the share screen has set by now.
        returnResult(caller, screen);
    }
}
