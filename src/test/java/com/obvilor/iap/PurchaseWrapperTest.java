/*
 * Drives purchases through PurchaseWrapper and the billing controller, then checks which sku and
 * state ordinal pairs reach native code, which notifications are confirmed, and what the purchase
 * queries answer.
 */
package com.obvilor.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obvilor.StartedGame;

@RunWith(RobolectricTestRunner.class)
public class PurchaseWrapperTest {
	@Rule
	public StartedGame started = new StartedGame();

	/**
	 * Builds the expected native log line; for example, gems with SUCCESS gives
	 * handleMessage(gems, 3).
	 */
	private static String handed(String sku, NoodlePurchaseState state) {
		return "handleMessage(" + sku + ", " + state.ordinal() + ")";
	}

	private static Transaction buyPaid(String sku) {
		// Paying makes the controller keep a PURCHASED transaction, so get(0) is the one just
		// bought.
		BillingController.setPaying(true);
		assertTrue(PurchaseWrapper.buyItem(sku));
		PurchaseWrapper.handleAllMessages();
		return BillingController.getTransactions(null).get(0);
	}

	@Test
	public void unpaidPurchaseIsNotContinuedAndBlocksAnotherUntilHandled() {
		assertTrue(PurchaseWrapper.buyItem("coins"));
		// Only one purchase may be pending, so gems is refused while coins awaits handling.
		assertFalse(PurchaseWrapper.buyItem("gems"));

		PurchaseWrapper.handleAllMessages();

		assertEquals("[" + handed("coins", NoodlePurchaseState.NOT_CONTINUED) + "]", StartedGame.nativeCalls().toString());
		assertFalse(PurchaseWrapper.hasPendingPurchase());
		assertFalse(PurchaseWrapper.hasPurchased("coins"));
		// An unpaid request keeps no transaction, so nothing is confirmed.
		assertTrue(BillingController.getConfirmedNotifications().isEmpty());
	}

	@Test
	public void paidPurchaseIsPendingThenSucceedsAndIsConfirmed() {
		assertFalse(PurchaseWrapper.hasEverPurchased());

		Transaction bought = buyPaid("gems");

		// A paid purchase reaches native code twice: PENDING, then SUCCESS.
		assertEquals(Arrays.asList(handed("gems", NoodlePurchaseState.PENDING),
				handed("gems", NoodlePurchaseState.SUCCESS)), StartedGame.nativeCalls());
		assertEquals(Arrays.asList(bought.notificationId), BillingController.getConfirmedNotifications());
		assertFalse(PurchaseWrapper.hasPendingPurchase());
		assertTrue(PurchaseWrapper.hasPurchased("gems"));
		assertTrue(PurchaseWrapper.hasEverPurchased());
	}

	@Test
	public void orderIsGivenOncePerStateButConfirmedEachTimeItIsSent() {
		Transaction bought = buyPaid("gems");
		// Restoring resends the kept transaction with an unchanged state, so native code gets no
		// new call, yet its notification is confirmed again.
		BillingController.restoreTransactions(null);
		PurchaseWrapper.handleAllMessages();

		assertEquals(2, StartedGame.nativeCalls().size());
		assertEquals(Arrays.asList(bought.notificationId, bought.notificationId),
				BillingController.getConfirmedNotifications());

		// The refund comes as a new transaction with its own notification, so it is handed on and
		// confirmed as the third.
		BillingController.changePurchaseState(bought.orderId, Transaction.PurchaseState.REFUNDED);
		PurchaseWrapper.handleAllMessages();

		assertEquals(handed("gems", NoodlePurchaseState.REFUNDED), StartedGame.nativeCalls().get(2));
		assertEquals(3, BillingController.getConfirmedNotifications().size());
		assertFalse(PurchaseWrapper.hasPurchased("gems"));
		assertTrue(PurchaseWrapper.hasEverPurchased());
	}

	@Test
	public void restoreHandsGivenPurchasesToTheGameAgain() {
		buyPaid("gems");
		// Unlike the controller's restore, the wrapper's restore hands the bought SUCCESS to
		// native code again.
		PurchaseWrapper.restoreCompletedTransactions();
		PurchaseWrapper.handleAllMessages();

		assertEquals(handed("gems", NoodlePurchaseState.SUCCESS), StartedGame.nativeCalls().get(2));
		assertEquals(3, StartedGame.nativeCalls().size());
	}
}
