package com.dallevex.hybrid.react.utils.version;

import com.dallevex.hybrid.react.core.IFoldScreenHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * HYReact's handler until the app sets its own: it knows no fold-screen device.
 */
public class DefaultFoldScreenHandler implements IFoldScreenHandler {

    @Override
    public List<String> getFoldScreenDeviceList() {
        return new ArrayList<>();
    }
}
