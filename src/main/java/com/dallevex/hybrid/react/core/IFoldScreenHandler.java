package com.dallevex.hybrid.react.core;

import java.util.List;

/**
 * The fold-screen devices, as "brand_model" entries (UIUtils.isFoldScreen).
 */
public interface IFoldScreenHandler {

    List<String> getFoldScreenDeviceList();
}
