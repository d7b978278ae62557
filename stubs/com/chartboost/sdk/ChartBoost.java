package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ChartBoost ad SDK (an ad service, not rebuilt here): one shared instance keeps
 * the app's credentials and an interstitial per cached location. No network and no real ads;
 * what it does is reported through android.util.Log under the tag "ChartBoost".
 */
public class ChartBoost {
	private static final String TAG = "ChartBoost";
	private static ChartBoost shared = null;

	private String appId = null;
	private String appSignature = null;
	private final Set<String> cachedInterstitials = new HashSet<String>();

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		if (shared == null) {
			shared = new ChartBoost();
		}
		return shared;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void install() {
		Log.i(TAG, "session started for app " + appId);
	}

	public void cacheInterstitial(String location) {
		Log.i(TAG, "caching interstitial for " + location);
		cachedInterstitials.add(location);
	}

	public boolean hasCachedInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	public void showInterstitial(String location) {
		if (cachedInterstitials.remove(location)) {
			Log.i(TAG, "showing interstitial for " + location);
		}
	}
}
