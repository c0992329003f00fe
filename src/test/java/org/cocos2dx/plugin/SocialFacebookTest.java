/*
 * Tests SocialFacebook's share flow through FacebookActivity, with tokens, log-ins and posts all
 * kept in memory. The first test signs in, posts, then shares again with no login step. The second
 * test goes from the profile picture to settings and back to login. Posts are read from the
 * ShareApi log and the plug-in's answers from the SocialWrapper log.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Engine.info;
import static org.cocos2dx.plugin.Engine.openScreen;
import static org.cocos2dx.plugin.Engine.post;
import static org.cocos2dx.plugin.Engine.results;
import static org.cocos2dx.plugin.Engine.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.startup.MainActivity;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import game.client.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialFacebookTest {

    private MainActivity main;
    private SocialFacebook facebook;

    @Before
    public void startSignedOut() {
        // The current access token is static and outlives a test, so logging out here makes each
        // test start signed out.
        LoginManager.getInstance().logOut();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        facebook = new SocialFacebook(main);
    }

    @Test
    public void shareSignsInAsksToPublishAndPostsTheLink() {
        facebook.share(info("title", "Level 3"));
        // The screen is started with FACEBOOKCODE, and MainActivity routes the screen's answer to
        // Facebook only when it returns that same value as its result code.
        assertEquals(SocialFacebook.FACEBOOKCODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        FacebookActivity screen = openScreen(main, FacebookActivity.class);
        shown(screen).getView().findViewById(R.id.login_button).performClick();
        post(main, screen, "I won");
        // Posting added publish permission on top of the read permission from login. ShareApi
        // refuses a post without it.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

        facebook.share(info("title", "Level 4"));
        // The second share opens straight on the share fragment, because the token from the first
        // share is still current.
        post(main, openScreen(main, FacebookActivity.class), "Again");

        List<String> posts = results("ShareApi");
        // Only the part after "posted <id>" is checked, since the user id is random.
        assertTrue(posts.get(0).endsWith(": title=Level 3, description=I won, "
                + "url=https://play.google.com/store/apps/details?id=game.client.res, "
                + "image=https://example.com/game/icon.png"));
        assertTrue(posts.get(1).contains(": title=Level 4, description=Again, "));
        assertEquals(List.of("SocialFacebook 0 facebook", "SocialFacebook 0 facebook"), results("SocialWrapper"));
    }

    @Test
    public void profilePictureShowsSettingsWhoseLogOutShowsLogin() {
        // Signs in before the screen opens, so the screen starts on the share fragment.
        LoginManager.getInstance().logInWithReadPermissions(null, List.of("public_profile"));
        facebook.share(info("title", "Level 3"));
        FacebookActivity screen = openScreen(main, FacebookActivity.class);
        // The profile picture on the share fragment leads to settings.
        shown(screen).getView().findViewById(R.id.selection_profile_pic).performClick();

        Fragment settings = shown(screen);
        assertEquals("Signed in as " + AccessToken.getCurrentAccessToken().getUserId(),
                ((TextView) settings.getView().findViewById(R.id.user_name)).getText().toString());
        settings.getView().findViewById(R.id.logout_button).performClick();

        // Logging out clears the token, and the tracker, seeing it null, brings back the login
        // fragment.
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(shown(screen) instanceof FacebookActivity.LoginFragment);
    }
}
