/*
 * Keeps timestamps and connection details for one cloud virtual-actor session in static fields and
 * turns them into two kinds of MetricDetail reports, sent through MetricReporter. The mark and set
 * methods record milestones and addresses as they happen. reportVirtualStatus sends a
 * connect-status metric with a fixed list of dimensions. reportLoadTime sends a single load-time
 * metric whose fields are differences between milestones. reset clears all of this state and
 * re-arms both report-once flags, so it has to run between sessions, or the flags will block later
 * reports.
 */
package app.virtual2;

import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.telbera.callbacks.VirtualLiveConfigHolder;
import client.ClientTypeManager;
import cloud.brironor.ZennoRioConfig;
import config.ConfigStore;
import com.duowan.live.common.AppUtils;
import metric.MetricReporter;

public class VirtualReporter {
	private static final String TAG = "VirtualReport3D";

	/**
	 * Values are epoch milliseconds from System.currentTimeMillis, and 0 means not yet marked.
	 * reportLoadTime and the status-9 loadTime field both do nothing with an invokeStartGameTime
	 * that is not positive.
	 */
	public static long invokeStartGameTime;// step1: invokeStartGameTime
	public static long notifyGameStartTime;// step1: notifyGameStartTime
	public static long zennoRioPushStreamTime;// step2: zennoRioPushStreamTime
	public static long startPullStreamTime;//step3: startPullStreamTime
	public static long pullStreamDataTime;// step3: pullStreamDataTime
	public static long startCloudHttpTime; // start http
	public static long endCloudHttpTime; // end http


	/**
	 * Set by the first reportLoadTime call that gets past the start-time check. It stays set even
	 * if that call sends nothing, so later calls return at once until reset.
	 */
	public static volatile boolean loadReported = false;


	/**
	 * Guards only reportStatus0. Every other status can be sent any number of times.
	 */
	public static volatile boolean statusReported = false;

	/**
	 * Copied as-is into status dimensions. They are null until reset or a setter runs, and empty
	 * strings after reset.
	 */
	public static String roomId;
	public static String serverIp;
	public static String localIp;


	/**
	 * Opens the downstream interval; downstream_time is pullStreamDataTime minus this value.
	 */
	public static void markStartPullStream() {
		startPullStreamTime = System.currentTimeMillis();
	}

	/**
	 * Sets all seven milestones to 0 and the three address fields to empty strings, and clears
	 * both once-only flags.
	 */
	public static void reset() {
		invokeStartGameTime = 0;
		notifyGameStartTime = 0;
		zennoRioPushStreamTime = 0;
		startPullStreamTime = 0;
		pullStreamDataTime = 0;
		startCloudHttpTime = 0;
		endCloudHttpTime = 0;
		loadReported = false;
		statusReported = false;
		roomId = "";
		serverIp = "";
		localIp = "";
	}

