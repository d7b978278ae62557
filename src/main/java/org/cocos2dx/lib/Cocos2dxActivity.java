package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * The engine's activity: once created, its handler and context serve the engine's Java side.
 */
public class Cocos2dxActivity extends Activity {
	private static Handler handler = null;
	private static Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		context = this;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static Context getContext() {
		return context;
	}
}
