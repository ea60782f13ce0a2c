/*
 * Shows a vertical list of downloadable themes with a leading "none" entry, marks the one whose
 * local file path matches the stored selection, and downloads a theme's zip when an item not yet
 * on disk is tapped. setDownloadList builds the item beans and installs the adapter. onItemClick
 * either selects a present item through the adapter or starts a download. That download's
 * ThemeDownloadCallback updates the same bean's status and progress, so its changes show on the
 * next adapter refresh. A chosen theme is passed on through OnCallback.onItemIntercept, which can
 * return true to skip the list's extra redraw.
 */
package com.dallevex.anchor.themesdk.themeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.anchor.themesdk.bean.ThemeModuleTypeBean;
import com.dallevex.anchor.themesdk.themeview.adapter.ThemeModuleTypeAdapter;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.mtp.utils.StringUtils2;

import app.template.MediaResource;
import app.theme.ThemeDownloadUtil;
import themecheck.ThemeResourceChecker;
import app.theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeModuleTypeView extends RecyclerView implements BaseRecyclerAdapter.OnItemClick<ThemeModuleTypeBean> {

    private static final String TAG = "ThemeModuleTypeView";

    /**
     * Raw resources the items are built from; set through setDownloadList, which rebuilds every
     * item each time.
     */
    public List<MediaResource> mDownloadList;
    /**
     * Optional listener; when null, taps on present items still change the adapter's selection,
     * but nobody else is told.
     */
    public OnCallback mCallback;
    /**
     * Created anew by each initData run, so it stays null until setDownloadList has been called
     * with a non-empty list; onItemClick relies on it.
     */
    public ThemeModuleTypeAdapter mAdapter;

    public ThemeModuleTypeView(Context context) {
        this(context, null);
    }


    public ThemeModuleTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeModuleTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void resetState() {
    }

    private void initData() {
        // A null or empty list leaves any previous layout manager and adapter untouched and only
        // shows a short toast.
        if (mDownloadList == null || mDownloadList.size() == 0) {
            L.warn(TAG, "initData: mDownloadList empty");
            ToastHelper.showToastShort("无主题资源");
            return;
        }
        List<ThemeModuleTypeBean> mOtherTypeList = new ArrayList<>();

        // An empty stored path means no theme is chosen, so the none item starts selected in that
        // case.
        String selectFilePath = ThemeManager.getSelectedFilePath();
        ThemeModuleTypeBean noneBean = new ThemeModuleTypeBean();
        noneBean.setSelect(TextUtils.isEmpty(selectFilePath));
        // Type 1 marks the none item; the adapter gives it its own layout and view holder. Because
        // it is added first, it always sits at position 0.
        noneBean.setType(1);
        mOtherTypeList.add(noneBean);
        boolean isFindSelected = false;

        for (MediaResource moduleTypeBean : mDownloadList) {
            ThemeModuleTypeBean item = new ThemeModuleTypeBean();
            String url = moduleTypeBean.getUrl();
            // Each resource maps its URL to a local theme path; that path both identifies the item
            // for selection and tells whether the theme is already on disk.
            String filePath = ThemeDownloadUtil.getThemeFilePath(url);
            if (StringUtils2.isEqual(filePath, selectFilePath)) {
                item.setSelect(true);
                isFindSelected = true;
            } else {
                item.setSelect(false);
            }
            item.setFilePath(filePath);
            // Present files start as finished (status 2, progress 1.0); missing ones start as not
            // started (status 0, progress 0).
            boolean exists = ThemeResourceChecker.exists(filePath);
            if (exists) {
                item.setStatus(2);
                item.setProgress(1.0F);
            } else {
                item.setStatus(0);
                item.setProgress(0.0F);
            }
            item.setThumb(moduleTypeBean.getThumb());
            item.setUrl(url);

            mOtherTypeList.add(item);

        }
        // If the stored path matched no item, for example a theme no longer in the list, selection
        // falls back to the none item and the stored path is cleared so later reads agree.
        if (!isFindSelected) {
            noneBean.setSelect(true);
            ThemeManager.setSelectedFilePath("");
        }
        // A fresh layout manager and adapter are set on every rebuild, discarding the previous
        // adapter's items and their download states.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        mAdapter = new ThemeModuleTypeAdapter();
        mAdapter.setOnItemClick(this);
        mAdapter.setDatas(mOtherTypeList);
        setAdapter(mAdapter);
    }

    /**
     * Items in status 1 are mid-download, so further taps on them do nothing until the callback
     * sets status back to 0 or on to 2.
     */
    @Override
    public void onItemClick(ThemeModuleTypeBean data, int position) {
        // Type 1 is the "none" item; it and already downloaded themes are selected directly
        if (data.getType() == 1
                || ThemeResourceChecker.exists(data.getFilePath())) {
            // initData never sets a file path on the none item; when that leaves it empty,
            // selectItem selects the type 1 entry instead of matching by path.
            mAdapter.selectItem(data.getFilePath());
            if (mCallback != null) {
                // Returning true means the listener handled the change itself, so the extra full
                // refresh is skipped.
                boolean isIntercept = mCallback.onItemIntercept(data, position);
                if (!isIntercept) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (data.getStatus() != 1) {
            // Marking the bean as downloading before the request hides the download icon, shows
            // the progress ring and blocks repeat taps.
            data.setStatus(1);
            mAdapter.notifyDataSetChanged();

            L.info(TAG, "downloadZipFile:" + data.getUrl());

            DownloadApi downloadApi = BaseApi.getDownloadApi();
            if (downloadApi == null) {
                L.error(TAG, "onItemClick: downloadApi == null");
                return;
            }
            // The callback holds the adapter, bean and listener only weakly, so a pending download
            // does not keep them alive; once the adapter or bean is collected, results are
            // dropped.
            DownloadCallback downloadCallback = new ThemeDownloadCallback(mAdapter, data, position, mCallback);
            downloadApi.downloadZip(
                    data.getUrl(),
                    ThemeDownloadUtil.getThemeDir(),
                    ThemeDownloadUtil.getUrlDirName(data.getUrl()),
                    400, "theme", downloadCallback);
        }

    }

    /**
     * Replaces the list and rebuilds items and adapter at once, so each item's status again
     * reflects only what is on disk.
     */
    public void setDownloadList(List<MediaResource> downloadList) {
        this.mDownloadList = downloadList;
        initData();
    }

    public void setOnCallback(OnCallback callback) {
        mCallback = callback;
    }

    /**
     * Lets the host react to a chosen theme; called when a present item is tapped and again when a
     * download finishes.
     */
    public interface OnCallback {
        boolean onItemIntercept(ThemeModuleTypeBean data, int position);
    }

    /**
     * Static, so it keeps no hidden reference to the view that started the download.
     */
    public static class ThemeDownloadCallback implements DownloadCallback {
        public WeakReference<ThemeModuleTypeAdapter> adapterRef;
        public WeakReference<ThemeModuleTypeBean> beanRef;
        /**
         * Position at tap time, handed back to onItemIntercept on success.
         */
        public int position;
        public WeakReference<OnCallback> callbackRef;

        public ThemeDownloadCallback(ThemeModuleTypeAdapter adapter, ThemeModuleTypeBean bean, int position, OnCallback callback) {
            this.adapterRef = new WeakReference<>(adapter);
            this.beanRef = new WeakReference<>(bean);
            this.position = position;
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onFailed(String key, String url, String zipFilePath, Throwable e) {
            L.error(TAG, "onError: ");
            if (e != null) {
                L.error(TAG, e);
            }
            ThemeModuleTypeAdapter adapter = adapterRef == null ? null : adapterRef.get();
            ThemeModuleTypeBean mData = beanRef == null ? null : beanRef.get();
            if (mData == null || adapter == null) {
                return;
            }
            // Back to status 0 shows the download icon again so the user can tap to retry.
            mData.setStatus(0);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(String key, String url, String zipFilePath, final int progress, long downloadSum, long totalSize) {
            L.info(TAG, "downloadProgress:" + progress);
            ThemeModuleTypeAdapter adapter = adapterRef == null ? null : adapterRef.get();
            ThemeModuleTypeBean mData = beanRef == null ? null : beanRef.get();
            if (mData == null || adapter == null) {
                return;
            }
            // Progress goes straight into the bean; the view holder casts it to int for the
            // progress ring.
            mData.setProgress(progress);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(String key, String url, String zipFilePath) {
            L.info(TAG, "onZipSuccess: 下载解压成功" + key);
            ThemeModuleTypeAdapter adapter = adapterRef == null ? null : adapterRef.get();
            ThemeModuleTypeBean mData = beanRef == null ? null : beanRef.get();
            if (mData == null || adapter == null) {
                return;
            }
            // Status 2 hides both icon and ring; selectItem then marks only this item selected and
            // redraws the whole list.
            mData.setStatus(2);
            adapter.selectItem(mData.getFilePath());
            OnCallback callback = callbackRef == null ? null : callbackRef.get();
            if (callback != null) {
                // The return value is ignored here because selectItem has already redrawn the
                // list.
                callback.onItemIntercept(mData, position);
            }
        }
    }


}
