/*
 * Starts the local VPN service with a config URL kept in the "StoreProxy" preferences, and
 * refreshes that URL from the server. start reads the stored URL, falling back to a built-in
 * default, and starts the service only if isValidUrl accepts the URL. It then asks the server for
 * a newer URL, which ConfigFetchCallback saves for the next start, not for the running service.
 */
package cn.norratix.wearaday.proxy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.proxy.core.LocalVpnService;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;

public class ProxyManager {

	public static void start(Context context) {
		String url = loadConfigUrl(context);
		if (isValidUrl(url)) {
			AppUtils.saveVpnStartTime();
			// Set before startService, so the URL is already in place when the service is started.
			LocalVpnService.configUrl = url;
			context.startService(new Intent(context, LocalVpnService.class));
			
			// fetch latest config
			fetchConfig(context);
		}
	}

	public static void saveConfigUrl(Context context, String url) {
		SharedPreferences pref = context.getSharedPreferences("StoreProxy",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("CONFIG_URL_KEY", url);
		editor.commit();
	}

	public static boolean isValidUrl(String url) {
		try {
			if (url == null || url.isEmpty())
				return false;

			if (url.startsWith("/")) {
				File f = new File(url);
				if (f.exists() && f.canRead())
					return true;
				else
					return false;
			}

			Uri uri = Uri.parse(url);
			if (("http".equals(uri.getScheme()) || "https".equals(uri
					.getScheme())) && uri.getHost() != null)
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static void fetchConfig(Context context) {
		HttpRequests.requestJson(context, "http://api.store.example/v2/Proxy/get",
				new ConfigFetchCallback(context));
	}

	private static String loadConfigUrl(Context context) {
		SharedPreferences pref = context.getSharedPreferences("StoreProxy",
				Context.MODE_PRIVATE);
		return pref.getString("CONFIG_URL_KEY",
				"http://api.store.example/v2/proxy/config");
	}
}
