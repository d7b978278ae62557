package net.robotmedia.billing.request;

/** Part of the billing library's stand-in (a billing service, not rebuilt here). */
public enum ResponseCode {
	RESULT_OK,
	RESULT_USER_CANCELED
}
