/*
 * Drives SocialGoogle through GoogleSocialActivity on one MainActivity, with commands 1, 0 and 2
 * in turn, and answers each request the screen makes. While signed out the screen shows the
 * sign-in button and keeps asking after a cancelled answer. After sign-in, the scores submitted
 * travel in the screen's next request. Only the first two runs return a result, which gives two
 * SocialWrapper lines.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Engine.answer;
import static org.cocos2dx.plugin.Engine.info;
import static org.cocos2dx.plugin.Engine.openScreen;
import static org.cocos2dx.plugin.Engine.results;
import static org.cocos2dx.plugin.Engine.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.startup.MainActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import game.client.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialGoogleTest {

    @Test
    public void signsInSubmitsScoresAndShowsTheLeaderboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialGoogle google = new SocialGoogle(main);

        google.share(info("command", "1", "score", "120"));
        assertEquals(SocialGoogle.GOOGLECODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        GoogleSocialActivity screen = openScreen(main, GoogleSocialActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        // A cancelled answer does not close the screen. It starts another request with GOOGLECODE
        // and stays open.
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals(SocialGoogle.GOOGLECODE, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.sign_in_button).performClick();
        // Signs the Google client in before the pending request is answered with OK.
        GoogleApiClient.signIn();
        answer(screen, Activity.RESULT_OK, null);
        returnResult(main, screen);

        google.share(info("command", "0", "score", "300"));
        screen = openScreen(main, GoogleSocialActivity.class);
        // The request carries both scores submitted so far, newest first: 300, then 120.
        assertArrayEquals(new long[] {300, 120},
                shadowOf(screen).peekNextStartedActivityForResult().intent.getLongArrayExtra("scores"));
        answer(screen, Activity.RESULT_OK, null);
        returnResult(main, screen);

        google.share(info("command", "2"));
        screen = openScreen(main, GoogleSocialActivity.class);
        answer(screen, Activity.RESULT_OK, null);
        // Here the OK answer finishes the screen at once. Its result is never handed back, so no
        // third SocialWrapper line appears.
        assertTrue(screen.isFinishing());

        assertEquals(List.of("SocialGoogle 0 google", "SocialGoogle 0 google"), results("SocialWrapper"));
    }
}
