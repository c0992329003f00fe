/*
 * Runs in-app purchases through IabHelper and reports each outcome through IAPWrapper.onPayResult.
 * configDeveloperInfo must run first: it builds the helper from the "appid" entry. A successful
 * setup sets iap_is_ok and queries the inventory, so that owned items from a fixed list are
 * consumed. payForProduct then launches a purchase for the given "productcode". A finished
 * purchase is consumed at once, and only a successful consume reports code 0 with the SKU; release
 * tears the helper down.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Random;

public class GooglePay implements InterfaceIAP {

    private static final String LOG_TAG = "GooglePay";
    /**
     * These are static, so the last constructed instance wins: payResult always reports through
     * mAdapter, and purchases launch from mContext.
     */
    private static Activity mContext = null;
    public static GooglePay mAdapter = null;
    public IabHelper mHelper;
    /**
     * Becomes true only after setup succeeds while the helper still exists; release sets it back
     * to false.
     */
    private boolean iap_is_ok = false;
    /**
     * Holds the setup failure message. payForProduct reports it as "error:" plus this text, so if
     * setup never ran or never failed, the message is just "error:".
     */
    private String errorMes = "";
    /**
     * Shared request code, post-incremented on each purchase launch: the first purchase uses 1,
     * the next uses 2.
     */
    static int m_requestCode = 1;
	/**
	 * 100 characters of lowercase letters and digits, made once per instance and sent as the
	 * developer payload with every purchase.
	 */
	private String mDevelopPayLoad = "";


    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public GooglePay(Context context) {
        mContext = (Activity) context;
        mAdapter = this;
		mDevelopPayLoad = _getRandomString(100);
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        // Without an "appid" entry nothing is set up, iap_is_ok stays false, and every later
        // payForProduct reports an error.
        final String appId = cpInfo.get("appid");
        if(appId!=null){
            PluginWrapper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mHelper = new IabHelper(mContext,appId);
                    mHelper.enableDebugLogging(false);
                    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        public void onIabSetupFinished(IabResult result) {
                            if (!result.isSuccess()) {
                                // Oh noes, there was a problem.
                                LogD("Problem setting up in-app billing: " + result.getMessage());
                                errorMes = result.getMessage();
                                return;
                            }
                            // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                            if (mHelper == null){
                                // release may have disposed and cleared the helper while setup was
                                // still running.
                                return;
                            }
                            iap_is_ok = true;

                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    });
                }
            });

        }

    }

    @Override
    public void payForProduct(Hashtable<String, String> cpInfo) {
        // The checks run in order: setup state, then a non-empty map, then a "productcode" key.
        // Each failure reports code 1 and launches nothing.
        if(!iap_is_ok){
            payResult(1,"error:"+errorMes);
        }else {
            LogD("regerett*******调用支付开始"+cpInfo.toString());
            if (cpInfo == null || cpInfo.isEmpty()) {
                payResult(1, "没传递参数,需要productcode字段");
            }else {
                final String productCode = cpInfo.get("productcode");
                if (productCode == null) {
                    payResult(1, "没正确传递参数，需要productcode字段");
                }else {
                    PluginWrapper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            mHelper.launchPurchaseFlow(mContext, productCode, m_requestCode++,
                                    mPurchaseFinishedListener, mDevelopPayLoad);

                        }
                    });
                }

            }
        }
    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public String getPluginVersion() {
        return null;
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            LogD("regerett**cancan***开始调用支付");
            if(mHelper == null)
            {
                LogD("regerett**cancan***调用支付失败mHelper == null");
                payResult(1, "Error");
                return;
            }
            // A successful purchase is not reported yet. It is consumed first so the item can be
            // bought again, and the consume listener does the reporting.
            if(result.isFailure())
            {
                LogD("regerett**cancan***调用支付失败"+result.toString());
                payResult(1, result.toString());
                return;
            }
            LogD("regerett**cancan***支付成功，开始调用消耗");
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };

    //消耗完成的回调
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            if(mHelper == null)
            {
                payResult(1, "Error");
                return;
            }
            // A successful consume reports code 0 with the purchased SKU as the message.
            if(result.isSuccess())
            {
                //消耗成功
                LogD("regerett**cancan***消耗成功");
                payResult(0, purchase.getSku());
            }else
            {
                payResult(1, "consume error :" + result.toString());
            }
        }
    };


    private static void payResult(int ret, String msg) {
        IAPWrapper.onPayResult(mAdapter, ret, msg);
    }

    //查询所有被支付但是没有被消耗的商品，并且进行消耗操作
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LogD("regerett***cancan***Query inventory finished.");
            if (mHelper != null && !result.isFailure()) {

                // Only these SKUs are checked for unconsumed purchases; other owned items are left
                // as they are.
                String[] productCodes = new String[]{
                        "gems.120.simlove",
                        "gems.400.simlove",
                        "gems.660.simlove",
                        "gems.1500.simlove",
                        "gems.2600.simlove",
                        "gems.4360.simlove"
                };
                for (int i = 0; i < productCodes.length; i++) {
                    Purchase purchase = inventory.getPurchase(productCodes[i]);
                    if (purchase != null && verifyDeveloperPayload(purchase)) {
                        LogD("regerett***cancan***开始消耗" + productCodes[i]);
                        // This goes through the same consume listener as a purchase, so each
                        // leftover consumed here also reports code 0 with its SKU, even when
                        // payForProduct was never called.
                        mHelper.consumeAsync(inventory.getPurchase(productCodes[i]),
                                mConsumeFinishedListener);
                    }
                }
            }
        }
    };

    // The developer payload is read but not checked; every purchase is accepted.
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * Each character is base.charAt(nextInt(36)), an index from 0 to 35, so the string contains
     * only lowercase letters and digits.
     */
    private  String _getRandomString(int length)
    { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static void release() {
        // Only the static instance's helper is disposed; with no helper, the call does nothing.
        // Clearing iap_is_ok makes payForProduct fail until configDeveloperInfo runs again.
        if(mAdapter != null){
            if(mAdapter.mHelper != null) {
                mAdapter.mHelper.dispose();
                mAdapter.mHelper = null;
                mAdapter.iap_is_ok = false;
            }
        }
    }
}
