package tgmmd.t0630.z01;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the game, then plays the native engine's part, calling
 * JNIHelper's methods named in -Dcalls ("showToastText hello; buyProduct coins_1"). "press TEXT"
 * presses the button of the dialog shown last. The activity a call starts is printed. Not a test:
 * surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		AppActivity activity = Game.start();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (words[0].equals("press")) {
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
					Button button = shown.getButton(which);
					if (button != null && button.getText().toString().equals(words[1])) {
						button.performClick();
					}
				}
			} else {
				Game.call(words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > 0) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				ShadowToast.reset();
			}
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("activity: " + started
						+ (shared == null ? "" : " subject \"" + shared.getStringExtra(Intent.EXTRA_SUBJECT)
								+ "\" text \"" + shared.getStringExtra(Intent.EXTRA_TEXT) + "\""));
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog != shown && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf(dialog).getMessage() + " "
						+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " / "
						+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
			}
		}
	}
}