	public static void reportVirtualStatus(int status, Dimension extraDimension) {
		// Without a user id the report is dropped, because the anchoruid value below reads a field
		// of it.
		if (VirtualLiveConfigHolder.getUserId() == null) {
			return;
		}

		final MetricDetail report = new MetricDetail();
		report.iTS = System.currentTimeMillis();
		report.sMetricName = "virtualactor.cloud.connect";// status

		ArrayList<Dimension> dimensions = new ArrayList<>();
		Dimension dimension = new Dimension();
		dimension.sName = "Status";
		// The status is sent as its decimal text, so 3 becomes "3".
		dimension.sValue = "" + status;
		dimensions.add(dimension);

		Dimension dimension1 = new Dimension();
		dimension1.sName = "anchoruid";
		dimension1.sValue = "" + VirtualLiveConfigHolder.getUserId().lUid;
		dimensions.add(dimension1);

		Dimension dimension2 = new Dimension();
		dimension2.sName = "device";
		dimension2.sValue = "" + SystemInfoUtils.getModel().toLowerCase();
		dimensions.add(dimension2);

		Dimension dimension3 = new Dimension();
		dimension3.sName = "platform";
		dimension3.sValue = "adr";
		dimensions.add(dimension3);

		Dimension dimension4 = new Dimension();
		dimension4.sName = "encode_type";
		dimension4.sValue = ConfigStore.encodeTypeFlag.get() ? "1" : "0";
		dimensions.add(dimension4);

		Dimension dimension5 = new Dimension();
		dimension5.sName = "roomId";
		dimension5.sValue = roomId;
		dimensions.add(dimension5);

		Dimension dimension6 = new Dimension();
		dimension6.sName = "localIp";
		dimension6.sValue = localIp;
		dimensions.add(dimension6);

		Dimension dimension7 = new Dimension();
		dimension7.sName = "serverIp";
		dimension7.sValue = serverIp;
		dimensions.add(dimension7);

		// Concatenating with an empty string turns a null override into the text "null" instead of
		// throwing.
		String  telbeRaGameId = ZennoRioConfig.getOverrideValue();
		Dimension dimension8 = new Dimension();
		dimension8.sName = "cloudgameid";
		dimension8.sValue = "" + telbeRaGameId;
		dimensions.add(dimension8);

		Dimension dimension9 = new Dimension();
		dimension9.sName = "app_version";
		dimension9.sValue = VirtualLiveConfigHolder.getVersion();
		dimensions.add(dimension9);

		Dimension dimension10 = new Dimension();
		dimension10.sName = "clientType";
		boolean is3D = ClientTypeManager.getInstance().is3DClient();
		dimension10.sValue = is3D ? ZennoRioConfig.flagOn : ZennoRioConfig.flagOff;
		dimensions.add(dimension10);

		Dimension dimension11 = new Dimension();
		dimension11.sName = "isTest";
		dimension11.sValue = VirtualContextDelegate.isDebuggable() ? "1" : "0";
		dimensions.add(dimension11);

		// The caller's extra dimension goes last; a null one adds nothing.
		if (extraDimension != null) {
			dimensions.add(extraDimension);
		}
		report.vDimension = dimensions;

		ArrayList<Field> values = new ArrayList<>();
		// Only status 9 carries a field, loadTime, measured from invokeStartGameTime to now; for
		// example, a start at 1000 and a report at 4500 give 3500. Every other status sends an
		// empty field list.
		if (status == 9 && invokeStartGameTime > 0) {
			long loadTime = System.currentTimeMillis() - invokeStartGameTime;
			Field value = new Field();
			value.sName = "loadTime";
			value.fValue = loadTime;
			values.add(value);
		}
		report.vFiled = values;

		MetricReporter.getInstance().report(report);

		VirtualLogDelegate.info(TAG, "reportVirtual status = " + status + "---LocalIp=" + localIp + " --serverIp=" + serverIp + "-roomId=" + roomId + "- invokeStartGame=" + invokeStartGameTime + "--telbeRaGameId=" + telbeRaGameId);
	}

	/**
	 * These wrappers only fix the status code. Only statuses 0, 3, 9 and 10 get extra handling, in
	 * their own methods.
	 */
	public static void reportStatus6() {
		reportStatus(6);
	}
	public static void reportStatus5() {

		reportStatus(5);
	}
	public static void reportStatus4() {
		reportStatus(4);
	}
	public static void reportStatus7() {
		reportStatus(7);
	}
	public static void reportStatus8() {
		reportStatus(8);
	}

	/**
	 * Any positive msgId adds statusErrorCode "1". The id itself is not sent, so all positive ids
	 * report the same way.
	 */
	public static void reportStatus3(int msgId) {

		Dimension d = null;
		if (msgId > 0) {
			d = new Dimension();
			d.sName = "statusErrorCode";
			d.sValue = "1";
		}

		reportVirtualStatus(3, d);
	}
	public static void reportStatus2() {

		reportStatus(2);
	}

	public static void reportStatus1() {
		reportStatus(1);
	}

	public static void reportStatus0() {
		// Sends status 0 at most once between resets.
		if (statusReported) return;

		statusReported = true;
		reportStatus(0);
	}

	public static void reportLoadSuccess() {
		reportLoadTime(true, 0);
	}

