/*
 * Declares the contract for a virtual cartoon provider: it says whether an asset name is usable,
 * builds a BaseCartoonView for that name, and reports its type. The nested ICallback is how the
 * view talks back to its host. It covers loading state, album data, field control downloads
 * answered through ISmartFieldControlDownload, and readiness along with the view's paths and
 * names.
 */
package com.dallevex.live.assist.impl;

import com.dallevex.live.assist.api.ISmartVirtualCartoonView;
import com.dallevex.live.assist.bean.ConfigAlbum;
import com.dallevex.live.assist.view.BaseCartoonView;

public interface ISmartVirtualCartoon {

    /**
     * 当前气质时候可用
     * @param assertName 类型
     * @return true 可用，false 不可用。
     */
    boolean isAvailable(String assertName);

    /**
     * 初始化视图
     * @param callback 回调
     * @param assertName 类型
     * @return 视图 控制器
     */
    BaseCartoonView createView(ICallback callback, String assertName);

    /**
     * 获取类型
     * @return 类型
     */
    String getType();

    public interface IView {

    }

    public interface ICallback {
        void onAlbumLoaded(ConfigAlbum album);
        void dismissLoading();
        void showLoading();
        void downloadFieldControl(String fieldControlId, ISmartFieldControlDownload callback);
        void onViewReady(ISmartVirtualCartoonView view, String appClassName, String type, String animPath, String extra, String name, String tabName);
    }

    public interface ISmartFieldControlDownload {
        void onSuccess(String fieldControlPath, String fieldControlId);
        void onFail();
    }
}
