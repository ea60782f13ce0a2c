package com.duowan.hybrid.react.pkg;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.NoProguard;
import com.duowan.hybrid.react.AppContext;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.utils.ReactFileUtils;
import com.duowan.hybrid.react.utils.UriUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings({ "unused", "unchecked" })
public final class HYRNAppBundleConfig implements NoProguard, Serializable {
	public static class BundlePair {
		public HYRNAppBundleConfig bundle;
		public HYRNAppBundleConfig baseBundle;

		public BundlePair(HYRNAppBundleConfig bundle, HYRNAppBundleConfig baseBundle) {
			this.bundle = bundle;
			this.baseBundle = baseBundle;
		}
	}

	/****
	 * assets中的module bundle name
	 */
	public String moduleName;
	public String downloadUrl;
	public String md5;
	public String entry;
	public String version;
	/**
	 * 如果是http加载的话，没有值，如果assets里面加载，有值
	 */
	public String filePath;

	// Only the value 1 marks an external app (see isExtApp). The default 0 and any other value do
	// not.
	public int ext = 0;

	public boolean preload = false;
	public boolean force = false;
	public HYRNAppBundleConfig baseBundle;
	// Holds the whole URI for configs from createWithUri. It stays null for configs from parse.
	public String origin = null;
	// Set from whether the rnbaseassets parameter is present, not from its value.
	public boolean hasBaseAssets;

	public boolean isFromAssets() {
		return filePath != null && filePath.startsWith("assets://");
	}

	public boolean isExtApp() {
		return ext == 1;
	}

	public boolean isBaseModule() {
		return !TextUtils.isEmpty(moduleName) && "kiwi-Base".equals(moduleName);
	}

	public boolean isForce() {
		return force;
	}

	public boolean isJsBundleExists() {
		if (filePath == null) {
			return false;
		}

		if (!filePath.startsWith("/")) {
			return isAssetsExists(filePath);
		}

		File file = new File(filePath);
		return file.exists();
	}

	// Checks for the directory <bundle dir>/<moduleName>-<version>-android. The check is on the
	// file system, not on gList.
	public boolean isBaseAssetsExists() {
		String dir = String.format("%s/%s-%s-android", ReactFileUtils.getBundleDir(), moduleName, version);
		return TextUtils.isEmpty(dir) ? false : new File(dir).exists();
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("{");
		str.append("md5=").append(md5 == null ? "" : md5).append(",");
		str.append("downloadUrl=").append(downloadUrl == null ? "" : downloadUrl).append(",");
		str.append("filePath=").append(filePath == null ? "" : filePath).append(",");
		str.append("version=").append(version == null ? "" : version).append(",");
		str.append("module=").append(moduleName == null ? "" : moduleName).append(",");
		str.append("entry=").append(entry == null ? "" : entry).append(",");
		str.append("preload=").append(preload).append(",");
		str.append("force=").append(force).append(",");
		str.append("ext=").append(ext).append(",");
		str.append("base=").append(baseBundle == null ? "" : baseBundle.toString());
		str.append("}");
		return str.toString();
	}

	private static final String TAG = "HYRNAppBundleConfig";
	private static final String SEPARATOR = "/";

	private static String[] gList = null;
	static {
		preCheckAssets(AppContext.get());
	}

	private static void preCheckAssets(Context context) {
		try {
			if (context.getAssets() != null) {
				gList = context.getAssets().list("rn");
				com.facebook.e.a.a_2.a(gList);
				for (int i = 0; i < gList.length; ++i) {
					gList[i] = String.format("assets://rn/%s", gList[i]);
				}
			}
		} catch (Exception e) {
			ReactLog.error(TAG, "preCheckAssets", e);
		}
	}

	private static boolean isAssetsExists(String moduleName) {
		if (gList != null) {
			for (String name : gList) {
				if (name.equals(moduleName)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public static List<HYRNAppBundleConfig> parse(String rnJson) {
		Type listType = new TypeToken<List<HYRNAppBundleConfig>>() {
		}.getType();
		List<HYRNAppBundleConfig> mModuleList = new Gson().fromJson(rnJson, listType);

		for (HYRNAppBundleConfig config : mModuleList) {
			config.filePath = String.format("assets://rn/%s-%s-android.jsbundle", config.moduleName, config.version);
		}

		return mModuleList;
	}

	// Reads the main bundle from the rnmodule, rnmd5, rnurl, rnversion, rnentry, rnpreload,
	// rnforce and rnext parameters, with rnext defaulting to 0. The base bundle reuses rnversion
	// and takes its hash and URL from rnbasemd5 and rnbaseurl.
	public static HYRNAppBundleConfig createWithUri(Uri uri) {
		HYRNAppBundleConfig config = new HYRNAppBundleConfig();
		config.moduleName = UriUtils.getQueryString(uri, "rnmodule");
		config.md5 = UriUtils.getQueryString(uri, "rnmd5");
		config.downloadUrl = UriUtils.getQueryString(uri, "rnurl");
		config.version = UriUtils.getQueryString(uri, "rnversion");
		config.hasBaseAssets = UriUtils.getQueryString(uri, "rnbaseassets") != null;
		config.entry = UriUtils.getQueryString(uri, "rnentry");
		config.preload = UriUtils.getQueryBoolean(uri, "rnpreload");
		config.force = UriUtils.getQueryBoolean(uri, "rnforce");
		config.ext = UriUtils.getQueryInt(uri, "rnext", 0);
		config.origin = uri.toString();




		HYRNAppBundleConfig baseConfig = new HYRNAppBundleConfig();
		baseConfig.moduleName = "kiwi-Base";
		baseConfig.md5 = UriUtils.getQueryString(uri, "rnbasemd5");
		baseConfig.downloadUrl = UriUtils.getQueryString(uri, "rnbaseurl");
		baseConfig.version = UriUtils.getQueryString(uri, "rnversion");
		// When a base hash is given and BundleManager has a kiwi-Base with that hash whose file
		// exists, that known config replaces the one built from the URI.
		if (!TextUtils.isEmpty(baseConfig.md5)) {
			HYRNAppBundleConfig assetsBase = BundleManager.getInstance().findBundle("kiwi-Base", baseConfig.md5);
			if (assetsBase != null && assetsBase.isJsBundleExists()) {
				baseConfig = assetsBase;
			}
		}
		// The base is kept only if the chosen config has both a hash and a download URL. This test
		// also applies to a config returned by findBundle.
		config.baseBundle = TextUtils.isEmpty(baseConfig.md5) || TextUtils.isEmpty(baseConfig.downloadUrl) ? null : baseConfig;

		ReactLog.info(TAG, "parse uri result:%s", config.toString());
		return config;
	}
}
