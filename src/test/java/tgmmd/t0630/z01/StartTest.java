/*
 * Starts the game under Robolectric and checks what startup leaves behind: configuration
 * singletons, the analytics and billing helpers, and the activity window. The stubbed SDKs only
 * log, so the assertions read those logs by tag through Game.logs. The lifecycle test installs
 * helpers from Game.recorder that share one calls list, so the lifecycle callbacks land there in
 * order.
 */
package tgmmd.t0630.z01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.zalnetix.factory.AdsFactory;
import net.zalnetix.factory.AnalysisFactory;
import net.zalnetix.factory.GameServiceFactory;
import net.zalnetix.factory.IAPFactory;
import net.zalnetix.interfaces.IAPHelper;
import net.zalnetix.interfaces.IAdsHelper;
import net.zalnetix.interfaces.IGameServiceHelper;
import net.zalnetix.util.AppIdentity;
import net.zalnetix.util.ConfigUtil;
import net.zalnetix.util.GameInfo;
import net.zalnetix.util.SDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sw.tj.TDHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsTheAssetsAndStartsTheHelpers() throws Exception {
		AppActivity activity = Game.start();
		assertEquals("tgmmd.t0630.z01", ConfigUtil.getInstance().packageName);
		assertTrue(ConfigUtil.getInstance().screenWidth > 0);
		assertEquals("cmcc_01", GameInfo.getInstance().GAME_CHANNEL);
		assertTrue(AnalysisFactory.getInstance() instanceof TDHelper);
		// The TalkingDataGA stub logs "init <appId> <channelId>", so this checks both the app id
		// and the channel.
		assertTrue(Game.logs("TalkingData").contains("init tgmmd-td cmcc_01"));
		assertEquals("[initializeApp]", Game.logs("GameInterface").toString());
		// defaultSdk is a private field, so reflection is used to read the billing config from the
		// IAP instance.
		Field billingConfig = IAPHelper.class.getDeclaredField("defaultSdk");
		billingConfig.setAccessible(true);
		assertEquals(3, ((SDKConfig) billingConfig.get(IAPFactory.getIAPInstance())).getPoints().size());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = activity.getWindow().getAttributes().flags;
		// Masking with the two flags ignores any other window flags, so only these two have to be
		// set.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void lifecycleReachesTheHelpers() throws Exception {
		List<String> calls = new ArrayList<String>();
		ActivityController<AppActivity> controller = Game.controller();
		// Installed before setup() drives creation, so the activity's startup calls reach these
		// helpers.
		AdsFactory.setIAdsInstance(Game.recorder(IAdsHelper.class, calls, false));
		GameServiceFactory.setGSInstance(Game.recorder(IGameServiceHelper.class, calls, false));
		controller.setup().get().onActivityResult(1, 2, null);
		controller.pause().stop().destroy();
		// Only the text before each entry's first space, the method name, is compared.
		assertEquals("[initSdk, initBannerAD, initInterstitialAD, init, onStart, onActivityResult, onStop, onDestory]",
				calls.stream().map(call -> call.split(" ")[0]).collect(Collectors.toList()).toString());
		// Only entries 3 and 4, after the first three TalkingData lines; the stub logs the
		// activity's local class name.
		assertEquals("[onResume AppActivity, onPause AppActivity]",
				Game.logs("TalkingData").subList(3, 5).toString());
	}

	@Test
	public void signatureKeyIsHandedToTheNativeLibrary() throws Exception {
		Game.start();
		assertEquals(Game.SIGNATURE.hashCode(), AppIdentity.getInstance().getIdentityKey());
	}
}
