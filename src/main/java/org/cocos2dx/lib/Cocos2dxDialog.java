/*
 * Shows an alert with up to three buttons for native code and reports back which one was pressed.
 * Building the dialog and making the native callback are each posted to the Cocos2dxActivity
 * handler. Every button listener passes the alert id and its own index through alertFinished.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class Cocos2dxDialog {
	/**
	 * The button index is 0 for positive, 1 for neutral and 2 for negative.
	 */
	public static native void returnAlertView(int widgetId, int buttonId);

	static void alertFinished(final int widgetId, final int buttonId)
	{
		Cocos2dxActivity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				returnAlertView(widgetId, buttonId);
			}
		});
	}

	public static void createDialog(final String title, final String message, final String but1, final String but2, final String but3, final int alertId) {
		Handler handler = Cocos2dxActivity.getHandler();
		// With no handler the request is dropped, and no result ever comes back for this alert id.
		if (null != handler) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Context appContext =Cocos2dxActivity.getContext();
					if (null != appContext) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
						dialog.setTitle(title);
						dialog.setMessage(message);
            // A null or empty first label becomes OK, so the positive button is always present;
            // the other two buttons are left out when their labels are null or empty.
            String buttonOneText = "OK";
            if( but1 != null && !but1.equalsIgnoreCase("") ){
              buttonOneText = but1;
            }
						dialog.setPositiveButton(buttonOneText, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
                alertFinished(alertId, 0);
							}});
						if (but2 != null && !but2.equalsIgnoreCase(""))
              dialog.setNeutralButton(but2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  alertFinished(alertId, 1);
                }});
						if (but3 != null && !but3.equalsIgnoreCase(""))
							dialog.setNegativeButton(but3, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									alertFinished(alertId, 2);
								}});

						dialog.create();
						dialog.show();
					}
				}
			});
		}
	}
}
