package com.talnetra.www.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hands the system's connectivity changes to the IM service (FaFaMainService's
 * NETWORK_STATUS_CHANGED): whether the active network is another one than the last one seen, and
 * whether it is connected or connecting.
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Static because the system builds a new receiver for each broadcast; it is lost when the
	 * process dies.
	 */
	private static String sLastActiveNetworkName = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = getActiveNetwork(context);
		String name = info == null ? null : info.getTypeName();
		// No network never counts as a change, but it clears the last name, so WIFI, then none,
		// then WIFI reports the second WIFI as changed.
		boolean networkChanged = name != null && !name.equals(sLastActiveNetworkName);
		sLastActiveNetworkName = name;

		Intent i = new Intent("com.talnetra.www.action.NETWORK_STATUS_CHANGED");
		// Explicit to this app's own service.
		i.setPackage(context.getPackageName());
		i.putExtra("networkChanged", networkChanged);
		i.putExtra("connectedOrConnecting", info != null && info.isConnectedOrConnecting());
		i.putExtra("connected", info != null && info.isConnected());
		context.startService(i);
	}

	/**
	 * Takes the network active now as the last one seen (the service does it when it starts).
	 */
	public static void setLastActiveNetworkName(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		sLastActiveNetworkName = info == null ? null : info.getTypeName();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
