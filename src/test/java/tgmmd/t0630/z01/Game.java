package tgmmd.t0630.z01;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as a device would: a signed package, the helpers' singletons new. */
public class Game {
	public static final Signature SIGNATURE = new Signature("3082010a0282010100c0ffee");

	private static final String[] SINGLETONS = { "net.zalnetix.util.ActivityUtil", "net.zalnetix.util.AppIdentity",
			"net.zalnetix.util.AssetsUtil", "net.zalnetix.util.ConfigUtil", "net.zalnetix.util.GameInfo",
			"net.zalnetix.util.ImgConfig", "net.zalnetix.util.ShareBaseUtil", "net.zalnetix.util.PhoneInfoUtil",
			"net.zalnetix.util.LocationUtil", "net.zalnetix.online.OnLineParam", "org.sw.share.JNIHelper",
			"net.zalnetix.factory.AnalysisFactory", "net.zalnetix.factory.IAPFactory",
			"net.zalnetix.factory.AdsFactory", "net.zalnetix.factory.GameServiceFactory" };

	public static ActivityController<AppActivity> controller() throws Exception {
		for (String name : SINGLETONS) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("tgmmd.t0630.z01").signatures = new Signature[] { SIGNATURE };
		return Robolectric.buildActivity(AppActivity.class);
	}

	public static AppActivity start() throws Exception {
		return controller().setup().get();
	}

	/** The messages logged under a tag, in order. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
