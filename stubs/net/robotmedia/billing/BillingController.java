package net.robotmedia.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

/**
 * Stand-in for the billing library's controller (a billing service, not rebuilt here), with no
 * market behind it. It answers unpaid unless a test's own call to setPaying(true) lets it pay,
 * keeps the transactions it reports and the notification ids confirmed, and never reads the key.
 */
public class BillingController {
	public enum BillingStatus {
		SUPPORTED
	}

	public interface IConfiguration {
		public byte[] getObfuscationSalt();

		public String getPublicKey();
	}

	private static IConfiguration configuration = null;
	private static final List<AbstractBillingObserver> observers = new CopyOnWriteArrayList<AbstractBillingObserver>();
	private static final List<Transaction> transactions = new CopyOnWriteArrayList<Transaction>();
	private static final List<String> confirmed = new CopyOnWriteArrayList<String>();
	private static boolean paying = false;
	private static int lastId = 0;

	public static void setConfiguration(IConfiguration config) {
		configuration = config;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static BillingStatus checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : observers) {
			observer.onBillingChecked(true);
		}
		return BillingStatus.SUPPORTED;
	}

	public static void restoreTransactions(Context context) {
		for (Transaction transaction : transactions) {
			report(transaction);
		}
		for (AbstractBillingObserver observer : observers) {
			observer.onTransactionsRestored();
		}
	}

	public static void requestPurchase(Context context, String itemId) {
		for (AbstractBillingObserver observer : observers) {
			observer.onRequestPurchaseResponse(itemId, paying ? ResponseCode.RESULT_OK : ResponseCode.RESULT_USER_CANCELED);
		}
		if (paying) {
			keep(itemId, "order-" + (lastId + 1), Transaction.PurchaseState.PURCHASED);
		}
	}

	public static void confirmNotifications(Context context, String itemId, String... notifyIds) {
		confirmed.addAll(Arrays.asList(notifyIds));
	}

	/** Purchases of the item less its refunds and cancels. */
	public static boolean isPurchasedNet(Context context, String itemId) {
		int count = 0;
		for (Transaction transaction : transactions) {
			if (transaction.productId.equals(itemId)) {
				count += transaction.purchaseState == Transaction.PurchaseState.PURCHASED ? 1 : -1;
			}
		}
		return count > 0;
	}

	public static List<Transaction> getTransactions(Context context) {
		return new ArrayList<Transaction>(transactions);
	}

	/** For tests only: pays purchase requests, or refuses them again. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** For tests only: the store reports a kept order in a new state, with a new notification. */
	public static void changePurchaseState(String orderId, Transaction.PurchaseState state) {
		for (Transaction transaction : transactions) {
			if (transaction.orderId.equals(orderId)) {
				keep(transaction.productId, orderId, state);
				return;
			}
		}
	}

	/** For tests only: the notification ids confirmed so far. */
	public static List<String> getConfirmedNotifications() {
		return new ArrayList<String>(confirmed);
	}

	/** For tests only: forgets every transaction and confirmation and answers unpaid again. */
	public static void reset() {
		transactions.clear();
		confirmed.clear();
		paying = false;
	}

	private static void keep(String itemId, String orderId, Transaction.PurchaseState state) {
		Transaction transaction = new Transaction(itemId, orderId, "notification-" + ++lastId, state);
		transactions.add(transaction);
		report(transaction);
	}

	private static void report(Transaction transaction) {
		for (AbstractBillingObserver observer : observers) {
			observer.onPurchaseStateChanged(transaction);
		}
	}
}
