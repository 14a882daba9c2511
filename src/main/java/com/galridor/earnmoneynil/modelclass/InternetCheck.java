package com.galridor.earnmoneynil.modelclass;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetCheck
{
	/**
	 * Reports true when mobile data or Wi-Fi is connected or still connecting; every other
	 * combination of states returns false.
	 */
	public boolean isInternetOn(Context context) 
	{
	
	// Needs a Context that can supply the connectivity system service.
	ConnectivityManager conManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	// network type 0 is mobile data, 1 is Wi-Fi
	if (conManager.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTED
			|| conManager.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTING
			|| conManager.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTING
			|| conManager.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTED) {
		
		return true;
	} else if (conManager.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED
			|| conManager.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.DISCONNECTED) {
		return false;
	}
	return false;
}
}
