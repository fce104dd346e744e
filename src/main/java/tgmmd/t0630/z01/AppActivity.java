/*
 * Entry activity that loads the native game library when the class is loaded. In onCreate it
 * registers the app identity, installs the billing helper and starts the helper library with the
 * billing config file, then sets up the window and the audio stream. Each later lifecycle
 * callback, and each activity result, goes to the helper library after the framework's own
 * handling.
 */
package tgmmd.t0630.z01;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.zalnetix.factory.IAPFactory;
import net.zalnetix.util.ActivityUtil;
import net.zalnetix.util.AppIdentity;
import net.zalnetix.util.LazyerLib;

import org.sw.share.Constants;
import org.sw.util.IAPHelperFY;

/**
 * 启动界面: loads the game's native library and starts the helper library.
 */
public class AppActivity extends Activity {
	// 计费点配置文件
	public static final String SDK_CONFIG = "sdk_config.dat";

	static {
		// Runs once, when the class is first loaded and before any activity method, so native
		// methods can bind; it throws if the library is absent.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppIdentity.getInstance().initAppIdentity(this, Constants.PACKAGE_NAME);
		// The billing helper goes into IAPFactory before LazyerLib is started, so it is already
		// registered when the library is initialised with the billing config.
		IAPFactory.setIAPInstance(new IAPHelperFY());
		LazyerLib.initLazyerLibrary(this, Constants.PACKAGE_NAME, SDK_CONFIG);
		ActivityUtil.getInstance().noBarTheme();
		ActivityUtil.getInstance().keepScreenOn();
		ActivityUtil.getInstance().controlStreamMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LazyerLib.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LazyerLib.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LazyerLib.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LazyerLib.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LazyerLib.onDestory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LazyerLib.onActivityResult(requestCode, resultCode, data);
	}
}
