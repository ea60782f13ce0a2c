package com.dallevex.hybrid.react.core;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A bridge module created for one extension (business isolation): it keeps the extension's id and
 * name it was created for.
 */
public abstract class ReactIsolationBaseJavaModule extends ReactBridgeBaseJavaModule {

    private final int mExtensionId;
    private final String mExtensionName;

    public ReactIsolationBaseJavaModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager,
                                        int extensionId, String extensionName) {
        super(reactContext, reactInstanceManager);
        mExtensionId = extensionId;
        mExtensionName = extensionName;
    }

    public int getExtensionId() {
        return mExtensionId;
    }

    public String getExtensionName() {
        return mExtensionName;
    }
}
