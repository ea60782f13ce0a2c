/*
 * Keeps a process-wide string-to-string configuration map that fills as config events arrive, plus
 * a native object handle created by init and released by deInit. handleConfigEvent sends event
 * type 1 to onDynamicConfig, which unmarshals a MapMessage and merges its entries into the map.
 * getSdkConfig reads back one key. Map reads and writes both lock on the class object, so lookups
 * never see a half-applied merge.
 */
package com.dallevex.hydt.modules.Config;

import java.util.HashMap;
import java.util.Map;

import com.dallevex.mtp.logwrapper.LogWrapper;

import app.message.MapMessage;

public class HydtDynamicConfig {
    private static final String TAG = "HydtDynamicConfig";
    private static HydtDynamicConfig mInstance = null;

    private long mNativeContext;
    private Map<String, String> mConfig = new HashMap<>();
    private boolean mInit = false;

    private native long nativeCreateObj();
    private native long nativeReleaseObj(long handle);

    /**
     * Creates the instance on first call; the second check inside the lock keeps two racing
     * threads from each building one.
     */
    public static HydtDynamicConfig getInstance(){
        if(mInstance == null){
            synchronized (HydtDynamicConfig.class){
                if(mInstance == null){
                    mInstance = new HydtDynamicConfig();
                }
            }
        }
        return mInstance;
    }

    private void onDynamicConfig(byte[] bMessage ) {
        MapMessage mapMessage = new MapMessage();
        mapMessage.unmarshal(bMessage);
        synchronized (HydtDynamicConfig.class) {
            // putAll overwrites keys present in the message and keeps all others, so entries are
            // never dropped by an update.
            mConfig.putAll(mapMessage.params.map);
        }
        LogWrapper.info(TAG,"onDynamicConfig update");
    }

    public void deInit(){
        // The mInit flag makes repeated deInit or init calls do nothing until the state flips.
        if(mInit){
            nativeReleaseObj(mNativeContext);
            mInit = false;
        }
    }

    public String getSdkConfig(String config){
        String res;
        synchronized (HydtDynamicConfig.class) {
            // Yields null for a key no event has supplied yet.
            res = mConfig.get(config);
        }
        return res;
    }

    public void handleConfigEvent(int enumType, byte[] bInfo) {
        switch (enumType) {
            case 1:
                onDynamicConfig(bInfo);
                break;
            default:
                LogWrapper.info(TAG,"unknown event : " + enumType);
                break;

        }
    }

    public void init(){
        if(!mInit){
            mNativeContext = nativeCreateObj();
            mInit = true;
            LogWrapper.info(TAG,"SMStreamManagement nativeCreateObj OK:" + mNativeContext);
        }
    }

}
