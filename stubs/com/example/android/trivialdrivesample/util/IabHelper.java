// Stand-in for the in-app billing helper and the store behind it. Set-up always succeeds; the player's owned
// purchases live in memory for the process. A purchase is paid only when the store's purchase screen returns
// RESULT_OK with the sku; any other answer leaves it unpaid.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_PAYLOAD = "developerPayload";
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_ITEM_NOT_OWNED = 8;
    private static final Map<String, Purchase> owned = new HashMap<>();

    private final Context context;
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The key is ignored, whereas the sample's helper keeps it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void enableDebugLogging(boolean enable) {
        // this stand-in writes no debug log
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Calls back at once and always succeeds, whereas the sample binds to the billing service
        // and can fail.
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful for " + context.getPackageName()));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."),
                new Inventory(new HashMap<>(owned)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_PAYLOAD, extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String sku = data == null ? null : data.getStringExtra(EXTRA_SKU);
        // The sample reads the purchase data and signature from the result and verifies them. Here
        // only the sku extra is looked at.
        if (resultCode != Activity.RESULT_OK || sku == null) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "Purchase not paid."), null);
            return true;
        }
        Purchase purchase = new Purchase(sku, data.getStringExtra(EXTRA_PAYLOAD));
        owned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Purchase paid."), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // Runs synchronously, whereas the sample consumes on a background thread.
        listener.onConsumeFinished(purchase, owned.remove(purchase.getSku()) != null
                ? new IabResult(RESPONSE_OK, "Consumed " + purchase.getSku())
                : new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
    }

    public void dispose() {
        purchaseListener = null;
    }
}
