/*
 * Gathers performance metrics from JS and passes them to the per-business statistics reporter
 * found through HYReactIsolation. FPS and long-task samples become a new FPSReportEntry.
 * First-contentful-paint timings are written into the ReactReportEntry held by the module's load
 * config, and then viewController.reportFCP is called. Whether FPS monitoring is enabled is given
 * to JS both as a constant and through blocking synchronous calls. The _withId variants get the
 * module name from a module id; the plain variants pass null and so use this module's own name.
 */
package com.dallevex.hybrid.react.modules;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.controller.ReactViewController;
import com.dallevex.hybrid.react.controller.ViewController;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ReactPromiseUtils;

import java.lang.ref.Reference;
import java.util.Map;

public class HYRNMetric extends ReactBridgeBaseJavaModule {
   private static final String TAG = "HYRNMetric";
   public static final String REACT_CLASS = "HYRNMetric";

   public HYRNMetric(ReactApplicationContext reactContext, ReactInstanceManager instanceManager) {
      super(reactContext, instanceManager);
   }

   @Override
   public String getName() {
      return REACT_CLASS;
   }

   @Override
   public Map<String, Object> getConstants() {
      // The flag stays false unless a bridge, a load config and a reporter all exist and the
      // reporter enables monitoring for this key and business config.
      HYRNBridge bridge = getBridge();
      boolean enableFPSMonitor = false;
      if (bridge != null) {
         String key = BusiKeyHelper.getKey(bridge);
         HYRNBusinessLoadConfig bundleLoadConfig = bridge.getBusinessLoadConfig(null);
         if (bundleLoadConfig != null) {
            IReactStatisticsReport report = HYReactIsolation.getReportHandler(key);
            enableFPSMonitor = report != null && report.enableFPSMonitor(key, bundleLoadConfig.mBusiConfig);
         }
      }
      ReactLog.info(TAG, "enableFPSMonitor=%s", enableFPSMonitor);
      return MapBuilder.<String, Object>of("enableFPSMonitor", enableFPSMonitor);
   }

   @ReactMethod
   public void reportFPS(ReadableMap map, Promise promise) {
      reportFPS_withId(map, null, promise);
   }

   @ReactMethod
   public void report(ReadableMap map, Promise promise) {
      report_withId(map, null, promise);
   }

   @ReactMethod
   public void reportFPS_withId(ReadableMap map, String moduleId, Promise promise) {
      String moduleName;
      // A null or empty id falls back to this module's own name; otherwise ReactHelper derives the
      // name from the id.
      if (TextUtils.isEmpty(moduleId)) {
         moduleName = getModuleName();
      } else {
         moduleName = ReactHelper.getModuleNameWithModuleId(moduleId);
      }

      // This path reads the bridge through its reference, so a missing reference (-1) and a
      // cleared one (-2) reject with different codes.
      Reference<HYRNBridge> bridgeRef = getBridgeRef();
      if (bridgeRef == null) {
         ReactPromiseUtils.reject(promise, -1, "bridge ref is null");
         return;
      }

      HYRNBridge bridge = bridgeRef.get();
      if (bridge == null) {
         ReactPromiseUtils.reject(promise, -2, "bridge is null");
         return;
      }

      IReactStatisticsReport.FPSReportEntry statisticsEntry = new IReactStatisticsReport.FPSReportEntry();
      statisticsEntry.moduleName = moduleName;
      HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(moduleName);
      // Missing configs give "" versions instead of stopping the report.
      statisticsEntry.baseVersion = bridge.mBaseConfig == null ? "" : bridge.mBaseConfig.version;
      statisticsEntry.busiVersion = (loadConfig == null || loadConfig.mBusiConfig == null) ? "" : loadConfig.mBusiConfig.version;
      // isExt is true only when the bridge type equals 1.
      statisticsEntry.isExt = getBridgeTypeNotSafely() == 1;
      // Each numeric field defaults to 0 when its key is absent, so a partial or null map still
      // produces a complete entry.
      statisticsEntry.longTaskCount = ReactHelper.safelyParseInt(map, "longTaskCount", 0);
      statisticsEntry.longTaskAvgDuration = ReactHelper.safelyParseDouble(map, "longTaskAvgDuration", 0);
      statisticsEntry.longLongTaskCount = ReactHelper.safelyParseInt(map, "longLongTaskCount", 0);
      statisticsEntry.longlongTaskAvgDuration = ReactHelper.safelyParseDouble(map, "longlongTaskAvgDuration", 0);
      statisticsEntry.maxLongTaskDuration = ReactHelper.safelyParseInt(map, "maxLongTaskDuration", 0);
      statisticsEntry.avgFPS = ReactHelper.safelyParseDouble(map, "avgFPS", 0);

      String key = BusiKeyHelper.getKey(bridge);
      IReactStatisticsReport report = HYReactIsolation.getReportHandler(key);
      // With no reporter for the key, the entry is dropped, but the promise below still resolves.
      if (report != null) {
         report.report(statisticsEntry);
      }

      ReactPromiseUtils.resolve(promise);
   }

