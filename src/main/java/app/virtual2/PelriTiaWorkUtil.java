/*
 * Two network checks. isOpenVpn collects the names of network interfaces that are up and returns
 * true only when one of them is tun0; any Throwable during the scan gives false. isWifiProxy reads
 * the JVM http.proxyHost and http.proxyPort properties and returns true only when a host is set
 * and the port is not -1.
 */
package app.virtual2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import app.virtual.delegate.VirtualLogDelegate;

public class PelriTiaWorkUtil {
	private static final String TAG = "PelriTiaWorkUtil";

	public static boolean isOpenVpn() {
		ArrayList<String>  interfaceNames = new ArrayList<>();
		try {

			ArrayList<NetworkInterface> interfaces = Collections.list(SystemInfoUtils.getNetworkInterfaces());
			if (interfaces != null) {
				Log.i(TAG, "isOpenVpn: size=" + interfaces.size());
			}

			// Interfaces that are down are logged but not collected, so a tun0 that exists but is
			// down counts as no VPN.
			for (NetworkInterface netInter : interfaces) {
				if (netInter.isUp()) {
					interfaceNames.add(netInter.getName());
				}

				Log.i(TAG, "isOpenVpn: networkInterface.getName()=" + netInter.getName());
			}

		} catch (Throwable ex) {
			VirtualLogDelegate.info(TAG, "isOpenVpn: ex=" + ex.getMessage());
			return false;
		}

		if (interfaceNames.contains("tun0")) {
			return true; // android 一般VPN名字即是tun0
		}


		return false;
	}
	public static boolean isWifiProxy(Context context) {
		String proxyAddress;
		int proxyPort;
		try {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			// A missing port becomes -1, the value the final check treats as no proxy. A
			// non-numeric port throws NumberFormatException, and the catch then returns false.
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
	}

}
