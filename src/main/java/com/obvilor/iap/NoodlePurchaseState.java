package com.obvilor.iap;

/**
 * The state of a purchase as the game sees it; native code receives the ordinal.
 */
public enum NoodlePurchaseState
{
	UNKNOWN,
	PENDING,
	NOT_CONTINUED,
	SUCCESS,
	CANCELLED,
	REFUNDED
}
