/*
 * Exposes the Chartboost SDK as an IInterstitialProvider. The constructor sets the app id and
 * signature and then calls install. After that, ads are cached and shown by location string, and
 * each call gets the SDK object through getSharedChartBoost using the stored activity.
 */
package com.obvilor.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartBoost;

public class ChartBoostBridge implements IInterstitialProvider
{	
	private Activity context = null;
	
	public ChartBoostBridge(Activity _context, String appId, String appSignature)
	{
		Log.i("ChartBoostBridge", "Chartboost initializing...");
		
		context = _context;
		
		ChartBoost chartBoost = ChartBoost.getSharedChartBoost(context);
		chartBoost.setAppId(appId);
		chartBoost.setAppSignature(appSignature);

		chartBoost.install();
	}
	
	public void preloadInterstitial(String location)
	{
		Log.i("ChartBoostBridge", "Chartboost preloading ad...");
		
		// A cache request is made only when none is held for this location, so repeated preloads
		// don't ask again.
		if (!hasPreloadedInterstitial(location))
		{
			ChartBoost chartBoost = ChartBoost.getSharedChartBoost(context);		
			chartBoost.cacheInterstitial(location);
		}
		else
		{
			Log.i("ChartBoostBridge", "Chartboost already preloaded");
		}
	}

	public void showInterstitial(String location)
	{
		Log.i("ChartBoostBridge", "Chartboost showing ad...");
		
		ChartBoost chartBoost = ChartBoost.getSharedChartBoost(context);
		chartBoost.showInterstitial(location);
	}
	
	public boolean hasPreloadedInterstitial(String location)
	{
		Log.i("ChartBoostBridge", "Chartboost hasPreloadedInterstitial...");
		
		ChartBoost chartBoost = ChartBoost.getSharedChartBoost(context);
		return chartBoost.hasCachedInterstitial(location);
	}
}
