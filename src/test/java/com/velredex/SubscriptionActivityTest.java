/*
 * Robolectric tests of the subscription flow: the app's start-up inventory query, the buy buttons
 * and broadcast receiver of SubscriptionActivity, and the dialog shown after a purchase. In this
 * environment a purchase attempt ends in a logged error and the app stays unpaid. awaitInventory
 * from SettingsActivityTest waits for each inventory query to finish.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.InventoryEntry;
import unnamed.RefreshStatus;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void atStartTheAppFindsTheOffersAndNoPurchase() throws InterruptedException {
        VelreDexApp app = SettingsActivityTest.awaitInventory();
        assertNull(app.billingHelper);
        // The finished query has filled in both offers, m3 and m12.
        assertEquals("m3", app.getThreeMonthSku().getId());
        assertEquals("m12", app.getTwelveMonthSku().getId());
        assertTrue(app.isNoPurchase());
        // Setting either purchase field ends the unpaid state; here it is the trial one.
        app.trialPurchase = new InventoryEntry("m3", "subs");
        assertFalse(app.isNoPurchase());
    }

    @Test
    public void purchasesAreRefusedAndTheAppStaysUnpaid() throws InterruptedException {
        VelreDexApp app = SettingsActivityTest.awaitInventory();
        ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        SubscriptionActivity activity = controller.get();
        assertNotNull(activity.receiver);
        // setup() registers the activity's receiver for the store's PURCHASES_UPDATED action, and
        // destroy() must unregister it, as checked at the end.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
        for (int id : new int[] {R.id.sku_m3, R.id.sku_m12}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            // The log is cleared per button, so the check below sees only the error from this
            // click.
            ShadowLog.clear();
            activity.findViewById(id).performClick();
            assertTrue(ShadowLog.getLogsForTag(activity.logTag).stream().anyMatch(l -> l.msg.startsWith("Error purchasing")));
            // A refused purchase is only logged; no dialog is raised.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        assertTrue(app.isNoPurchase());

        // A store broadcast has the app query its inventory again.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast creates a new billing helper, and awaitInventory waits until it has been
        // dropped again.
        assertNotNull(SettingsActivityTest.awaitInventory().getThreeMonthSku());

        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
    }

    @Test
    public void aPurchaseShowsTheRestartDialog() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The listener is called directly with status 0 and an m3 entry; this must raise the
        // restart dialog without going through any store.
        new SubscriptionPurchaseListener(activity).onItem(new RefreshStatus(0, "ok"), new InventoryEntry("m3", "subs"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lbl_restart_app), shadowOf(dialog).getMessage().toString());
    }
}
