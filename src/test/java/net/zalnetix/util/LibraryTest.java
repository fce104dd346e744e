/*
 * Robolectric tests that start the game before each case and check the utility library: reading
 * and decoding assets, sounds gated by the sound setting, stored settings and their typed getters,
 * the beta trial limit, manifest and phone data, billing configs in JSON and in masked XML, the
 * shared paint and text bounds, and the switchable log.
 */
package net.zalnetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import tgmmd.t0630.z01.AppActivity;
import tgmmd.t0630.z01.Game;
import tgmmd.t0630.z01.R;

/** The library calls the game makes, on the started game; real bitmaps and text measures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
	private AppActivity activity;
	private ShareBaseUtil settings;

	@Before
	public void start() throws Exception {
		// Each case starts from a fresh start, so every helper singleton is rebuilt before the
		// assertions run.
		activity = Game.start();
		settings = ShareBaseUtil.getInstance();
	}

	@Test
	public void assetsAreReadListedAndDecoded() throws Exception {
		AssetsUtil assets = AssetsUtil.getInstance();
		// available() is taken here as the asset's full length, so gi_data.dat is expected to hold
		// 264 bytes.
		assertEquals(264, assets.readFile("gi_data.dat").available());
		// A missing asset gives null from readFile but an empty string from
		// getAssetFileWithFileName.
		assertNull(assets.readFile("missing.dat"));
		assertTrue(assets.getAssetFileWithFileName("res.xml").contains("path=\"img/p0.dat\""));
		assertEquals("", assets.getAssetFileWithFileName("missing.dat"));
		assertEquals("[img/p0.dat]", Arrays.toString(assets.GetAssetFilesName("img")));
		// GetImageFromAsset yields null for img/p0.dat, while GetImageFromAssetWithDecode reads
		// placeholder.png into a 32-pixel-wide bitmap.
		assertNull(assets.GetImageFromAsset("img/p0.dat"));
		Bitmap image = assets.GetImageFromAssetWithDecode("placeholder.png");
		assertEquals(32, image.getWidth());
		Bitmap icon = BitmapManagerUtil.convertDrawableID2Bitmap(activity.getResources(), R.drawable.icon);
		assertEquals(48, icon.getHeight());
	}

	/**
	 * InitSound loads a single sound with LoadSoundFile(7, 1); the test then expects PlaySound(1)
	 * to play resource 7.
	 */
	static class Sounds extends SoundManageUtil {
		@Override
		public void InitSound() {
			LoadSoundFile(7, 1);
		}

		/**
		 * Reaches the private SoundPool inside the private CMIDIPlayer by reflection, so its
		 * shadow can report which resources were played and at what volume.
		 */
		ShadowSoundPool pool() throws Exception {
			Field player = SoundManageUtil.class.getDeclaredField("mCMIDIPlayer");
			Field pool = CMIDIPlayer.class.getDeclaredField("soundPool");
			player.setAccessible(true);
			pool.setAccessible(true);
			return shadowOf((android.media.SoundPool) pool.get(player.get(this)));
		}
	}

	@Test
	public void soundsLoadAndPlayOnlyWhenTheSettingIsOn() throws Exception {
		Sounds on = new Sounds();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream level from which the played sound's volume is checked below.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		on.PlaySound(1);
		assertTrue(on.isLoad && on.pool().wasResourcePlayed(7));
		// a volume of 0 to 1: the music stream's share of its maximum
		assertEquals(5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				on.pool().getResourcePlaybacks(7).get(0).leftVolume, 0.001f);

		// SetSoundSetting toggles the stored flag; from its default of on, one call turns it off,
		// so a helper made afterwards neither loads nor plays.
		settings.SetSoundSetting();
		Sounds off = new Sounds();
		off.PlaySound(1);
		assertFalse(off.isLoad || off.pool().wasResourcePlayed(7));
	}

	@Test
	public void settingsToggleKeepTheBestScoreAndTypedValues() {
		// Each Set call flips its flag; after one call each, sound reads off and animation reads
		// on.
		settings.SetSoundSetting();
		settings.SetAnimationSetting();
		assertFalse(settings.GetSoundSetting());
		assertTrue(settings.GetAnimationSetting());
		// A best score of 0 is not stored, so the raw key BSET_SCORE still returns the default -1;
		// a lower score after a higher one leaves the higher one (10 and then 5 reads 10).
		settings.SetBestScore(0);
		assertEquals(-1, settings.GetInt("BSET_SCORE", -1));
		settings.SetBestScore(10);
		settings.SetBestScore(5);
		assertEquals(10, settings.GetBestScore());

		// Put takes any Object: the long and the float read back by their types, while the double
		// under "none" reads back as the given default "x".
		settings.Put("long", (Object) 5L);
		settings.Put("float", (Object) 1.5f);
		settings.Put("none", (Object) 2.0d);
		assertEquals(5L, settings.Get("long", 0L));
		assertEquals(1.5f, settings.Get("float", 0f));
		assertEquals("x", settings.Get("none", "x"));
		// A double default on the float key returns the default 2.5, not the stored 1.5.
		assertEquals(2.5d, settings.Get("float", 2.5d));

		// With no entry stored, product p1 reads as clear, not twice, not shown, at 50 percent;
		// setIsClearWithIap then stores false for it.
		assertTrue(settings.getIsClearWithIap("p1"));
		assertFalse(settings.getIsTwiceWithIap("p1") || settings.getIsShowWithIAP("p1"));
		assertEquals(50, settings.getPercentWithIAP("p1"));
		settings.setIsClearWithIap("p1", false);
		assertFalse(settings.getIsClearWithIap("p1"));

		assertTrue(settings.getID().matches("\\d{14}-?\\d+"));
		// strEncode and strDecode round-trip non-ASCII text, and decoding a plain one-letter
		// string returns it unchanged.
		assertEquals("糖果", settings.strDecode(settings.strEncode("糖果")));
		assertEquals("A", settings.strDecode("A"));
	}

	@Test
	public void betaTrialCountsStartsAndFinishesAtTheLimit() throws Exception {
		// Without a beta version in the meta-data, verifyVersion leaves the beta count at 0.
		settings.verifyVersion(activity, 1);
		assertEquals(0, settings.GetBetaCount());

		// Marks the installed package as a beta build through its application meta-data.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("tgmmd.t0630.z01")
				.applicationInfo.metaData.putString("version", "beta");
		// With a limit of 1, the first check counts one start and shows no dialog; the second,
		// already at the limit, keeps the count at 1 and shows a dialog whose negative button
		// finishes the activity.
		settings.verifyVersion(activity, 1);
		assertEquals(1, settings.GetBetaCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		settings.verifyVersion(activity, 1);
		assertEquals(1, settings.GetBetaCount());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's click is handled through the main looper, so it is idled before checking
		// that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void manifestAndPhoneInfo() {
		ManifestManagerUtil manifest = ManifestManagerUtil.getInstance();
		// The values come from the manifest's meta-data and version; a missing key gives null.
		assertEquals("cmcc_01", manifest.getMetaData("GAME_CHANNEL"));
		assertNull(manifest.getMetaData("missing"));
		assertEquals("1.0", manifest.getVersionName());
		assertEquals(1, manifest.getVersionCode());

		PhoneInfoUtil phone = PhoneInfoUtil.getInstance();
		// Before the permission is granted and the ids are set, the provider name is "-1".
		assertEquals("-1", phone.getProvidersName());
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The device, line and subscriber ids set on the telephony shadow are what the getters
		// return once the permission is granted.
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setLine1Number("13800000000");
		shadowOf(telephony).setSubscriberId("460011234567890");
		assertEquals("860000000000001", phone.getTelIMEI());
		assertEquals("460011234567890", phone.getIMSI());
		assertEquals("13800000000", phone.getNativePhoneNumber());
		// The provider name follows the subscriber id: the first two ids give the two names
		// asserted, and the third gives "-1".
		assertEquals("中国联通", phone.getProvidersName());
		shadowOf(telephony).setSubscriberId("460021234567890");
		assertEquals("中国移动", phone.getProvidersName());
		shadowOf(telephony).setSubscriberId("310001234567890");
		assertEquals("-1", phone.getProvidersName());
		assertEquals(Build.MODEL, phone.getPhoneType());
		// getSDKVersion gives the API level as a string.
		assertEquals("35", phone.getSDKVersion());
		assertEquals(Build.VERSION.RELEASE, phone.getOsVersion());
	}

	@Test
	public void iapJsonConfigAndAMalformedOne() {
		IAPJosnUtil json = new IAPJosnUtil();
		// A JSON config with a single point at pos 2; each field reaches its getter, and the
		// points are keyed by pos.
		json.init("{\"sdkid\":3,\"paytype\":1,\"sdkorder\":\"CM01\",\"success\":true,\"points\":[{\"pos\":2,"
				+ "\"isclear\":false,\"istwice\":true,\"isshow\":true,\"percent\":70}]}");
		assertEquals(3, json.getSdkID());
		assertEquals(1, json.getPayType());
		assertEquals("CM01", json.getSdkIdString());
		assertTrue(json.getAccessResult());
		IAPPoint point = json.getPoints().get(2);
		assertFalse(point.getIsClear());
		assertTrue(point.getIsTwice() && point.getIsShow());
		assertEquals(70, point.getPercent());

		// Truncated JSON does not throw from init; the parse failure is logged once under the tag
		// josn!!!.
		new IAPJosnUtil().init("{\"sdkid\":");
		assertEquals(1, Game.logs("josn!!!").size());
	}

	@Test
	public void billingConfigRules() throws Exception {
		// The sdk_config.dat asset as shipped: three points, with point 2 priced 650 and sku 002.
		SDKConfig shipped = new SDKConfig(AppActivity.SDK_CONFIG);
		assertEquals(1, shipped.getSdkId());
		assertTrue(shipped.getIsDefault());
		assertEquals(3, shipped.getPoints().size());
		assertEquals(650, shipped.getPoints().get(2).getPrice());
		assertEquals("002", shipped.getPoints().get(2).getSkuID());

		// Bad input: a non-numeric sdkid and price, a point with no pos, a percent and a boolean
		// that do not parse, and pos 5 used twice.
		final String xml = "<SDK><Config sdkid=\"x\"/><Point productid=\"a\" price=\"free\" isshow=\"TRUE\"/>"
				+ "<Point productid=\"b\" pos=\"5\" percent=\"many\" istwice=\"yes\"/>"
				+ "<Point productid=\"c\" pos=\"5\"/></SDK>";
		// Replaces the AssetsUtil singleton with one whose readFile returns the XML Base64-encoded
		// and with every byte XORed by 0x10, which is the form SDKConfig reads here;
		// Game.controller clears this field on the next start, so the replacement ends with the
		// case.
		Field instance = AssetsUtil.class.getDeclaredField("assetsUtil");
		instance.setAccessible(true);
		instance.set(null, new AssetsUtil() {
			@Override
			public InputStream readFile(String fileName) {
				byte[] masked = Base64.encode(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
				for (int i = 0; i < masked.length; i++) {
					masked[i] ^= 0x10;
				}
				return new ByteArrayInputStream(masked);
			}
		});
		SDKConfig config = new SDKConfig("test.dat");
		// The bad sdkid gives 0 and the config is not the default; point a, which has no pos, is
		// stored under 1 with price 0 for "free", percent 50, and isshow true from "TRUE"; pos 5
		// holds c, the later point, so only two points remain and c's flags default to false.
		assertEquals(0, config.getSdkId());
		assertFalse(config.getIsDefault());
		IAPPoint first = config.getPoints().get(1);
		assertEquals(0, first.getPrice());
		assertTrue(first.getIsShow());
		assertEquals(50, first.getPercent());
		IAPPoint fifth = config.getPoints().get(5);
		assertEquals("c", fifth.getProductID());
		assertEquals(2, config.getPoints().size());
		assertFalse(fifth.getIsTwice() || fifth.getIsClear());
	}

	@Test
	public void paintIsSharedAndTextRectMeasuresTheRange() {
		// initPaint returns one shared Paint, so the second call reconfigures the first: color
		// blue, antialias and fake bold off, and the typeface set by the first call kept.
		Paint first = PaintUtil.initPaint(Typeface.MONOSPACE, Color.RED, 20, true);
		Paint second = PaintUtil.initPaint(Color.BLUE, 10, false, false);
		assertSame(first, second);
		assertEquals(Color.BLUE, first.getColor());
		assertSame(Typeface.MONOSPACE, first.getTypeface());
		assertFalse(first.isAntiAlias() || first.isFakeBoldText());
		// GetTextRect measures only the characters from start to end, so range 2 to 5 of "abcdef"
		// has the same bounds as all of "cde" and is narrower than all six characters.
		assertEquals(PaintUtil.GetTextRect(second, "cde", 0, 3), PaintUtil.GetTextRect(second, "abcdef", 2, 5));
		assertTrue(PaintUtil.GetTextRect(second, "abcdef", 2, 5).width() < PaintUtil.GetTextRect(second, "abcdef", 0, 6).width());
	}

	@Test
	public void logInfoOnlyWhenSwitchedOn() throws Exception {
		// While the switch is off, print logs nothing and writeLogFile creates no file in the
		// app's files directory.
		File file = new File(activity.getFilesDir(), "Log.txt");
		LogInfoUtil.print("hidden");
		LogInfoUtil.writeLogFile(activity, "hidden");
		assertTrue(Game.logs("lazyerInfo").isEmpty() && !file.exists());
		LogInfoUtil.setShowUtilInfo(true);
		try {
			LogInfoUtil.print("shown");
			LogInfoUtil.printError("error");
			LogInfoUtil.writeLogFile(activity, "one");
			LogInfoUtil.writeLogFile(activity, "two");
		} finally {
			// Turned off in finally so that the static switch does not stay on for later cases,
			// even if a call above throws.
			LogInfoUtil.setShowUtilInfo(false);
		}
		assertEquals("[shown]", Game.logs("lazyerInfo").toString());
		assertEquals("[error]", Game.logs("lazyerError").toString());
		// Each writeLogFile appends one line: a date and a time to the second, then a colon and
		// the message.
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).matches("\\d{4}年\\d\\d月\\d\\d日   \\d\\d:\\d\\d:\\d\\d:two"));
	}
}
