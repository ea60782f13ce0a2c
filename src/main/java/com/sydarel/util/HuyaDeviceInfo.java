package com.sydarel.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.sydarel.bean.HuyaDeviceData;

import java.io.File;
import java.util.List;

public class HuyaDeviceInfo {

    public static int nW = 0;
    public static int nH = 0;

    /**
     * Never throws: any failure while gathering the data is printed and an empty string is
     * returned.
     */
    public static String getDeviceInfo(Context context, String cdid) {
        String dev = "";
        try {
            // 获取设备参数
            dev = getDevice(context, cdid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dev;
    }

    // 收集设备参数
    private static String getDevice(Context context, String cdid) {
        String datajson = "";
        HuyaDeviceData dev = new HuyaDeviceData();
        dev.setBrand(Build.BRAND);
        dev.setCdid(cdid);
        dev.setCpu_abi(Build.CPU_ABI);
        dev.setDevice(Build.DEVICE);
        dev.setDisplay(Build.DISPLAY);
        dev.setFingerprint(Build.FINGERPRINT);
        dev.setModel(Build.MODEL);
        dev.setOs_version(Build.VERSION.RELEASE);
        dev.setSdk_version(Build.VERSION.SDK);
        dev.setSerial(Build.SERIAL);
        dev.setTime(Build.TIME + "");
        
        String applist = "";
        PackageManager pm = context.getPackageManager();
        // Only four fixed package names are kept. Each one found adds "name&versionName;", so two
        // hits give "a.b&1.0;c.d&2.3;". No hit leaves the list as an empty string.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pName = packages.get(i).packageName;
                if (    (pName.equals("com.tencent.mm")) ||
                        (pName.equals("com.tencent.mobileqq")) ||
                        (pName.equals("com.tencent.qqlite")) ||
                        (pName.equals("com.sina.weibo"))
                   ) {
                    applist += packages.get(i).packageName + "&" + packages.get(i).versionName + ";";
                }
            }
        }
        dev.setApplist(applist);
        dev.setExtennalavail(getAvailableExternalMemorySize(context)+ "");
        dev.setExternaltotal(getExternalMemorySize(context) + "");
        dev.setMemory(getTotalMemory(context) + "");
        dev.setInternalavail(getAvailableInternalToatalSpace(context) + "");
        dev.setInternaltotal(getInternalToatalSpace(context) + "");
        // Fills the static nW/nH before they are read just below.
        getScreen(context);
        dev.setScreenheight(nH + "");
        dev.setScreenwidth(nW + "");
        dev.setImei(getIMEI(context));
        dev.setImsi(getIMSI(context));
        dev.setMac(MacUtil.getMobileMAC(context));
        dev.setBlue("");

        datajson = JSON.toJSONString(dev);
        return datajson;
    }

    /** 
     * 获取系统总内存 
     *  
     * @param context 
     * @return 系统总内存 
     */  
    public static long getTotalMemory(Context context) {  
        long totalMemorySize = 0;  
        try {  
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo(); 
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
            am.getMemoryInfo(outInfo);  
            totalMemorySize = outInfo.totalMem / 1024;  
        } catch (Exception e) {  
            
        }  
  
        return totalMemorySize;  
    }  
  
    // 获取内部总空间
  	public static long getInternalToatalSpace(Context context) {
  		String path = Environment.getDataDirectory().getPath();
  		StatFs stat = new StatFs(path);
  		long blockSize = 0;
  		long totalBlocks = 0;
  		if (android.os.Build.VERSION.SDK_INT >= 18) {
  			blockSize = stat.getBlockSizeLong();
  			totalBlocks = stat.getBlockCountLong();
  		}
  		long availableBlocks = 0;
  		if (android.os.Build.VERSION.SDK_INT >= 18) {
  			availableBlocks = stat.getAvailableBlocksLong();
  		}
  		long _2Mat = totalBlocks - availableBlocks;

  		return blockSize * totalBlocks / 1024;
  	}

