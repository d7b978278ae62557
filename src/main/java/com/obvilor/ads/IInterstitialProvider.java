package com.obvilor.ads;

/**
 * A source of interstitial ads, each kept per location.
 */
public interface IInterstitialProvider
{
	public void preloadInterstitial(String location);

	public void showInterstitial(String location);

	public boolean hasPreloadedInterstitial(String location);
}
