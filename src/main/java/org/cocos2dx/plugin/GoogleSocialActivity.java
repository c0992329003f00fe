/*
 * The caller passes a bundle holding "score" and "command". onStart connects the GoogleApiClient,
 * and onConnected picks the action: command 1 submits the score and returns, 2 opens the
 * leaderboard, and any other value submits and then opens it. A failed connection starts the
 * library's resolution flow under REQUEST_SIGNIN and shows the sign-in button; a successful
 * resolution reconnects. Both the submit callback and the return from the leaderboard screen end
 * the activity. finishWithResult hands the outcome back with SocialGoogle.GOOGLECODE as the result
 * code.
 */
package org.cocos2dx.plugin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;

import game.client.res.R;

/**
 * Signs in to Google Play Games, submits a score and/or shows the leaderboard,
 * and returns the outcome to the calling activity.
 */
public class GoogleSocialActivity extends FragmentActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    final String TAG="GoogleSocialActivity";
    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;

    //加载游戏排行榜请求code
    private static final int REQUEST_LEADERBOARD = 15431;
    //解决google play 登陆请求
    private static final int REQUEST_SIGNIN=15432;
    //登陆按钮
    private SignInButton m_signInButton;
    /**
     * Shared by both actions. It is dismissed in the submit callback, or, when the leaderboard was
     * opened, on returning from it.
     */
    private ProgressDialog progressDialog;
    //排行榜的收到的分数
    private long m_score;
    //发送过来的命令
    private int  m_command;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_game_service);
        // Create the Google API Client with access to Plus and Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        m_signInButton = findViewById(R.id.sign_in_button);

        // Set the click listeners for the sign-in buttons
        m_signInButton.setVisibility(View.GONE);
        // The button starts hidden and only appears after a failed connection; a click simply
        // retries connect.
        m_signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"regerett   click logining");
                // start the asynchronous sign in flow
                mGoogleApiClient.connect();
            }
        });
        // A missing bundle makes getBundleExtra return null and the reads throw, so both values
        // fall back to 0. Command 0 then means: submit a score of 0 and open the leaderboard.
        try{
            //取出传进来的分数
            Bundle bundle = getIntent().getBundleExtra("bundle");
            m_score=bundle.getLong("score");
            m_command=bundle.getInt("command");
        }catch (Exception e){
            m_score=0;
            m_command=0;
        }
    }


    /**
     * Whether or not the user is signed into Google Play Games
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart(): connecting");
        // Connecting is asynchronous; the result arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop(): disconnecting");
        // Only an open connection is closed; onStart connects again when the activity comes back
        // to the foreground.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Start showing the leaderboards Intent.
     */
    private void showLeaderboards() {
        //显示一个进度圈
        progressDialog = ProgressDialog.show(this, "",
                getResources().getString(R.string.facebook_progress_dialog_text), true);

        // The dialog stays up while the leaderboard is shown and is dismissed in onActivityResult.
        startActivityForResult(Games.Leaderboards.
                        getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_simlovedating_simulation_game)),
                REQUEST_LEADERBOARD);
    }


    /**
     * 发布积分
     */
    private void publishScore(final boolean isShow){
        //显示一个进度等待
        progressDialog = ProgressDialog.show(this, "",
                getResources().getString(R.string.facebook_progress_dialog_text), true);
        // 积分设置
        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,getString(R.string.leaderboard_simlovedating_simulation_game)
                , m_score)
                .setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                    @Override
                    public void onResult(final Leaderboards.SubmitScoreResult result) {
                        // Submit-only mode: dismiss the dialog, then finish with code 0 when the
                        // status code is 0 (success), or code 1 otherwise.
                        if(!isShow){
                            //取消进度圈
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if(result.getStatus().getStatusCode()==0){
                                //分数上传成完成返回上层函数
                                finishWithResult(0,"google");
                            }else {
                                //上传分数失败，退出
                                finishWithResult(1,"google" );
                            }

                        }else{
                            // Show mode: on success, keep the dialog and open the leaderboard,
                            // whose return goes to onActivityResult. On failure, finish with code
                            // 1 without showing it.
                            if(result.getStatus().getStatusCode()==0){
                                startActivityForResult(Games.Leaderboards.
                                                getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_simlovedating_simulation_game)),
                                        REQUEST_LEADERBOARD);
                            }else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                finishWithResult(1,"google" );
                            }

                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_LEADERBOARD:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only command 0 returns code 0 through finishWithResult. Command 2 and other
                // non-zero values just call finish, so the caller gets the default canceled result
                // with no extras.
                if(m_command==0)
                    finishWithResult(0,"google");
                else
                    finish();
                break;
            case REQUEST_SIGNIN:
                // After the user resolves the sign-in problem, reconnect unless a connection
                // attempt is already under way.
                if (resultCode == RESULT_OK && !mGoogleApiClient.isConnecting()) {
                    Log.d(TAG,"regerett***onConnected():  重新连接到google server");
                    mGoogleApiClient.connect();
                }
                break;
        }


    }

    @Override
    public void onConnected(Bundle connectionHint) {
        //连接到google play service之后
        Log.d(TAG, "regerett***onConnected(): connected to Google APIs");
        switch (m_command){
            case 1:
                //监听到Google 服务连接成功，分数上榜
                publishScore(false);
                break;
            //监听到Google 服务连接成功，显示排行榜
            case 2:
                showLeaderboards();
                break;
            default:
                publishScore(true);
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        //断开google服务的连接，再连接上
        Log.d(TAG, "regerett***onConnectionSuspended(): attempting to connect");
        // Reconnects at once when suspended; the dispatch in onConnected then runs again on
        // reconnect.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //连接失败时候，尝试解决
        Log.d(TAG, "regerett***onConnectionFailed(): attempting to resolve " + connectionResult.toString()
                + "  "+connectionResult.getErrorCode());

        // With a resolution, the library's own screen is started and its outcome comes back under
        // REQUEST_SIGNIN; without one, nothing else is tried.
        if (connectionResult.hasResolution()) {//如果该错误信息有解决方案
            try {
                Log.d(TAG,"regerett***onConnected():  有解决方法");
                connectionResult.startResolutionForResult(GoogleSocialActivity.this, REQUEST_SIGNIN);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        // The sign-in button is shown in both cases, giving the user a manual retry.
        m_signInButton.setVisibility(View.VISIBLE);
    }

    /**
     * The result code is GOOGLECODE rather than RESULT_OK. Success or failure is carried in the
     * "code" extra as 0 or 1, with msg "google".
     */
    private void finishWithResult(int code,String msg){
        Intent result=new Intent();
        result.putExtra("code", code);
        result.putExtra("msg", msg);
        setResult(SocialGoogle.GOOGLECODE,result);
        finish();
    }

}
