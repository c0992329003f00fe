/*
 * Tests GooglePay against the in-memory billing helper. Set-up consumes purchases already owned,
 * paid purchases are consumed and unpaid ones fail, payForProduct does nothing without set-up or a
 * product code, and destroying MainActivity releases billing. Results are read from the IAPWrapper
 * log as "GooglePay <code> <message>", with 0 for success and 1 for failure. Store screens are
 * answered on MainActivity, whose onActivityResult passes them to the billing helper.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Engine.answer;
import static org.cocos2dx.plugin.Engine.info;
import static org.cocos2dx.plugin.Engine.results;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.startup.MainActivity;

import com.example.android.trivialdrivesample.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private GooglePay pay;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        pay = new GooglePay(main);
    }

    /** The store's purchase screen returns paid: only a test says so. */
    private void storeAnswersPaid() {
        // Peeks rather than takes, so that answer can take the record. Copying the store intent's
        // extras sends the sku back, which a paid purchase needs.
        Intent store = shadowOf(main).peekNextStartedActivityForResult().intent;
        answer(main, Activity.RESULT_OK, new Intent().putExtras(store));
    }

    @Test
    public void setUpConsumesEachOwnedGem() {
        // A separate helper buys gems.400.simlove first. The owned purchases are static and last
        // for the process, so GooglePay finds this one already owned when it sets up.
        IabHelper earlier = new IabHelper(main, "key");
        earlier.launchPurchaseFlow(main, "gems.400.simlove", 99, (result, purchase) -> { }, "payload");
        Intent store = shadowOf(main).getNextStartedActivityForResult().intent;
        earlier.handleActivityResult(99, Activity.RESULT_OK, new Intent().putExtras(store));

        pay.configDeveloperInfo(info("appid", "key"));

        // Set-up alone yields one success line for the sku that was already owned.
        assertEquals(List.of("GooglePay 0 gems.400.simlove"), results("IAPWrapper"));
    }

    @Test
    public void paidPurchasesAreConsumedAndUnpaidOnesFail() {
        pay.configDeveloperInfo(info("appid", "key"));
        pay.payForProduct(info("productcode", "gems.120.simlove"));
        storeAnswersPaid();
        pay.payForProduct(info("productcode", "gems.660.simlove"));
        storeAnswersPaid();
        pay.payForProduct(info("productcode", "gems.1500.simlove"));
        // A cancelled store screen with no data comes back unpaid with response 1, which shows up
        // as the failure line with the IabResult text.
        answer(main, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("GooglePay 0 gems.120.simlove", "GooglePay 0 gems.660.simlove",
                "GooglePay 1 IabResult: Purchase not paid. (response: 1)"), results("IAPWrapper"));
    }

    @Test
    public void payForProductNeedsSetUpAndAProductCode() {
        pay.payForProduct(info("productcode", "gems.120.simlove"));
        pay.configDeveloperInfo(info("appid", "key"));
        pay.payForProduct(new Hashtable<>());
        pay.payForProduct(info("sku", "gems.120.simlove"));

        List<String> results = results("IAPWrapper");
        // The payment made before set-up fails with "error:". Both later calls lack a productcode
        // key and also fail, which makes three failures, and none of them opens the store.
        assertEquals("GooglePay 1 error:", results.get(0));
        assertEquals(3, results.stream().filter(line -> line.startsWith("GooglePay 1 ")).count());
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void destroyingTheGameReleasesBilling() {
        pay.configDeveloperInfo(info("appid", "key"));
        // destroy runs MainActivity.onDestroy, which calls GooglePay.release, so the later payment
        // fails as if set-up had never happened.
        controller.destroy();
        pay.payForProduct(info("productcode", "gems.120.simlove"));

        assertEquals(List.of("GooglePay 1 error:"), results("IAPWrapper"));
    }
}
