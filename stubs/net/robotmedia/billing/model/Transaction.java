package net.robotmedia.billing.model;

/** Part of the billing library's stand-in (a billing service, not rebuilt here). */
public class Transaction {
	public enum PurchaseState {
		PURCHASED,
		CANCELLED,
		REFUNDED
	}

	public String productId;
	public String orderId;
	public String notificationId;
	public PurchaseState purchaseState;

	public Transaction(String productId, String orderId, String notificationId, PurchaseState purchaseState) {
		this.productId = productId;
		this.orderId = orderId;
		this.notificationId = notificationId;
		this.purchaseState = purchaseState;
	}
}
