/*
 * Keeps one shared Activity and runs window, audio, toast and intent helpers against it. init must
 * be called before any other method, because every helper except shareText uses the stored
 * activity without checking for null. Other utilities, such as AssetsUtil and ConfigUtil, read the
 * same activity through getAppActivity.
 */
package net.zalnetix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class ActivityUtil {
	private static ActivityUtil _activityUtil;

	public static ActivityUtil getInstance() {
		if (_activityUtil == null) {
			_activityUtil = new ActivityUtil();
		}
		return _activityUtil;
	}

	/**
	 * Set only by init; helpers that use it before init would fail on null.
	 */
	private Activity appActivity;
    
	
	public void init(Activity _activity) {
		this.appActivity = _activity;
	}

	public Activity getAppActivity() {
		return appActivity;
	}

	public void noTitleBar() {
		// Android requires window features to be requested before the activity sets its content
		// view.
		appActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void noNotificationBar() {
		Window win = appActivity.getWindow();
		// Passing the flag as both value and mask turns on only that bit and leaves other window
		// flags unchanged.
		win.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void noBarTheme() {
		noTitleBar();
		noNotificationBar();
	}

	public void keepScreenOn() {
		appActivity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void controlStreamMusic() {
		// The hardware volume keys then adjust the music stream while this activity has focus.
		appActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void showToastText(final String info) {
		// The toast is posted to the UI thread, so this method can be called from any thread.
		appActivity.runOnUiThread(new Runnable() {
			@SuppressLint("ShowToast")
			@Override
			public void run() {
				Toast.makeText(appActivity, info, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 启动应用Market
	public void launchMarket(String MarketUri) {
		Uri uri = Uri.parse(MarketUri);

		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			appActivity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// Shown when no installed app can handle the URI.
			this.showToastText("Could not connect the Market");
		}
	}

	// 文本分享方法
	public void shareText(String AppName, String ShareInfo) {
		// This is the only helper that checks for a missing activity; without one it does nothing.
		if (appActivity != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, AppName);
			intent.putExtra(Intent.EXTRA_TEXT, ShareInfo);
			// The chooser lets the user pick the target app, and the activity title is used as the
			// chooser's title.
			appActivity.startActivity(Intent.createChooser(intent,
					appActivity.getTitle()));
		}
	}

}
