/*
 * Bridges the social plugin interface to a Google activity. share reads a command, and for
 * commands 0 and 1 a score, from the info table, then launches GoogleSocialActivity for a result
 * with both values in a bundle. The constructor stores the activity and itself in static fields
 * that share and shareResult read, so an instance must exist before either is called. shareResult
 * passes a return code and message to SocialWrapper with that stored adapter.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Hashtable;

public class SocialGoogle implements InterfaceSocial {
    private static final String LOG_TAG = "SocialGoogle";  
    /**
     * Request code given to startActivityForResult, so the host activity can match the result of
     * this launch.
     */
    public static final int GOOGLECODE = 1234987256;    
    
    private static Activity mContext = null;
    private static InterfaceSocial mSocialAdapter = null;

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }


    public SocialGoogle(Context context) {
        mContext = (Activity)context;
        mSocialAdapter = this;
    }

    @Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("regerett**cancan***google  配置 "
				+ cpInfo.toString());
		
	}
	
    @Override
	public void share(Hashtable<String, String> info) {
		LogD("regerett**cancan***google share "
				+ info.toString());
		// A missing or non-numeric command throws NumberFormatException here, before anything is
		// launched.
		int command = Integer.parseInt(info.get("command"));
		long score = 0;
		// Only commands 0 and 1 carry a score
		if (command == 1 || command == 0) {
			score = Long.parseLong(info.get("score"));
		}
		// Copied into a final local so the Runnable can capture it; any other command sends a
		// score of 0.
		final long score_tmp = score;

		PluginWrapper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(mContext, GoogleSocialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("score", score_tmp);
				bundle.putInt("command", command);
				intent.putExtra("bundle", bundle);
				mContext.startActivityForResult(intent, GOOGLECODE);
			}
		});
	}

    @Override
    public void setDebugMode(boolean debug) {
    	
    }
    
    @Override
    public String getSDKVersion() {
    	return "3.23.1";
    }
    
    @Override
    public String getPluginVersion() {
        return "3.23.1";
    }
    
    public static void shareResult(int ret, String msg) {
        SocialWrapper.onShareResult(mSocialAdapter, ret, msg);
    }
}
