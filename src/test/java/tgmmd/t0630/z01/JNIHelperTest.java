/*
 * Tests that call JNIHelper's methods by name, as the native engine does, on a freshly started
 * game, and check what each call reaches: toasts, the billing helper and its pay callback, the
 * exit dialog, analytics reports, the ads and game-service helpers whether registered or not, and
 * the market and share intents.
 */
package tgmmd.t0630.z01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zalnetix.factory.AdsFactory;
import net.zalnetix.factory.GameServiceFactory;
import net.zalnetix.factory.IAPFactory;
import net.zalnetix.interfaces.IAPHelper;
import net.zalnetix.interfaces.IAdsHelper;
import net.zalnetix.interfaces.IGameServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JNIHelperTest {
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		activity = Game.start();
	}

	@Test
	public void showToastText() throws Exception {
		Game.call("showToastText", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	/** Hands an answer to IAPHelperFY's pay callback, as the billing SDK would. */
	private static void answer(int resultCode, Object obj) throws Exception {
		// Reads IAPHelperFY's private payCallback field and calls it with the current product's
		// pay code; before any purchase has set productID that code is the empty string.
		IAPHelper helper = IAPFactory.getIAPInstance();
		Field field = helper.getClass().getDeclaredField("payCallback");
		field.setAccessible(true);
		((GameInterface.IPayCallback) field.get(helper)).onResult(resultCode, helper.getPidByProductID(), obj);
	}

	@Test
	public void buyProductBillsThePayCodeAndReportsTheCharge() throws Exception {
		Game.call("buyProduct", "coins_1");
		// The second line logged under GameInterface is the billing call for coins_1, with pay
		// code 002.
		assertEquals("doBilling 002", Game.logs("GameInterface").get(1));
		List<String> reports = Game.logs("TalkingData");
		// The last report is the charge request, whose order id is coins_1_ followed by digits;
		// the success report below must carry an order id of the same form.
		assertTrue(reports.get(reports.size() - 1).matches("onChargeRequest coins_1_\\d+ coins_1 6.0 CNY 1.0 SMS"));
		// Code 1 with "0" leads to the success report, while the next case shows code 1 with "10"
		// ending as a failure, so the second value decides the outcome as well.
		answer(1, "0");
		reports = Game.logs("TalkingData");
		assertTrue(reports.get(reports.size() - 1).matches("onChargeSuccess coins_1_\\d+"));
		assertEquals("[购买道具：金币 失败！, 购买金币成功！]", Game.logs("makepurchase").toString());
	}

	@Test
	public void purchaseResultsEndInTheirLogLineAndCallback() throws Exception {
		final List<String> types = new ArrayList<String>();
		// A lambda serves as the IAPInterface, so every callback type is collected by name in
		// order.
		IAPFactory.getIAPInstance().makePurchase("life_1", type -> types.add(type.name()));
		// These two answers, code 1 with "10" and then code 3, together produce three callbacks
		// and three log lines, ending in CANCEL, and no success report.
		answer(1, "10");
		answer(3, "");
		assertEquals("[FAILED, FAILED, CANCEL]", types.toString());
		assertEquals("[购买道具：生命 失败！, 短信计费超时, 购买道具：生命 取消！]", Game.logs("makepurchase").toString());
		assertTrue(Game.logs("TalkingData").stream().noneMatch(line -> line.startsWith("onChargeSuccess")));
	}

	@Test
	public void exitGameCancelShowsTheToast() throws Exception {
		// Pressing the exit dialog's negative button shows 取消退出 once the looper runs, and the
		// activity keeps running.
		Game.call("exitGame");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void analyticsCallsReachTalkingData() throws Exception {
		// The _1, _2 and _3 variants take an event id and then an optional label, which is
		// reported in a map under "label" whether text or number; the level calls become mission
		// begin, completion and failure.
		Game.call("submitUmengEvent_1", "open");
		Game.call("submitUmengEvent_2", "shop", "coins");
		Game.call("submitUmengEvent_3", "stars", "3");
		Game.call("umengStartLevel", "1");
		Game.call("umengFinishLevel", "1");
		Game.call("umengFailLevel", "2");
		List<String> reports = Game.logs("TalkingData");
		assertEquals(Arrays.asList("onEvent open null", "onEvent shop {label=coins}", "onEvent stars {label=3}",
				"mission onBegin 1", "mission onCompleted 1", "mission onFailed 2 failed"),
				reports.subList(reports.size() - 6, reports.size()));
	}

	@Test
	public void adsAndGameServiceCallsLogWhenTheGameRegistersNone() throws Exception {
		// Game.start clears the factories, so none is registered: each of the four ad calls and
		// six game-service calls logs the not-configured message instead of failing.
		for (String call : new String[] { "showInterstitialAD 1", "showAdsList", "showBanner", "hideBanner",
				"signIn", "unlockAchievements a1", "showAchievement", "showLeaderboard", "submitScore 10",
				"submitLevel 2" }) {
			String[] words = call.split(" ");
			Game.call(words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		assertEquals(4, Game.logs("ads").stream().filter("Do not configure Ads class"::equals).count());
		assertEquals(6, Game.logs("GameService").stream().filter("Do not configure GameService class"::equals).count());
	}

	@Test
	public void adsAndGameServiceCallsReachTheRegisteredHelpers() throws Exception {
		List<String> calls = new ArrayList<String>();
		// With isSignedIn answering false, signIn, showAchievement and showLeaderboard each ask
		// isSignedIn and then call siginIn, while submitScore and submitLevel both go straight to
		// submitScore with an empty leaderboard id.
		AdsFactory.setIAdsInstance(Game.recorder(IAdsHelper.class, calls, false));
		GameServiceFactory.setGSInstance(Game.recorder(IGameServiceHelper.class, calls, false));
		Game.call("showInterstitialAD", "1");
		Game.call("showBanner");
		Game.call("signIn");
		Game.call("showAchievement");
		Game.call("showLeaderboard");
		Game.call("submitScore", "10");
		Game.call("submitLevel", "2");
		assertEquals("[showInterstitialAD [1], showBanner, isSignedIn, siginIn, isSignedIn, siginIn, isSignedIn, "
				+ "siginIn, submitScore [10, ], submitScore [2, ]]", calls.toString());

		calls.clear();
		// Answered true, signIn only shows the already-logged-in toast, and both show calls go
		// through after their isSignedIn check.
		GameServiceFactory.setGSInstance(Game.recorder(IGameServiceHelper.class, calls, true));
		Game.call("signIn");
		Game.call("showAchievement");
		Game.call("showLeaderboard");
		assertEquals("[isSignedIn, isSignedIn, showAchievement, isSignedIn, showLeaderboard]", calls.toString());
		assertEquals("your account has logined!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateAppOpensTheMarketOrShowsTheToast() throws Exception {
		// Without activity checking, the view intent is just recorded as started, with an empty
		// data string.
		Game.call("rateApp");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("", market.getDataString());

		// checkActivities(true) makes starting an intent that no activity resolves throw, which
		// rateApp answers with the Could not connect toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		Game.call("rateApp");
		assertEquals("Could not connect the Market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAppOpensTheChooser() throws Exception {
		// shareApp wraps a send intent in a chooser; the subject and text are read from the
		// wrapped intent.
		Game.call("shareApp");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("糖果么么哒", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
