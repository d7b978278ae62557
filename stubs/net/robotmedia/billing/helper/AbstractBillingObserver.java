/*
 * Observer whose constructor ignores its activity, which the library's observer keeps.
 */
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

/** Part of the billing library's stand-in (a billing service, not rebuilt here). */
public abstract class AbstractBillingObserver {
	private boolean transactionsRestored = false;

	public AbstractBillingObserver(Activity activity) {
	}

	public boolean isTransactionsRestored() {
		return transactionsRestored;
	}

	public void onTransactionsRestored() {
		transactionsRestored = true;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(Transaction transaction);

	public abstract void onRequestPurchaseResponse(String itemId, ResponseCode response);
}
