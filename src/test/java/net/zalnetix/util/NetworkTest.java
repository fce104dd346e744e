/*
 * Tests of online parameters and of the location lookup, run against two local server processes
 * that start once for the class and stop after it. Parameters are fetched for a package and
 * channel and read through typed getters, the province of the last known position is stored in
 * settings, and the rule that picks the better of two fixes is checked case by case.
 */
package net.zalnetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.net.Socket;
import java.util.concurrent.Callable;

import net.zalnetix.online.OnLineParam;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tgmmd.t0630.z01.AppActivity;
import tgmmd.t0630.z01.Game;

/** Online parameters and the province, against the stand-in servers in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private static Process params;
	private static Process geocoder;

	@BeforeClass
	public static void startServers() throws Exception {
		// Each server runs as a child JVM of the same Java installation, from the classes under
		// target/servers; the geocoder also receives a keystore path and its password.
		String java = System.getProperty("java.home") + "/bin/java";
		params = new ProcessBuilder(java, "-cp", "target/servers", "ParamsServer", "stubs/server/params.txt")
				.inheritIO().start();
		geocoder = new ProcessBuilder(java, "-cp", "target/servers", "GeocoderServer", "target/geocoder.jks",
				"changeit").inheritIO().start();
		// Startup waits until each port accepts a TCP connection on the loopback address; waitFor
		// gives up silently, so a server that never comes up shows only as failing assertions
		// later.
		for (int port : new int[] { 80, 443 }) {
			waitFor(() -> {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
		}
	}

	@AfterClass
	public static void stopServers() {
		params.destroy();
		geocoder.destroy();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 200 times, 50 ms apart (about ten seconds), and returns without error
		// whether or not the condition ever became true.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void onlineParamsOfThePackageAndTheirDefaults() throws Exception {
		Game.start();
		OnLineParam.getInstance().init("tgmmd.t0630.z01", "cmcc_01");
		// init fetches in the background, so the test polls until a value appears.
		waitFor(() -> !OnLineParam.getInstance().getStringParam("showAds").isEmpty());
		assertEquals("yes", OnLineParam.getInstance().getStringParam("showAds"));
		assertEquals(3, OnLineParam.getInstance().getIntParam("giftLevel"));
		assertEquals(true, OnLineParam.getInstance().getBooleanParam("shopOpen"));
		// A key the server does not send reads as 0 from getIntParam.
		assertEquals(0, OnLineParam.getInstance().getIntParam("missing"));

		// A second start clears OnLineParam, so the init for an unknown package begins with no
		// parameters; the server's reply is logged, and string and boolean lookups fall back to
		// empty and false.
		Game.start();
		OnLineParam.getInstance().init("other.game", "cmcc_01");
		waitFor(() -> !Game.logs("online param").isEmpty());
		assertEquals("[服务器端未配置在线参数]", Game.logs("online param").toString());
		assertEquals("", OnLineParam.getInstance().getStringParam("showAds"));
		assertEquals(false, OnLineParam.getInstance().getBooleanParam("shopOpen"));
	}

	@Test
	public void provinceOfTheLastKnownFixIsStored() throws Exception {
		AppActivity activity = Game.start();
		// The permission, an enabled GPS provider and a last known fix must all be in place before
		// init, which starts from that fix.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 0, 10));
		LocationUtil.getInstance().init();
		// The province lookup finishes in the background and writes "province" into settings, so
		// the test polls until the value is there.
		waitFor(() -> !ShareBaseUtil.getInstance().GetString("province").isEmpty());
		assertEquals("广东省", ShareBaseUtil.getInstance().GetString("province"));
		// the first fix ends the registration
		shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 1000, 10));
		// Location callbacks are delivered on the main looper, so it is idled before checking that
		// no listener is still registered.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Every fix has the same coordinates; only provider, time and accuracy change between cases.
	 */
	private static Location fix(String provider, long time, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(23.13);
		location.setLongitude(113.26);
		location.setTime(time);
		location.setAccuracy(accuracy);
		return location;
	}

	@Test
	public void betterFixRulesAndANonOkReply() {
		// getBetterLocation(candidate, current), with current a GPS fix at 100 s and 30 m: with no
		// current the candidate wins; a fix 15 s newer wins even at 900 m, and one 15 s older
		// loses even at 1 m; within that window, one 1 s older wins at 10 m; one 1 s newer at 200
		// m wins only from the same provider; and 231 m, 201 m worse, loses even from the same
		// provider.
		LocationUtil util = new LocationUtil();
		Location gps = fix(LocationManager.GPS_PROVIDER, 100_000, 30);
		assertSame(gps, util.getBetterLocation(gps, null));
		Location muchNewerWorse = fix(LocationManager.NETWORK_PROVIDER, 115_000, 900);
		assertSame(muchNewerWorse, util.getBetterLocation(muchNewerWorse, gps));
		Location muchOlderBetter = fix(LocationManager.NETWORK_PROVIDER, 85_000, 1);
		assertSame(gps, util.getBetterLocation(muchOlderBetter, gps));
		Location olderBetter = fix(LocationManager.NETWORK_PROVIDER, 99_000, 10);
		assertSame(olderBetter, util.getBetterLocation(olderBetter, gps));
		Location newerWorseSameProvider = fix(LocationManager.GPS_PROVIDER, 101_000, 200);
		assertSame(newerWorseSameProvider, util.getBetterLocation(newerWorseSameProvider, gps));
		Location newerWorseOtherProvider = fix(LocationManager.NETWORK_PROVIDER, 101_000, 200);
		assertSame(gps, util.getBetterLocation(newerWorseOtherProvider, gps));
		Location newerMuchWorse = fix(LocationManager.GPS_PROVIDER, 101_000, 231);
		assertSame(gps, util.getBetterLocation(newerMuchWorse, gps));

		// A geocoder reply whose status is NO_RESULT leaves the province null and the latitude 0.
		assertNull(new SItude("{\"status\":\"NO_RESULT\"}").getProvince());
		assertEquals(0.0, new SItude("{\"status\":\"NO_RESULT\"}").getLatitude(), 0);
	}
}
