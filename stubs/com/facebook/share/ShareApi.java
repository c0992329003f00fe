// Stand-in for the Facebook SDK's ShareApi: posts for the current user, which needs publish_actions; each post
// is logged under the tag ShareApi in place of the feed.
package com.facebook.share;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public class ShareApi {
    private static int posts;

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || !token.getPermissions().contains("publish_actions")) {
            callback.onError(new FacebookException("publish_actions is not granted"));
            return;
        }
        String postId = token.getUserId() + "_" + ++posts;
        Log.i("ShareApi", "posted " + postId + ": " + content);
        // The callback runs inside share itself, not after a network request as in the SDK.
        callback.onSuccess(new Sharer.Result(postId));
    }
}