	/**
	 * Sends the load-time metric at most once per reset. It stamps pullStreamDataTime with the
	 * current time, replacing any earlier mark, and then derives five intervals. Any interval that
	 * comes out negative is clamped to 0.
	 */
	public static void reportLoadTime(final boolean isSuccessReport, final int code) {

		if (loadReported) return;

		// This return happens before loadReported is set, so a call made before the start mark
		// still leaves the one report available.
		if (invokeStartGameTime <= 0) return;

		loadReported = true;

		// The value and downstream intervals both end at the moment of reporting.
		markPullStreamData();

		final MetricDetail report = new MetricDetail();
		report.iTS = System.currentTimeMillis();//时间戳
		report.sMetricName = "virtualactor.cloud.loadtime";//指标名称

		ArrayList<Dimension> dimensions = new ArrayList<>();

		Dimension dimension = new Dimension();
		dimension.sName = "success";
		dimension.sValue = isSuccessReport ? "0" : "1";// 0 成功, 1 失败
		dimensions.add(dimension);

		Dimension dimension1 = new Dimension();
		dimension1.sName = "anchoruid";
		dimension1.sValue = "" + VirtualLiveConfigHolder.getUserId().lUid;
		dimensions.add(dimension1);

		Dimension dimension2 = new Dimension();
		dimension2.sName = "device";
		dimension2.sValue = "" + SystemInfoUtils.getModel().toLowerCase();
		dimensions.add(dimension2);

		Dimension dimension3 = new Dimension();
		dimension3.sName = "platform";
		dimension3.sValue = "adr";
		dimensions.add(dimension3);

		Dimension dimension3m = new Dimension();
		dimension3m.sName = "platform";
		dimension3m.sValue = "adr";
		dimensions.add(dimension3m);

		String clientVersion = VirtualLiveConfigHolder.getVersion();

		Dimension dimension4 = new Dimension();
		dimension4.sName = "clientVersion";
		dimension4.sValue = clientVersion;
		dimensions.add(dimension4);

		Dimension dimension4v = new Dimension();
		dimension4v.sName = "app_version";
		dimension4v.sValue = clientVersion;
		dimensions.add(dimension4v);



		Dimension dimension5 = new Dimension();
		dimension5.sName = "clientType";
		boolean is3D = ClientTypeManager.getInstance().is3DClient();
		dimension5.sValue = is3D ? ZennoRioConfig.flagOn : ZennoRioConfig.flagOff;
		dimensions.add(dimension5);

		String  telbeRaGameId = ZennoRioConfig.getOverrideValue();
		Dimension dimension6 = new Dimension();
		dimension6.sName = "cloudgameid";
		dimension6.sValue = "" + telbeRaGameId;
		dimensions.add(dimension6);

		Dimension dimension7 = new Dimension();
		dimension7.sName = "isTest";
		dimension7.sValue = VirtualContextDelegate.isDebuggable() ? "1" : "0";
		dimensions.add(dimension7);

		Dimension dimension8 = new Dimension();
		dimension8.sName = "encode_type";
		dimension8.sValue = ConfigStore.encodeTypeFlag.get() ? "1" : "0";
		dimensions.add(dimension8);

		ArrayList<Field> values = new ArrayList<>();
		// Total load time from the start call to now; for example, a start at 1000 and now at 6000
		// give 5000.
		long needTime = pullStreamDataTime - invokeStartGameTime;
		if (needTime < 0) {
			needTime = 0;
		}
		{
			Field value = new Field();
			value.sName = "value";
			value.fValue = needTime;
			values.add(value);

		}


		// Time from the start call to the game-start notice. If the notice was never marked, 0 -
		// 1000 gives -1000, which clamps to 0.
		long start_game_time = notifyGameStartTime - invokeStartGameTime;
		if (start_game_time < 0) {
			start_game_time = 0;
		}
		{
			Field value = new Field();
			value.sName = "start_game_time";
			value.fValue = start_game_time;
			values.add(value);

		}

		// Time from the game-start notice to the cloud push; for example, 1800 to 3000 gives 1200.
		long upstream_time = zennoRioPushStreamTime - notifyGameStartTime;
		if (upstream_time < 0) {
			upstream_time = 0;
		}
		{
			Field value = new Field();
			value.sName = "upstream_time";
			value.fValue = upstream_time;
			values.add(value);

		}


		long downstream_time = pullStreamDataTime - startPullStreamTime;
		if (downstream_time < 0) {
			downstream_time = 0;
		}
		{
			Field value = new Field();
			value.sName = "downstream_time";
			value.fValue = downstream_time;
			values.add(value);

		}
		// Time from the start to the end of the HTTP call. If only the start was marked, the
		// difference is negative and clamps to 0.
		long startCloudHttpTimeUse = endCloudHttpTime - startCloudHttpTime;
		if (startCloudHttpTimeUse < 0) {
			startCloudHttpTimeUse = 0;
		}
		{
			Field value = new Field();
			value.sName = "startCloudHttpTimeUse";
			value.fValue = startCloudHttpTimeUse;
			values.add(value);

		}

		VirtualLogDelegate.info(TAG, "invokeStartGame = " + invokeStartGameTime
										 + " - notifyGameStartTime = " + notifyGameStartTime
										 + " - zennoRioPushStreamTime = " + zennoRioPushStreamTime
										 + " - startPullStreamTime= " + startPullStreamTime
										 + " -- pullStreamDataTime = " + pullStreamDataTime
										 + " - value = " + needTime
										 + " - start_game_time = " + start_game_time
										 + " - upstream_time = "
										 + upstream_time
										 + " - downstream_time= " + downstream_time
											+ " -- startCloudHttpTimeUse=" + startCloudHttpTimeUse
											+ "--telbeRaGameId=" + telbeRaGameId);

		// Sends only when both the notice and push milestones were marked and value is positive.
		// Otherwise the report is built and logged but not sent, and loadReported stays true, so
		// no retry happens before reset.
		if (notifyGameStartTime != 0 && zennoRioPushStreamTime != 0 && needTime > 0) {
			report.vFiled = values;

			report.vDimension = dimensions;
			MetricReporter.getInstance().report(report);
		}
	}
	public static void reportLoadFailure(int code) {
		reportLoadTime(false, code);
	}
	/**
	 * Every plain status passes through here with no extra dimension.
	 */
	public static void reportStatus(int status) {
		reportVirtualStatus(status, null);
	}

