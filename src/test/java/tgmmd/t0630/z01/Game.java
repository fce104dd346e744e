/*
 * Test harness that starts AppActivity as a device would. It clears the static reference fields of
 * the listed singletons and factories so that each start builds them anew, sets the package's
 * signature, and runs the activity through setup. It also reads back logged messages by tag, calls
 * JNIHelper methods by name with string arguments, and builds recording proxies for helper
 * interfaces.
 */
package tgmmd.t0630.z01;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.sw.share.JNIHelper;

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
				// Only static reference fields are reset; primitive statics such as flags or
				// counters keep their values from one start to the next.
				if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// The package's signatures are replaced on every start, so code that reads the signing
		// certificate sees SIGNATURE.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("tgmmd.t0630.z01").signatures = new Signature[] { SIGNATURE };
		return Robolectric.buildActivity(AppActivity.class);
	}

	public static AppActivity start() throws Exception {
		// setup() runs create, start, post-create, resume and visible, so AppActivity's onCreate,
		// onStart and onResume have all run before the activity is returned.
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

	/** Calls a JNIHelper method as the native engine does: by name, on getInstance()'s Object. */
	public static void call(String name, String... args) throws Exception {
		Object helper = JNIHelper.getInstance();
		for (Method method : helper.getClass().getMethods()) {
			// A method is matched by name and argument count only, so the first such method that
			// getMethods returns is the one called.
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// An argument goes in as an int where the parameter is int and as the string
					// otherwise; for example, call("submitScore", "10") passes 10, and a
					// non-numeric string for an int parameter throws NumberFormatException.
					boolean number = method.getParameterTypes()[i] == int.class;
					values[i] = number ? (Object) Integer.valueOf(args[i]) : args[i];
				}
				method.invoke(helper, values);
				return;
			}
		}
		// Reached only when no method matched; the message names the call and its arguments.
		throw new NoSuchMethodException(name + Arrays.toString(args));
	}

	/** A helper of the given interface that records each call; isSignedIn answers signedIn. */
	public static <T> T recorder(Class<T> type, final List<String> calls, final boolean signedIn) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					// Each call is recorded as its name plus, when it has arguments, the array's
					// text, for example "submitScore [10, ]".
					calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
					// Methods that return boolean answer signedIn and all others get null, which
					// fits the void and boolean methods of the helper interfaces used here.
					return method.getReturnType() == boolean.class ? signedIn : null;
				}));
	}
}