   @ReactMethod
   public void report_withId(ReadableMap map, String moduleId, Promise promise) {
      String moduleName;
      if (TextUtils.isEmpty(moduleId)) {
         moduleName = getModuleName();
      } else {
         moduleName = ReactHelper.getModuleNameWithModuleId(moduleId);
      }

      HYRNBridge bridge = getBridge();
      if (bridge == null) {
         ReactPromiseUtils.reject(promise, -1, "bridge is null");
         return;
      }

      // FCP is recorded only when both a view controller and a load config exist for this bridge
      // and module name; otherwise the call resolves without effect.
      ViewController viewController = ReactViewController.getInstance().getViewController(bridge, moduleName);
      HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(moduleName);

      if (viewController != null && loadConfig != null) {
         // The entry belongs to the load config and is updated in place, so later readers of that
         // config see these values.
         IReactStatisticsReport.ReactReportEntry statisticsEntry = loadConfig.mReactReportEntry;
         if (statisticsEntry != null) {
            statisticsEntry.firstContentfulRenderBeginTS = ReactHelper.safelyParseDouble(map, "firstContentfulRenderBeginTS", 0);
            statisticsEntry.firstContentfulRenderEndTS = ReactHelper.safelyParseDouble(map, "firstContentfulRenderEndTS", 0);
            statisticsEntry.firstContentfulCommitCompletedTS = ReactHelper.safelyParseDouble(map, "firstContentfulCommitCompletedTS", 0);
            statisticsEntry.loadingViewDismissTS = ReactHelper.safelyParseDouble(map, "loadingViewDismissTS", 0);
            // firstContentful starts at 0, then takes the commit-completed timestamp if that key
            // is present, else the loading-view-dismiss one; a map holding only
            // loadingViewDismissTS=1200 gives 1200, and a map with neither key leaves 0.
            statisticsEntry.firstContentful = 0;
            if (map != null) {
               if (map.hasKey("firstContentfulCommitCompletedTS")) {
                  statisticsEntry.firstContentful = ReactHelper.safelyParseDouble(map, "firstContentfulCommitCompletedTS", 0);
               } else if (map.hasKey("loadingViewDismissTS")) {
                  statisticsEntry.firstContentful = ReactHelper.safelyParseDouble(map, "loadingViewDismissTS", 0);
               }

            }
            ReadableMap firstResponseRequest = ReactHelper.safelyParseMap(map, "firstResponseRequest");
            if (firstResponseRequest != null) {
               statisticsEntry.firstResponseRequestFuncname = ReactHelper.safelyParseString(firstResponseRequest, "funcname", "");
               // Begin and end come from the nested map's keys "reqestTS" and "responseTS",
               // spelled as the JS side sends them.
               statisticsEntry.firstResponseRequestBegin = ReactHelper.safelyParseDouble(firstResponseRequest, "reqestTS", 0);
               statisticsEntry.firstResponseRequestEnd = ReactHelper.safelyParseDouble(firstResponseRequest, "responseTS", 0);
            }
            // Set to true by default and switched to false below only when a criticalRequest map
            // is present.
            statisticsEntry.renderAfterFirstResponse = true;

            ReadableMap criticalRequest = ReactHelper.safelyParseMap(map, "criticalRequest");
            if (criticalRequest != null) {
               statisticsEntry.criticalRequestFuncname = ReactHelper.safelyParseString(criticalRequest, "funcname", "");
               statisticsEntry.criticalRequestBegin = ReactHelper.safelyParseDouble(criticalRequest, "reqestTS", 0);
               statisticsEntry.criticalRequestEnd = ReactHelper.safelyParseDouble(criticalRequest, "responseTS", 0);

               statisticsEntry.renderAfterFirstResponse = false;
            }

            // success is marked 1, and viewAppear gets the current wall-clock time only when it is
            // still 0, so an earlier value is kept.
            statisticsEntry.success = 1;
            if (statisticsEntry.viewAppear == 0) {
               statisticsEntry.viewAppear = System.currentTimeMillis();
            }
            viewController.reportFCP();
            // The logged fcp is firstContentful minus vcCreate; for example, 1500 and 1000 log
            // 500.
            ReactLog.info(TAG, "report fcp, bridge:%s, moduleName:%s, fcp:%s", bridge.hashCode(), moduleName, statisticsEntry.firstContentful - statisticsEntry.vcCreate);
         }
      }

      ReactPromiseUtils.resolve(promise);
   }

   /**
    * JS gets the returned map directly instead of a promise. The check matches getConstants but
    * uses the load config for the resolved module name.
    */
   @ReactMethod(isBlockingSynchronousMethod = true)
   public WritableMap syncGetEnableFPSMonitor_withId(String moduleId) {
      String moduleName;
      if (TextUtils.isEmpty(moduleId)) {
         moduleName = getModuleName();
      } else {
         moduleName = ReactHelper.getModuleNameWithModuleId(moduleId);
      }

      HYRNBridge bridge = getBridge();
      boolean enableFPSMonitor = false;
      if (bridge != null) {
         String key = BusiKeyHelper.getKey(bridge);
         HYRNBusinessLoadConfig bundleLoadConfig = bridge.getBusinessLoadConfig(moduleName);
         if (bundleLoadConfig != null) {
            IReactStatisticsReport report = HYReactIsolation.getReportHandler(key);
            enableFPSMonitor = report != null && report.enableFPSMonitor(key, bundleLoadConfig.mBusiConfig);
         }
      }
      ReactLog.info(TAG, "enableFPSMonitor=%s", enableFPSMonitor);
      WritableMap ret = Arguments.createMap();
      ret.putBoolean("enableFPSMonitor", enableFPSMonitor);
      return ret;
   }

   @ReactMethod(isBlockingSynchronousMethod = true)
   public WritableMap syncGetEnableFPSMonitor() {
      // A null id makes the lookup use this module's own name.
      return syncGetEnableFPSMonitor_withId(null);
   }
}
