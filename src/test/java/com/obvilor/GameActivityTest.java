/*
 * Checks that launching wires the engine, billing and ads into the game activity, and that
 * destroying it detaches billing.
 */
package com.obvilor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.obvilor.iap.PurchaseWrapper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startJoinsEngineBillingAndAdsAndDestroyLeavesBilling() throws Exception {
		// Started directly rather than through the rule, so the test can destroy it midway.
		ActivityController<? extends Activity> game = StartedGame.start();
		Activity activity = game.get();

		assertTrue(activity instanceof GameActivity);
		assertSame(activity, Cocos2dxActivity.getContext());
		assertNotNull(Cocos2dxActivity.getHandler());
		assertNotNull(((GameActivity) activity).interstitialProvider);
		assertTrue(PurchaseWrapper.isBillingSupported());

		assertTrue(PurchaseWrapper.buyItem("coins"));
		assertTrue(PurchaseWrapper.hasPendingPurchase());
		// Handling the queued result clears the unpaid purchase before destroy.
		PurchaseWrapper.handleAllMessages();

		game.pause().stop().destroy();
		// After destroy, buyItem still returns true, but nothing is left pending.
		assertTrue(PurchaseWrapper.buyItem("coins"));
		assertFalse(PurchaseWrapper.hasPendingPurchase());
	}
}
