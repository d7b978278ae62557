/*
 * Bridges the billing library's asynchronous callbacks to native code. The observer registered in
 * init turns each purchase response and state change into a PurchaseInfo record queued in
 * purchaseRequests. handleAllMessages, called by the host, drains a snapshot of that queue and
 * passes each sku and state ordinal to the native handleMessage. Records that carry an order id
 * are remembered in givenPurchases so the same order in the same state is delivered once, and
 * their notifications are confirmed. Methods that use ctx or obs rely on init having run first.
 */
package com.obvilor.iap;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

public class PurchaseWrapper {

	private static String TAG = "PurchaseWrapper";
	/**
	 * Filled by the observer callbacks and emptied by handleAllMessages; while it is non-empty,
	 * buyItem refuses new requests.
	 */
	private static List<PurchaseInfo> purchaseRequests = new CopyOnWriteArrayList<PurchaseInfo>();
	/**
	 * Order-bearing records already delivered to native code, matched by order id and state;
	 * cleared by restoreCompletedTransactions.
	 */
	private static List<PurchaseInfo> givenPurchases = new CopyOnWriteArrayList<PurchaseInfo>();
	private static boolean billingSupported = false;
	static Activity ctx = null;

	/**
	 * Receives the ordinal of NoodlePurchaseState, so reordering that enum changes the numbers
	 * seen by native code.
	 */
	private native static void handleMessage(String sku, int state);

	private static AbstractBillingObserver obs = null;

	public static void init(Activity act) {
		ctx = act;

		BillingController.IConfiguration conf = new BillingController.IConfiguration() {
			public byte[] getObfuscationSalt() {
				return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			}

			/**
			 * The public key is stored XOR-encoded and decoded here.
			 */
			public String getPublicKey() {

				byte[] data = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };

				byte[] xor = new byte[] { 1, 2, 3, 4 };
				StringBuffer buffer = new StringBuffer(data.length);
				// Byte i is XORed with xor[i % xor.length] (for example i=5 uses xor[1]), and each
				// result becomes one char of the key.
				for (int i = 0; i < data.length; i++) {
					data[i] ^= xor[i % xor.length];
					buffer.append((char) data[i]);
				}

				return buffer.toString();
			}
		};

		obs = new AbstractBillingObserver(ctx) {
			public void onRequestPurchaseResponse(String itemId,
					ResponseCode response) {
				Log.i(TAG, "Got response code " + response.name() + " for "
						+ itemId);
				// Response records carry no order id, so handleAllMessages delivers them without
				// deduplication or confirmation; any code except RESULT_OK becomes NOT_CONTINUED.
				PurchaseInfo pi = new PurchaseInfo(NoodlePurchaseState.PENDING,
						itemId);
				purchaseRequests.add(pi);

				switch (response) {
				default:
					pi.setState(NoodlePurchaseState.NOT_CONTINUED);
					break;
				case RESULT_OK:
					break;
				}
			}

			public void onPurchaseStateChanged(Transaction tran) {
				Log.i(TAG, "Purchase state changed for " + tran.productId
						+ ", state is " + tran.purchaseState.toString()
						+ " orderId: " + tran.orderId + " transactionId: "
						+ tran.notificationId);
				PurchaseInfo pi = new PurchaseInfo(
						NoodlePurchaseState.UNKNOWN,
						tran.productId,tran.notificationId,tran.orderId);

				// States other than the three matched leave the record UNKNOWN, and it is still
				// queued and delivered.
				switch (tran.purchaseState) {
				default:
					break;
				case PURCHASED:
					pi.setState(NoodlePurchaseState.SUCCESS);
					break;
				case CANCELLED:
					pi.setState(NoodlePurchaseState.CANCELLED);
					break;
				case REFUNDED:
					pi.setState(NoodlePurchaseState.REFUNDED);
					break;
				}

				purchaseRequests.add(pi);

			}

			public void onBillingChecked(boolean supported) {
				billingSupported = supported;

				// Restoration is requested only when the library reports it has not been done yet.
				if (!isTransactionsRestored()) {
					// Restore transactions if not done yet
					BillingController.restoreTransactions(ctx);
				}

			}

		};

