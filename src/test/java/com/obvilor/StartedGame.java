package com.obvilor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.obvilor.ads.IInterstitialProvider;

/**
 * Starts the game as its users do, from the launcher activity that the manifest names, for each
 * test, and reads what its native library was handed.
 */
public class StartedGame extends ExternalResource {
	public ActivityController<? extends Activity> game;

	public static ActivityController<? extends Activity> start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup();
	}

	@Override
	protected void before() throws Exception {
		game = start();
	}

	@Override
	protected void after() {
		game.pause().stop().destroy();
		BillingController.reset();
	}

	public IInterstitialProvider interstitialProvider() {
		return ((GameActivity) game.get()).interstitialProvider;
	}

	/** The calls the native library reported, oldest first. */
	public static List<String> nativeCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
