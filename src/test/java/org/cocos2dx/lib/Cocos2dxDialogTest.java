/*
 * Checks that engine dialogs map up to three labels onto the positive, neutral and negative
 * buttons, and report each click to native code with the alert id and button index.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.obvilor.StartedGame;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxDialogTest {
	@Rule
	public StartedGame started = new StartedGame();

	/**
	 * Shows a dialog through the engine's static entry point and fails unless it is visible.
	 */
	private static AlertDialog show(String but1, String but2, String but3, int alertId) {
		Cocos2dxDialog.createDialog("Title", "Message", but1, but2, but3, alertId);
		// Idles the main looper so any queued work that shows the dialog runs before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void clickedButtonsReachTheGameWithTheirAlertId() {
		AlertDialog dialog = show("Yes", "Later", "No", 7);
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		show("Yes", "Later", "No", 8).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		show("Yes", "Later", "No", 9).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idled again so click results still queued reach native code before the log is read.
		shadowOf(Looper.getMainLooper()).idle();

		// Button indexes follow label order (positive 0, neutral 1, negative 2), whatever alert id
		// the dialog had.
		assertEquals("[returnAlertView(7, 0), returnAlertView(8, 1), returnAlertView(9, 2)]",
				StartedGame.nativeCalls().toString());
	}

	@Test
	public void missingLabelsGiveOkAndNoOtherButtons() {
		// With empty or null labels, the first becomes OK and the other two buttons are hidden.
		AlertDialog dialog = show("", null, "", 1);

		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}
}
