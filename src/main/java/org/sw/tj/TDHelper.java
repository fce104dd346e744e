/*
 * Forwards game analytics calls to the TalkingData game SDK. init starts the SDK with the app id
 * and channel from GameInfo and registers the device id as an anonymous account. Lifecycle calls
 * pass the current activity through, level calls map to mission begin, fail and complete, and
 * events carry an optional single "label" entry. Purchase tracking is two steps: onIAPRequest
 * builds and stores an order id, and onIAPSuccess later reports that id and clears it.
 */
package org.sw.tj;

import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Collections;

import net.zalnetix.interfaces.IAnalysisHelper;
import net.zalnetix.util.ActivityUtil;
import net.zalnetix.util.GameInfo;

public class TDHelper implements IAnalysisHelper {
	/**
	 * Pending charge id shared by the two purchase methods; null before any request and empty
	 * after a success, which is what onIAPSuccess would report if called without a new request.
	 */
	private String orderID;
	@Override
	public void init(Context context) {
		String appid = GameInfo.getInstance().TID;
		String channelID = GameInfo.getInstance().GAME_CHANNEL;
		TalkingDataGA.init(ActivityUtil.getInstance().getAppActivity(), appid, channelID);
		
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(ActivityUtil.getInstance()
				.getAppActivity()));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	}

	@Override
	public void onResume() {
		TalkingDataGA.onResume(ActivityUtil.getInstance().getAppActivity());
	}

	@Override
	public void onPause() {
		TalkingDataGA.onPause(ActivityUtil.getInstance().getAppActivity());
	}

	@Override
	public void startLevel(String name) {
		TDGAMission.onBegin(name);
	}

	@Override
	public void failLevel(String name) {
		TDGAMission.onFailed(name, "failed");
	}

	@Override
	public void finishLevel(String name) {
		TDGAMission.onCompleted(name);
	}

	@Override
	public void onEvent(String eventID) {
		TalkingDataGA.onEvent(eventID, null);
	}

	@Override
	public void onEvent(String eventID, String label) {
		TalkingDataGA.onEvent(eventID, Collections.<String, Object>singletonMap("label", label));
	}

	@Override
	public void onEvent(String eventID, int label) {
		TalkingDataGA.onEvent(eventID, Collections.<String, Object>singletonMap("label", label));
	}

	@Override
	public void onIAPRequest(String productId, int price) {
		// Appending the current millisecond time keeps repeated buys of one product distinct, e.g.
		// "gold" at 1700000000000 gives "gold_1700000000000".
		orderID = productId + "_" + System.currentTimeMillis();
		// Currency, virtual amount 1.00 and payment type "SMS" are fixed; only order id, product
		// and price vary.
		TDGAVirtualCurrency.onChargeRequest(orderID, productId, price, "CNY", 1.00, "SMS");
	}


	@Override
	public void onIAPSuccess() {
		TDGAVirtualCurrency.onChargeSuccess(orderID);
		orderID = "";
	}

}
