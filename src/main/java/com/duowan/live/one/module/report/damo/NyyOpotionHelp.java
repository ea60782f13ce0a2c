/*
 * Collects device facts for reports. A static initializer fills a map of build properties and a
 * table from API level to Android release name. Three static helpers answer questions: the release
 * name for an API level, the current connection type as a label string, and the telephony device
 * ID. The last two need a Context to reach system services.
 */
package com.duowan.live.one.module.report.damo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class NyyOpotionHelp{
    static Map<String,String> deviceMap=new HashMap<String,String>();
    /**
     * Only API levels 8, 9, 11 and 14 through 19 have entries, so a level such as 10, 12 or 21
     * finds nothing here.
     */
    static Map<Integer,String> sdkIntMap=new HashMap<Integer,String>();
    static{
	deviceMap.put("MODEL", android.os.Build.MODEL);
	deviceMap.put("BRAND", android.os.Build.BRAND);
	deviceMap.put("MANUFACTURER", android.os.Build.MANUFACTURER);
	deviceMap.put("RELEASE", android.os.Build.VERSION.RELEASE);
	deviceMap.put("DEVICE", android.os.Build.DEVICE);
	deviceMap.put("SERIAL", android.os.Build.SERIAL);
	deviceMap.put("FINGERPRINT", android.os.Build.FINGERPRINT);
	deviceMap.put("PRODUCT", android.os.Build.PRODUCT);
	deviceMap.put("SDK_INT", String.valueOf(android.os.Build.VERSION.SDK_INT));
	sdkIntMap.put(16, "Android 4.1");
	sdkIntMap.put(8, "Android 2.2");
	sdkIntMap.put(9, "Android 2.3");
	sdkIntMap.put(11, "Android 3.0");
	sdkIntMap.put(14, "Android 4.0.");
	sdkIntMap.put(15, "Android 4.0.3.");
	sdkIntMap.put(17, "Android 4.2");
	sdkIntMap.put(18, "Android 4.3");
	sdkIntMap.put(19, "Android 4.4");
    }
    
     /**
      * Answers by table lookup and falls back to an empty string. For example, 19 gives "Android
      * 4.4" and 23 gives "", and NyyOption's builder stores that result as osVer.
      */
     public static String  getAndroidVersion(int sdkIntValue){
	  if(sdkIntMap.containsKey(sdkIntValue)){
	      return sdkIntMap.get(sdkIntValue);
	  }
	  return "";
     }
    
     /**
      * Turns the active network into one of four fixed labels: the no-connection label, the
      * mobile-data label, "wifi", or the catch-all label for any other transport type.
      */
     public static String getNetworkType(Context context) {  
          ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
          
          NetworkInfo netInfo = connMgr.getActiveNetworkInfo();  
          // getActiveNetworkInfo can return null when there is no default network, so it is
          // checked first. A network that exists but is not yet connected gets the same label.
          if (netInfo==null||!netInfo.isConnected()) {  
                 return "没有连接网络";  
          }  
          
         if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE){  
                 return "移动流量";  
          }  
          else if(ConnectivityManager.TYPE_WIFI == netInfo.getType()){  
                 return "wifi";  
          }  
          else{
              return "其他";  
          }
     }  
     
     /**
      * Passes TelephonyManager's device ID back unchanged; the builder stores it as the report's
      * guid.
      */
     public static String getDeviceId(Context context){
  	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  	 String deviceId =tm.getDeviceId();
  	 return deviceId;
     }
}
