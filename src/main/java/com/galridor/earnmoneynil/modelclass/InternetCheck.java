/*
 * Reports whether the device is online by asking the connectivity service for the mobile and Wi-Fi
 * network states. Either network being connected or still connecting counts as online.
 */
package com.galridor.earnmoneynil.modelclass;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetCheck
{
	public boolean isInternetOn(Context context) 
	{
	
	ConnectivityManager conManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	// a device without one of these networks (a Wi-Fi-only tablet has no mobile network) has no
	// state for it
	android.net.NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	// A missing network leaves its state null, which matches none of the checks below and so
	// counts as offline.
	android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
	android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
	if (mobile == android.net.NetworkInfo.State.CONNECTED
			|| mobile == android.net.NetworkInfo.State.CONNECTING
			|| wifi == android.net.NetworkInfo.State.CONNECTING
			|| wifi == android.net.NetworkInfo.State.CONNECTED) {
		
		return true;
	} else if (mobile == android.net.NetworkInfo.State.DISCONNECTED
			|| wifi == android.net.NetworkInfo.State.DISCONNECTED) {
		return false;
	}
	// Other states, such as suspended or disconnecting, also end here as offline.
	return false;
}
}