  	// 获取内部可用空间
  	public static long getAvailableInternalToatalSpace(Context context) {
  		String path = Environment.getDataDirectory().getPath();
  		StatFs stat = new StatFs(path);
  		long blockSize = 0;
  		long totalBlocks = 0;
  		if (android.os.Build.VERSION.SDK_INT >= 18) {
  			blockSize = stat.getBlockSizeLong();
  			totalBlocks = stat.getBlockCountLong();
  		}
  		long availableBlocks = 0;
  		if (android.os.Build.VERSION.SDK_INT >= 18) {
  			availableBlocks = stat.getAvailableBlocksLong();
  		}
  		long _2Mat = totalBlocks - availableBlocks;

  		return blockSize * availableBlocks / 1024;
  	}

  	// 获得SDCARD总容量
  	public static long getExternalMemorySize(Context context) {
  		long mTotalMemorySize = 0;
  		if (Environment.MEDIA_MOUNTED.equals(Environment
  				.getExternalStorageState())) {
  			File sdcardDir = Environment.getExternalStorageDirectory();
  			StatFs sf = new StatFs(sdcardDir.getPath());
  			long blockSize = 0;
  			long count = 0;
  			if (android.os.Build.VERSION.SDK_INT >= 18) {
  				blockSize = sf.getBlockSizeLong();
  				count = sf.getBlockCountLong();
  			}
  			mTotalMemorySize = blockSize * count / 1024;
  		}
  		return mTotalMemorySize;
  	}

  	// 获得SDCARD可用容量
  	public static long getAvailableExternalMemorySize(Context context) {
  		long mTotalMemorySize = 0;
  		if (Environment.MEDIA_MOUNTED.equals(Environment
  				.getExternalStorageState())) {
  			File sdcardDir = Environment.getExternalStorageDirectory();
  			StatFs sf = new StatFs(sdcardDir.getPath());
  			long availableBlocks = 0;
  			long blockSize = 0;
  			if (android.os.Build.VERSION.SDK_INT >= 18) {
  				availableBlocks = sf.getAvailableBlocksLong();
  				blockSize = sf.getBlockSizeLong();
  			}
  			mTotalMemorySize = availableBlocks * blockSize / 1024;
  		}
  		return mTotalMemorySize;
  	}

  	// get screen width height
  	public static String getScreen(Context context) {
  		try {
  			if (nW == 0 && nH == 0) {
  				WindowManager wm = (WindowManager) context
  						.getSystemService(Context.WINDOW_SERVICE);
  				DisplayMetrics dm = new DisplayMetrics();
  				wm.getDefaultDisplay().getMetrics(dm);
  				nW = dm.widthPixels;
  				nH = dm.heightPixels;
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		return "W:" + nW + "; H:" + nH;
  	}

  	/*
  	 * Get IMEI number
  	 */
  	public static final String getIMEI(Context context) {
  		String strIMEI = "";
  		try {
  			TelephonyManager telephonyManager = (TelephonyManager) context
  					.getSystemService(Context.TELEPHONY_SERVICE);
  			if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
  				//如果没有给这个权限，会引起程序Crash
  				return strIMEI;
  			}
  			strIMEI = telephonyManager.getDeviceId();
  			if (null == strIMEI) {
  				strIMEI = "";
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		return strIMEI;
  	}

  	/*
  	 * Get IMSI number
  	 */
  	public static String getIMSI(Context context) {
  		String strIMSI = "";

  		try {
  			TelephonyManager telephonyManager = (TelephonyManager) context
  					.getSystemService(Context.TELEPHONY_SERVICE);
  			if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
  				//如果没有给这个权限，会引起程序Crash
  				return strIMSI;
  			}
  			strIMSI = telephonyManager.getSubscriberId();
  			if (null == strIMSI) {
  				strIMSI = "";
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		}

  		return strIMSI;
  	}
}
