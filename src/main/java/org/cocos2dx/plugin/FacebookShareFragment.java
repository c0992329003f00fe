/*
 * Lets a signed-in Facebook user post a link with a typed message from inside FacebookActivity,
 * then reports the outcome to whoever started that activity. Pressing the announce text calls
 * handleAnnounce. If the current token lacks the publish permission, it sets pendingAnnounce and
 * starts a permission login instead of sharing. The AccessTokenTracker built in onCreate sees the
 * new token and passes it through updateWithToken and tokenUpdated, which retry the share once the
 * permission is present. shareCallback closes the progress dialog, sets the host activity's result
 * and finishes it, so every completed share attempt ends the activity.
 */
package org.cocos2dx.plugin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.Arrays;

import game.client.res.R;

public class FacebookShareFragment extends Fragment{


    private static final String TAG = "FacebookShareFragment";
    /**
     * The same permission name is checked against the token's granted set by handleAnnounce and
     * tokenUpdated, and requested by requestPublishPermissions.
     */
    private static final String PERMISSION = "publish_actions";
    private ProfilePictureView profilePictureView;
    private AccessTokenTracker accessTokenTracker;
    private ProgressDialog progressDialog;
    private TextView announceButton;
    private EditText messageText;
    private CallbackManager callbackManager;
    /**
     * 待分享
     */
    private boolean pendingAnnounce;
    /**
     * Host activity, taken in onCreate and set to null in onDestroy; it supplies m_title and the
     * methods that switch fragments.
     */
    private FacebookActivity activity;
    /**
     * 分享的回调
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        // A cancelled share is reported exactly like an error, with code 1, so the caller cannot
        // tell the two apart.
        @Override
        public void onCancel() {
            Log.d("FacebookActivity SelectionFragment","regerett**cancan**yinyin**handleonCancel");
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The result extras hold code 1 for failure and msg "facebook". FACEBOOKCODE is passed
            // as the result code, and finish() hands control back to whoever started the host
            // activity.
            Intent i = new Intent();
            i.putExtra("code", 1);
            i.putExtra("msg", "facebook");
            getActivity().setResult(SocialFacebook.FACEBOOKCODE, i);
            getActivity().finish();
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("FacebookActivity SelectionFragment","regerett**cancan**yinyin**handleError"+error.toString());
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Intent i = new Intent();
            i.putExtra("code", 1);
            i.putExtra("msg", "facebook");
            getActivity().setResult(SocialFacebook.FACEBOOKCODE, i);
            getActivity().finish();

        }
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("SelectionFragment","regerett**cancan**yinyin**showSuccessResponse");
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;

            }

            // Success uses code 0, the only case the caller sees as a completed share.
            Intent i = new Intent();
            i.putExtra("code", 0);
            i.putExtra("msg", "facebook");
            getActivity().setResult(SocialFacebook.FACEBOOKCODE, i);
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SelectionFragment","regerett**cancan**yinyin**onCreate");

        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is placed in any other activity.
        activity=(FacebookActivity) getActivity();
        callbackManager = CallbackManager.Factory.create();
        // The tracker is how a pending share resumes: the publish-permission login replaces the
        // current token, and this callback feeds the new token to updateWithToken.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                updateWithToken(currentAccessToken);
            }
        };
    }

    @Override
    public void onResume() {
        Log.d("SelectionFragment","regerett**cancan**yinyin**onResume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("SelectionFragment","regerett**cancan**yinyin**onCreateView");
        super.onCreateView(inflater,container,savedInstanceState);
        View view= inflater.inflate(R.layout.facebookshare,container,false);
        profilePictureView = view.findViewById(R.id.selection_profile_pic);
        profilePictureView.setCropped(true);
        announceButton = view.findViewById(R.id.announce_text);
        messageText=view.findViewById(R.id.message_text);
        announceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分享链接
                handleAnnounce();
            }
        });
        // Tapping the picture switches the host to its settings fragment when a token exists, and
        // to its login fragment otherwise.
        profilePictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccessToken.getCurrentAccessToken()!=null){
                    Log.d("Facebook SelectionFragment","regerett**cancan**yinyin**成功登陆");
                    activity.showSettingsFragment();
                }else {
                    Log.d("Facebook SelectionFragment","regerett**cancan**yinyin**没登陆");
                    activity.showLoginFragment();
                }
            }
        });
        // Only the picture is filled from an existing token here; the announce button's visibility
        // changes only when the tracker reports a new token.
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tracker so token changes no longer reach this fragment's views after it is
        // destroyed.
        accessTokenTracker.stopTracking();
        activity=null;
    }

    /**
     *
     * @param currentAccessToken 获取到的授权
     */

    private void updateWithToken(AccessToken currentAccessToken) {
        // tokenUpdated runs before the views are updated, so a pending share starts as soon as a
        // token carrying the permission arrives. A null token clears the picture and hides the
        // announce button.
        if (currentAccessToken != null) {
            tokenUpdated(currentAccessToken);
            profilePictureView.setProfileId(currentAccessToken.getUserId());
            announceButton.setVisibility(View.VISIBLE);
        } else {
            profilePictureView.setProfileId(null);
            announceButton.setVisibility(View.GONE);
        }
    }

    /**
     * 获取update with token 结果
     */
    private void tokenUpdated(AccessToken currentAccessToken) {
        // Acts only while a share is pending. A token that now holds the permission resends the
        // share; any other token drops the pending flag, so a later token change will not start
        // the share by itself.
        if (pendingAnnounce) {
            if (currentAccessToken != null && currentAccessToken.getPermissions().contains(PERMISSION)) {
                handleAnnounce();
            } else {
                pendingAnnounce = false;
            }
        }
    }

    private void init(Bundle savedInstanceState) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            profilePictureView.setProfileId(accessToken.getUserId());
        }
    }

    /**
     *处理分享
     */
    private void handleAnnounce() {
        // Without the permission, the share is deferred rather than sent. With it, the flag is
        // cleared before sharing, so a later token change does not send the share a second time.
        if (!AccessToken.getCurrentAccessToken().getPermissions().contains(PERMISSION)) {
            pendingAnnounce = true;
            requestPublishPermissions();
        } else {
            pendingAnnounce = false;
            // This indeterminate dialog stays up until one of shareCallback's three branches
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    getActivity().getResources().getString(R.string.facebook_progress_dialog_text), true);

            ShareApi.share(createOpenGraphContent(), shareCallback);
        }
    }

    /**
     * 构造 分享内容，分享语和分享链接
     */
    private ShareLinkContent createOpenGraphContent() {
        // Builds the link content: the title comes from the host's m_title, the description from
        // the message box, and the link and preview image from string resources. An empty message
        // box gives an empty description.
        return new ShareLinkContent.Builder()
                        .setContentTitle(activity.m_title)
                        .setContentDescription(messageText.getText().toString())
                        .setContentUrl(Uri.parse(getActivity().getResources().getString(R.string.facebook_gamerecommend_url)))
                        .setImageUrl(Uri.parse(getActivity().getResources().getString(R.string.facebook_gamerecommend_imageurl)))
                        .build();
    }

    /**
     * 请求发布权限
     */
    private void requestPublishPermissions() {
        // Starts a login that asks for the publish permission with friends as the audience. Its
        // outcome is not handled here; it arrives as a token change through the tracker.
        LoginManager.getInstance()
                .setDefaultAudience(DefaultAudience.FRIENDS)
                .logInWithPublishPermissions(
                        this,
                        Arrays.asList(PERMISSION));
    }
}
