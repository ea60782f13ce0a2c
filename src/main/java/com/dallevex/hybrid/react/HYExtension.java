/*
 * Holds five process-wide interceptor hooks for the React runtime, each read through a static
 * getter and replaced through a static setter. Until a setter runs, every slot holds a built-in
 * default that declines: the four isIntercept hooks answer false, and the file-cache hook returns
 * null from tryGetFileUri. Each hook receives the ReactInstanceManager, so a replacement can
 * answer differently per instance. The setters accept null, and the matching getter then returns
 * null instead of the default.
 */
package com.dallevex.hybrid.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.interceptor.ReactFileCacheInterceptor;
import com.facebook.react.interceptor.ReactImageSourceInterceptor;
import com.facebook.react.interceptor.ReactMediaInterceptor;
import com.facebook.react.interceptor.ReactNetworkInterceptor;
import com.facebook.react.interceptor.ReactSecurityInterceptor;

public final class HYExtension {

    /**
     * Declines every image source, whatever the instance or src string.
     */
    private static final ReactImageSourceInterceptor IMAGE_SOURCE_INTERCEPTOR = new ReactImageSourceInterceptor() {
        @Override
        public boolean isIntercept(ReactInstanceManager reactInstanceManager, String imgsrc) {
            return false;
        }
    };

    /**
     * Never blocks an instance on security grounds.
     */
    private static final ReactSecurityInterceptor SECURITY_INTERCEPTOR = new ReactSecurityInterceptor() {
        @Override
        public boolean isIntercept(ReactInstanceManager reactInstanceManager) {
            return false;
        }
    };

    /**
     * Answers false for every business id.
     */
    private static final ReactNetworkInterceptor NETWORK_INTERCEPTOR = new ReactNetworkInterceptor() {
        @Override
        public boolean isIntercept(ReactInstanceManager reactInstanceManager, String bizId) {
            return false;
        }
    };

    private static final ReactMediaInterceptor MEDIA_INTERCEPTOR = new ReactMediaInterceptor() {
        @Override
        public boolean isIntercept(ReactInstanceManager reactInstanceManager, String imgsrc) {
            return false;
        }
    };

    /**
     * Null from tryGetFileUri means no cached URI exists for any file name.
     */
    private static final ReactFileCacheInterceptor FILE_CACHE_INTERCEPTOR = new ReactFileCacheInterceptor() {
        @Override
        public String tryGetFileUri(ReactInstanceManager reactInstanceManager, String filename) {
            return null;
        }
    };

    /**
     * These live slots are what the getters return. Each starts at its matching constant, so the
     * getters return non-null before any setter runs.
     */
    private static ReactImageSourceInterceptor sReactImageSourceInterceptor = IMAGE_SOURCE_INTERCEPTOR;
    private static ReactSecurityInterceptor sReactSecurityInterceptor = SECURITY_INTERCEPTOR;
    private static ReactNetworkInterceptor sReactNetworkInterceptor = NETWORK_INTERCEPTOR;
    private static ReactMediaInterceptor sReactMediaInterceptor = MEDIA_INTERCEPTOR;
    private static ReactFileCacheInterceptor sReactFileCacheInterceptor = FILE_CACHE_INTERCEPTOR;

    private HYExtension() {
    }

    public static ReactFileCacheInterceptor getReactFileCacheInterceptor() {
        return sReactFileCacheInterceptor;
    }

    public static ReactImageSourceInterceptor getReactImageSourceInterceptor() {
        return sReactImageSourceInterceptor;
    }

    public static ReactMediaInterceptor getReactMediaInterceptor() {
        return sReactMediaInterceptor;
    }

    public static ReactNetworkInterceptor getReactNetworkInterceptor() {
        return sReactNetworkInterceptor;
    }

    public static ReactSecurityInterceptor getReactSecurityInterceptor() {
        return sReactSecurityInterceptor;
    }

    public static void setReactFileCacheInterceptor(ReactFileCacheInterceptor reactFileCacheInterceptor) {
        HYExtension.sReactFileCacheInterceptor = reactFileCacheInterceptor;
    }

    public static void setReactImageSourceInterceptor(ReactImageSourceInterceptor reactImageSourceInterceptor) {
        HYExtension.sReactImageSourceInterceptor = reactImageSourceInterceptor;
    }

    public static void setReactMediaInterceptor(ReactMediaInterceptor reactMediaInterceptor) {
        HYExtension.sReactMediaInterceptor = reactMediaInterceptor;
    }

    public static void setReactNetworkInterceptor(ReactNetworkInterceptor reactNetworkInterceptor) {
        HYExtension.sReactNetworkInterceptor = reactNetworkInterceptor;
    }

    public static void setReactSecurityInterceptor(ReactSecurityInterceptor reactSecurityInterceptor) {
        HYExtension.sReactSecurityInterceptor = reactSecurityInterceptor;
    }

}