	/**
	 * Status 10 gets statusErrorCode "1" when either a tun0 interface that is up or an HTTP proxy
	 * property is found.
	 */
	public static void reportServerConnectError() {
		// 检测 VPN 和 WiFi 代理
		boolean hasVpn = PelriTiaWorkUtil.isOpenVpn();
		boolean isPush = PelriTiaWorkUtil.isWifiProxy(VirtualContextDelegate.getContext());
		Dimension extra = null;
		if (hasVpn || isPush) {
			extra = new Dimension();
			extra.sName = "statusErrorCode";
			extra.sValue = "1";
		}

		L.info(TAG, "reportServerConnectError-openVpn="+hasVpn +"-wifiProxy=" +isPush);

		reportVirtualStatus(10, extra);
	}

	public  static void reportStatus9() {
		// In the test environment, status 9 is never sent.
		if (AppUtils.isTestEnv()) {

			return;
		}
		reportStatus(9);
	}


	// step1: invokeStartGameTime
	public static void markInvokeStartGame() {
		// Starting point of the value, start_game_time and status-9 loadTime measures. Without it,
		// reportLoadTime skips the report.
		invokeStartGameTime = System.currentTimeMillis();
	}

	/**
	 * Stored for later status reports only; the load-time report does not include it.
	 */
	public static void setLocalIp(String hostAddress) {
		localIp = hostAddress;

	}


	// step1: notifyGameStartTime
	public static void markNotifyGameStart() {
		// Ends start_game_time and starts upstream_time.
		notifyGameStartTime = System.currentTimeMillis();

	}

	// step2: zennoRioPushStreamTime
	public static void markCloudPushStream() {
		// Ends upstream_time. A zero value here stops the load-time report from being sent.
		zennoRioPushStreamTime = System.currentTimeMillis();
	}

	// step3: pullStreamDataTime
	public static void markPullStreamData() {
		// reportLoadTime also calls this, so any mark made earlier is replaced at report time.
		pullStreamDataTime = System.currentTimeMillis();
	}

	/**
	 * Sent as the roomId dimension of each later status report.
	 */
	public static void setRoomId(String roomId) {
		VirtualReporter.roomId = roomId;
	}

	/**
	 * Sent as the serverIp dimension of each later status report.
	 */
	public static void setServerIp(String serverIp) {
		VirtualReporter.serverIp = serverIp;
	}

	/**
	 * Together with markCloudHttpStart, this gives startCloudHttpTimeUse, the end time minus the
	 * start time.
	 */
	public static void markCloudHttpEnd() {
		endCloudHttpTime= System.currentTimeMillis();
	}
	public static void markCloudHttpStart() {
		startCloudHttpTime = System.currentTimeMillis();
	}
}
