/*
 * Runs an SMS billing purchase through GameInterface and OBilling, with analytics around it.
 * makePurchase stores the product and callback in inherited fields, reports the request to
 * analytics, then buyProduct moves to the UI thread where payAction starts billing with the
 * product's billing index. The shared payCallback maps the result code to success, failure or
 * cancel on the IAP instance from IAPFactory. On success it reports analytics success, closing the
 * order opened in makePurchase. initSdk must run first so both SDKs are initialised with the
 * activity.
 */
package org.sw.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.lylib.OBilling;

import net.zalnetix.factory.AnalysisFactory;
import net.zalnetix.factory.IAPFactory;
import net.zalnetix.interfaces.IAPHelper;
import net.zalnetix.interfaces.IAPInterface;
import net.zalnetix.util.ActivityUtil;
import net.zalnetix.util.ConfigUtil;
import net.zalnetix.util.SDKConfig;

/**
 * 计费帮助
 */
public class IAPHelperFY extends IAPHelper {

	public native void isConnect(int connect);

	@Override
	public void makePurchase(String productidentifier, IAPInterface iapinterface) {
		// The lookups in payAction and payCallback read these inherited fields, so they must be
		// set before buyProduct runs.
		productID = productidentifier;
		iapi = iapinterface;
		AnalysisFactory.getInstance().onIAPRequest(productID,
				getPriceByProductID() / 100);
		buyProduct();
	}

	@Override
	public void buyProduct() {
		// Billing starts asynchronously; makePurchase returns before any result, which arrives
		// later through payCallback.
		ActivityUtil.getInstance().getAppActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						payAction();
					}
				});
	}

	private void payAction() {
		Activity m_activity = ActivityUtil.getInstance().getAppActivity();
		String billingIndex = getPidByProductID();
		OBilling.startBilling(m_activity);
		GameInterface.doBilling(m_activity, true, true, billingIndex, null, payCallback);
	}

	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// OBilling receives every raw result before it is mapped below.
			OBilling.rc(resultCode, billingIndex);
			String result = "";
			switch (resultCode) {
			case 1:
				// Code 1 with extra data "10" counts as an SMS timeout and is reported as a
				// failure; obj must be non-null here.
				if ("10".equals(obj.toString())) {
					result = "短信计费超时";
					IAPFactory.getIAPInstance().makePurchaseCallBack(ConfigUtil.IAPCallBackType.FAILED);
				} else {
					// The only path that closes the analytics order, so a failed or cancelled
					// purchase leaves it open.
					AnalysisFactory.getInstance().onIAPSuccess();
					result = "购买" + getNameByProductID() + "成功！";
					IAPFactory.getIAPInstance().makePurchaseCallBack(ConfigUtil.IAPCallBackType.SUCCESS);
				}
				break;
			case 2:
				result = "购买道具：" + getNameByProductID() + " 失败！";
				IAPFactory.getIAPInstance().makePurchaseCallBack(ConfigUtil.IAPCallBackType.FAILED);
				break;
			// Any code other than 1 or 2 is treated as a cancel.
			default:
				result = "购买道具：" + getNameByProductID() + " 取消！";
				IAPFactory.getIAPInstance().makePurchaseCallBack(ConfigUtil.IAPCallBackType.CANCEL);
				break;
			}
			Log.e("makepurchase", result);
		}
	};

	 @SuppressLint("HandlerLeak")
	 @Override
	 public void initSdk(final String inifileName){
		 // Loads the SDK config from the named ini file and keeps its id in the inherited
		 // paySdkNo.
		 defaultSdk = new SDKConfig(inifileName);
		 paySdkNo = defaultSdk.getSdkId();
		 Activity activity = ActivityUtil.getInstance().getAppActivity();
		 GameInterface.initializeApp(activity);
		 OBilling.init(activity);
	}

	/**
	 * Shows info in a dialog whose only button finishes the activity.
	 */
	private void showNetConfirm(final String info){
		 ActivityUtil.getInstance().getAppActivity().runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				Dialog dialog =   
			    new AlertDialog.Builder( ActivityUtil.getInstance().getAppActivity())  
			    .setTitle("提示")  
			    .setMessage(info)  
			    .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {  
			      public void onClick(DialogInterface dialog, int which) {  
			          ActivityUtil.getInstance().getAppActivity().finish();
			      }  
			    })  
			    .create();
			 dialog.show();
			}
		});
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onDestory() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void exitGame() {
		GameInterface.exit(ActivityUtil.getInstance().getAppActivity(),
				new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() {
						ActivityUtil.getInstance().getAppActivity().finish();
						// Finishing alone would leave the process alive; System.exit terminates it
						// right after.
						System.exit(0);
					}

					@Override
					public void onCancelExit() {
						ActivityUtil.getInstance().showToastText("取消退出");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