		BillingController.setConfiguration(conf);
		BillingController.registerObserver(obs);
		// Synchronous first answer; onBillingChecked overwrites it later.
		billingSupported = BillingController.checkBillingSupported(ctx) == BillingController.BillingStatus.SUPPORTED;

	}

	public static void onDestroy() {
		BillingController.unregisterObserver(obs);
	}

	public static boolean buyItem(String item_sku) {

		// A finished but not yet drained record also counts as pending, so only one request can
		// start between drains.
		if (hasPendingPurchase()) {
			return false;
		}

		BillingController.requestPurchase(ctx, item_sku);
		return true;
	}

	public static String getItemPrice(String sku) {
		return "";
	}

	private static boolean hasPurchaseBeenGiven(String orderId, String sku,
			NoodlePurchaseState state) {

		List<PurchaseInfo> localGivenPurchases = new ArrayList<PurchaseInfo>(givenPurchases);
		boolean hasBeenGiven = false;
		for (PurchaseInfo givenInfo : localGivenPurchases) {
			// The sku is not compared, and the same order in a new state, such as SUCCESS then
			// REFUNDED, counts as not given.
			if (orderId.equalsIgnoreCase(givenInfo.getOrderId())
					&& state == givenInfo.getState()) {
				hasBeenGiven = true;
				break;
			}
		}

		Log.i(TAG, hasBeenGiven ? "Purchase has been given"
				: "Purchase has NOT been given");
		return hasBeenGiven;
	}

	public static void handleAllMessages() {

		if (purchaseRequests.isEmpty()) {
			return;
		}

		Log.i(TAG, "Handle all messages");

		// Works on a snapshot so callbacks can keep adding while the loop runs.
		List<PurchaseInfo> localPurchaseRequests = new ArrayList<PurchaseInfo>(purchaseRequests);

		for (PurchaseInfo pi : localPurchaseRequests) {
			Log.i(TAG,
					"check the message for " + pi.getSku() + " in state "
							+ pi.getState());

			if (pi.getOrderId() != null) {
				if (!hasPurchaseBeenGiven(pi.getOrderId(), pi.getSku(), pi.getState())) {
					Log.i(TAG,
							"ORDER-ID: handling the message for " + pi.getSku()
									+ " in state " + pi.getState());
					handleMessage(pi.getSku(), pi.getState().ordinal());
					Log.i(TAG,
							"given sucessfully the message for " + pi.getSku()
									+ " in state " + pi.getState());
					givenPurchases.add(pi);
				}

				Log.i(TAG,
						"Confirming the message for " + pi.getSku()
								+ " in state " + pi.getState());
				// Confirmation runs even when the order was already given, so repeated
				// notifications are still acknowledged.
				confirmPurchases(pi);

			} else {
				Log.i(TAG,
						"NO-ORDER-ID: handling the message for " + pi.getSku()
								+ " in state " + pi.getState());
				handleMessage(pi.getSku(), pi.getState().ordinal());
			}

		}

		// Removes only the snapshot's records; ones added during the loop wait for the next call.
		purchaseRequests.removeAll(localPurchaseRequests);

	}

	/**
	 * Only final states with a notification id are confirmed.
	 */
	private static void confirmPurchases(PurchaseInfo pi) {

		if (pi.getNotifyId() != null) {
			switch (pi.getState()) {
			case SUCCESS:
			case CANCELLED:
			case REFUNDED:
				Log.i(TAG, "Confirming " + pi.getSku() + " with nid="
						+ pi.getNotifyId());
				BillingController.confirmNotifications(ctx, pi.getSku(), pi
						.getNotifyId());
				break;
			default:
				break;
			}
		}
	}
	
	public static boolean isBillingSupported() {
		return billingSupported;
	}

	public static void restoreCompletedTransactions() {
		Log.i(TAG, "restoreCompletedTransactions");
		// Emptying the record lets restored orders reach native code again.
		givenPurchases.clear();
		BillingController.restoreTransactions(ctx);
	}

	public static boolean hasPendingPurchase() {
		return purchaseRequests.size() > 0;
	}

	public static boolean hasPurchased(String sku) {
		return BillingController.isPurchasedNet(ctx, sku);
	}

	public static boolean hasEverPurchased() {
		List<Transaction> transactions = BillingController
				.getTransactions(ctx);

		// Returns true at the first PURCHASED transaction in the library's stored list.
		for (Transaction t : transactions) {
			switch (t.purchaseState) {
			case PURCHASED:

				return true;
			default:
				break;
			}
		}

		return false;
	}

}
