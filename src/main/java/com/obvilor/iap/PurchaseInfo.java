/*
 * Mutable holder for one purchase's SKU, state, notification id and order id. The two shorter
 * constructors chain to the four-argument one and pass null for whichever ids they leave out.
 */
package com.obvilor.iap;

public class PurchaseInfo
{
	private String sku = null;
	private String notifyId = null;
	private String orderId = null;
	/**
	 * Every constructor overwrites this default, so passing a null state leaves the field null
	 * rather than UNKNOWN.
	 */
	private NoodlePurchaseState state = NoodlePurchaseState.UNKNOWN;

	public PurchaseInfo(NoodlePurchaseState _state, String _sku, String _notifyId, String _orderId)
	{
		sku = _sku;
		state = _state;
		notifyId = _notifyId;
		orderId = _orderId;
	}

	public PurchaseInfo(NoodlePurchaseState _state, String _sku)
	{
		this(_state, _sku, null, null);
	}

	public PurchaseInfo(NoodlePurchaseState _state, String _sku, String _notifyId)
	{
		this(_state, _sku, _notifyId, null);
	}

	public String getSku()
	{
		return sku;
	}

	public void setSku(String sku)
	{
		this.sku = sku;
	}

	public String getNotifyId()
	{
		return notifyId;
	}

	public void setNotifyId(String notifyId)
	{
		this.notifyId = notifyId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public NoodlePurchaseState getState()
	{
		return state;
	}

	public void setState(NoodlePurchaseState state)
	{
		this.state = state;
	}
}
