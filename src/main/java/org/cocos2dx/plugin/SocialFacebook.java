/*
 * Bridges the plugin's share call to FacebookActivity and forwards results back to SocialWrapper.
 * share starts that activity for a result from the stored context, passing the "title" entry in a
 * bundle. shareResult reports through the last constructed instance, which is held statically.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Hashtable;

/**
 * 调用facebook 分享 的接口。
 * 通过 FacebookActivity 进行处理
 */

public class SocialFacebook implements InterfaceSocial {

    private static final String LOG_TAG = "SocialFacebook";
    private static Activity mContext = null;
    private static InterfaceSocial mSocialAdapter = null;
    /**
     * Used as the request code when starting FacebookActivity and also as the result code that
     * FacebookShareFragment sets, so both sides of the exchange use this one value.
     */
    public static final int FACEBOOKCODE =1234987254 ;


    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public SocialFacebook(Context context) {
        mContext = (Activity) context;
        mSocialAdapter = this;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("regerett**cancan***facebook  配置 "+cpInfo.toString());
    }

    @Override
    public void share(Hashtable<String, String> info) {
        LogD("regerett**cancan***facebook share " + info.toString());
        // A missing "title" entry is passed on as null.
        final String title=info.get("title");
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Intent intentfacebook = new Intent();
                intentfacebook.setClass(mContext, FacebookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                intentfacebook.putExtra("bundle",bundle);
                // Posted through PluginWrapper.runOnGLThread; the outcome returns to mContext
                // under FACEBOOKCODE.
                mContext.startActivityForResult(intentfacebook,SocialFacebook.FACEBOOKCODE);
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

    /**
     * Static, so it can be called without an instance. It reports through mSocialAdapter, which
     * stays null until a SocialFacebook is constructed.
     */
    public static void shareResult(int ret, String msg) {
        SocialWrapper.onShareResult(mSocialAdapter, ret, msg);
    }
}
