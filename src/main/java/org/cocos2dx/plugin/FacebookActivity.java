/*
 * Hosts the Facebook screens in one activity: the share fragment when someone is signed in, the
 * login fragment when not. The title comes from the "bundle" extra of the starting intent. A token
 * tracker created in onCreate swaps fragments whenever the current access token changes, and it
 * listens until onDestroy stops it. Logging in and out go through LoginManager, and the token
 * change that follows is what picks the next fragment.
 */
package org.cocos2dx.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import game.client.res.R;

/**
 * 分享 m_title：已登录显示分享页，未登录显示登录页，登录/登出时切换。
 */
public class FacebookActivity extends FragmentActivity {

    public String m_title;
    private AccessTokenTracker accessTokenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // m_title stays null when the intent has no "bundle" extra or the bundle has no "title".
        m_title = bundle == null ? null : bundle.getString("title");
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // A sign-out always goes back to login. A sign-in shows sharing only when no one
                // was signed in before, so a token that only gains permissions, such as publish
                // added for the same user, leaves the current fragment in place.
                if (currentAccessToken == null) {
                    showLoginFragment();
                } else if (oldAccessToken == null) {
                    show(new FacebookShareFragment());
                }
            }
        };
        // On re-creation the fragment manager restores the earlier fragment, so a first fragment
        // is chosen only on a fresh start.
        if (savedInstanceState == null) {
            if (AccessToken.getCurrentAccessToken() != null) {
                show(new FacebookShareFragment());
            } else {
                showLoginFragment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the destroyed activity from reacting to later sign-ins and
        // sign-outs.
        accessTokenTracker.stopTracking();
    }

    public void showLoginFragment() {
        show(new LoginFragment());
    }

    public void showSettingsFragment() {
        show(new SettingsFragment());
    }

    private void show(Fragment fragment) {
        // Replaces whatever fills the content area. The commit is carried out later on the main
        // looper, which is why the tests idle it before they look.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * 登录页
     */
    public static class LoginFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.facebook_login, container, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for read permission only. The token change that follows makes the
                    // tracker show the share fragment.
                    LoginManager.getInstance().logInWithReadPermissions(LoginFragment.this,
                            Arrays.asList("public_profile"));
                }
            });
            return view;
        }
    }

    /**
     * 设置页：当前登录的用户和登出
     */
    public static class SettingsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.facebook_settings, container, false);
            ((TextView) view.findViewById(R.id.user_name)).setText(
                    getString(R.string.facebook_signed_in, AccessToken.getCurrentAccessToken().getUserId()));
            view.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the token makes the tracker bring back the login fragment.
                    LoginManager.getInstance().logOut();
                }
            });
            return view;
        }
    }
}
