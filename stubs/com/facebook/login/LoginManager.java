// Stand-in for the Facebook SDK's LoginManager: logging in signs a local user in at once with the permissions
// asked for, on top of those already granted; logging out clears the current token.
package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginManager setDefaultAudience(DefaultAudience audience) {
        // the local posts have no audience to set
        return this;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * Signs in at once with no login screen or CallbackManager result, unlike the SDK. A new user
     * gets a random id.
     */
    private void logIn(Collection<String> permissions) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        Set<String> granted = new HashSet<>(permissions);
        if (current != null) {
            granted.addAll(current.getPermissions());
        }
        String userId = current != null ? current.getUserId() : UUID.randomUUID().toString();
        AccessToken.setCurrentAccessToken(new AccessToken(userId, granted));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
