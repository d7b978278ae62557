/*
 * Checks that the provider caches an interstitial per location once, even when asked twice, and
 * uses it up when shown.
 */
package com.obvilor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.obvilor.StartedGame;

@RunWith(RobolectricTestRunner.class)
public class ChartBoostBridgeTest {
	@Rule
	public StartedGame started = new StartedGame();

	@Test
	public void preloadedInterstitialIsFetchedOnceAndUsedUpWhenShown() {
		IInterstitialProvider ads = started.interstitialProvider();
		assertFalse(ads.hasPreloadedInterstitial("level-end"));

		ads.preloadInterstitial("level-end");
		// A second preload must not cache again; the expected log holds a single caching line.
		ads.preloadInterstitial("level-end");
		assertTrue(ads.hasPreloadedInterstitial("level-end"));
		ads.showInterstitial("level-end");
		assertFalse(ads.hasPreloadedInterstitial("level-end"));

		// Session lines from install() are dropped, leaving only caching and showing, in order.
		assertEquals("[caching interstitial for level-end, showing interstitial for level-end]",
				ShadowLog.getLogsForTag("ChartBoost").stream().map(item -> item.msg)
						.filter(msg -> !msg.startsWith("session")).toList().toString());
	}
}
