/*
 * Reads media metadata through native libraries and caches whole ARMetadata results per path.
 * getARMetadata checks the cache under a key from mMd5FileNameGenerator, otherwise calls request
 * up to three times and stores only a result with error 0; getComment and getOffset read from that
 * cached object, while getMetadataValue always goes to native code uncached. The native libraries
 * are loaded when the class initialises, before any native method can run.
 */
package com.melsatra.insta360.arutils.metadata;

import android.os.Process;
import android.util.Log;

import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.ARURLConverter;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.utils.Md5FileNameGenerator;

import java.util.HashMap;

public class ARMetadataRetriever {
    private static final String TAG = "ARMetadataRetriever";
    private Md5FileNameGenerator mMd5FileNameGenerator;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile ARMetadataRetriever sInstance;
    private HashMap<String, ARMetadata> mMetadataHashMap;
    private Object lockObject = new Object();

    private ARMetadataRetriever() {
       mMetadataHashMap = new HashMap<>();
       mMd5FileNameGenerator  = new Md5FileNameGenerator();
    }

    public static ARMetadataRetriever getInstance() {
        if (sInstance == null) {
            synchronized (ARMetadataRetriever.class){
                if (sInstance == null) {
                    sInstance = new ARMetadataRetriever();
                }
            }
        }
        return sInstance;
    }

    static {
        // Runs once at class initialisation; a missing library throws UnsatisfiedLinkError and the
        // class cannot be used.
        System.loadLibrary("c++_shared");
        Insta360Log.i("JNI", "load c++_shared");

        System.loadLibrary("arffmpeg");
        Insta360Log.i("JNI", "load arffmpeg");

        System.loadLibrary("armetadataretriever");
        Insta360Log.i("JNI", "load armetadataretriever");

    }

    private ARMetadata request(String path, SOURCE_TYPE sourceType) {
        Log.i("ffff", "request get ARMetadata :" + Thread.currentThread().getName()  +" tid:"+ Thread.currentThread().getId()+ " PID:" + Process.myPid());
        ARMetadata metadata = null;
        switch (sourceType) {
            case IMAGE:
                if (path.toLowerCase().startsWith("http://")) {
                    path = ARURLConverter.getURLEncoderString(path);
                    metadata = nativeGetImageARMetadata(path);
                } else {
                    metadata = nativeGetImageARMetadata(path);
                }
                break;
            case VIDEO:
            case LIVE_STREAM:
                metadata = nativeGetVideoARMetadata(path);
                break;
        }
        return metadata;
    }


    /**
     * Same dispatch as the ARMetadata overload; the boolean tells the native call whether the
     * source is a video or live stream.
     */
    private String request(String path,SOURCE_TYPE sourceType, String key){
        Log.i("ffff", "request get ARMetadata :" + Thread.currentThread().getName()  +" tid:"+ Thread.currentThread().getId() + " PID:" + Process.myPid());
        String metadataValue = null;
        switch (sourceType) {
            case IMAGE:
                if (path.toLowerCase().startsWith("http://")) {
                    path = ARURLConverter.getURLEncoderString(path);
                    metadataValue =  nativeGetMetadataValue(path, key, false);
                } else {
                    metadataValue =  nativeGetMetadataValue(path, key, false);
                }
                break;
            case VIDEO:
            case LIVE_STREAM:
                metadataValue = nativeGetMetadataValue(path, key, true);
                break;
        }
        return metadataValue;
    }


    /**
     * Drops the cached entry and fetches again, picking the source type from SourceFactory for the
     * path.
     */
    public synchronized void updateARMetadata(String path) {
        String key = mMd5FileNameGenerator.generate(path);
        mMetadataHashMap.remove(key);
        getARMetadata(path, SourceFactory.create(path).getType());
    }

    public synchronized void updateARMetadata(String path, ARMetadata arMetadata) {
        String key = mMd5FileNameGenerator.generate(path);
        mMetadataHashMap.remove(arMetadata);
        mMetadataHashMap.put(key, arMetadata);
    }

    /**
     * Example: the first call for a path misses the cache; if the first request returns error 2
     * and the second error 0, two attempts are made and the second result is cached and returned.
     * A result still failing after three attempts is returned uncached, possibly null, so the next
     * call tries again. Both the method lock and lockObject are held while the native calls run.
     */
    public synchronized ARMetadata getARMetadata(String path, SOURCE_TYPE sourceType) {
        ARMetadata arMetadata;
        String key = mMd5FileNameGenerator.generate(path);
        if (!mMetadataHashMap.containsKey(key)) {
            synchronized (lockObject) {
                if (!mMetadataHashMap.containsKey(key)) {
                    arMetadata = null;
                    for (int i = 0; i < 3; i++) {
                        arMetadata = request(path,sourceType);
                        if (arMetadata != null && arMetadata.getError() == 0) {
                            break;
                        }
                        Log.i(TAG,"retry time:" + i+" url:"+path );
                    }
                    if (arMetadata != null && arMetadata.getError() == 0) {
                        Log.i(TAG, "arMetadata:"+arMetadata);
                        mMetadataHashMap.put(key, arMetadata);
                    }
                } else {
                    arMetadata = mMetadataHashMap.get(key);
                }
            }
        } else {
            arMetadata = mMetadataHashMap.get(key);
        }
        return arMetadata;
    }


    public synchronized String getMetadataValue(String path,SOURCE_TYPE sourceType ,String key) {
        String value = request(path,sourceType,key);
        return value;
    }

    /**
     * Returns null when the metadata could not be read, not only when the comment is absent.
     */
    public String getComment(String path, SOURCE_TYPE sourceType) {
        ARMetadata metadata = getARMetadata(path,sourceType);
        if (metadata != null) {
            return metadata.getComment();
        }
        return null;
    }

    public String getOffset(String path,SOURCE_TYPE sourceType) {
        ARMetadata metadata = getARMetadata(path,sourceType);
        if (metadata != null) {
            return metadata.getOffset();
        }
        return null;
    }
    private native ARMetadata nativeGetImageARMetadata(String uri);

    private native ARMetadata nativeGetVideoARMetadata(String uri);
    private native String nativeGetMetadataValue(String uri,String key,boolean isVideo);
}
