/*
 * Launcher activity. Loading the class pulls in the native "game" library. onCreate sets up the
 * engine, then billing and an interstitial provider, and onDestroy ends billing before the
 * engine's teardown.
 */
package com.obvilor;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.obvilor.ads.ChartBoostBridge;
import com.obvilor.ads.IInterstitialProvider;
import com.obvilor.iap.PurchaseWrapper;

/**
 * The game's launcher: loads its native library and starts billing and interstitial ads.
 */
public class GameActivity extends Cocos2dxActivity {
	private static final String CHARTBOOST_APP_ID = "obvilor-game";
	private static final String CHARTBOOST_APP_SIGNATURE = "obvilor-game-signature";

	static {
		System.loadLibrary("game");
	}

	/**
	 * Null until onCreate assigns it; tests in this package read it directly.
	 */
	IInterstitialProvider interstitialProvider = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first and points the engine's static handler and context at this activity.
		super.onCreate(savedInstanceState);
		PurchaseWrapper.init(this);
		interstitialProvider = new ChartBoostBridge(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
	}

	@Override
	protected void onDestroy() {
		PurchaseWrapper.onDestroy();
		super.onDestroy();
	}
}
