/*
 * Reads the hash of an installed package's first signing certificate, stores it and passes it to a
 * native routine. It also registers the activity with ActivityUtil on success. Any failure is
 * swallowed and leaves the key at 0.
 */
package net.zalnetix.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class AppIdentity {

	private static AppIdentity appIdentity;

	public static AppIdentity getInstance() {
		if (appIdentity == null) {
			appIdentity = new AppIdentity();
		}
		return appIdentity;
	}

	private int identityKey;

	public void initAppIdentity(Activity act, String packageName) {
		// Reset first, so a missing package or a failed lookup leaves 0 rather than an earlier
		// value.
		identityKey = 0;
		try {
			PackageInfo pis = act.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			Signature sigs = pis.signatures[0];
			identityKey = sigs.hashCode();
			ActivityUtil.getInstance().init(act);
			// Runs after ActivityUtil.init, so native code that calls back into Java can reach the
			// activity.
			getSignCode(identityKey);
		} catch (Exception e) {
		}
	}

	public int getIdentityKey() {
		return identityKey;
	}

	public native void getSignCode(int key);
}
