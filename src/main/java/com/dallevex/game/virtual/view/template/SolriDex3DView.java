/*
 * Shows the 3D model templates and, when one is tapped, downloads its image if missing. It then
 * crops the upper body and passes the bitmap and a JSON extra to the ICallback through
 * onViewAction. select(extra) restores a highlight from a stored JSON string without downloading
 * anything. initListener runs before the base attach logic. This way the data listener is already
 * set if initData fills the lists synchronously from the session cache.
 */
package com.dallevex.game.virtual.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;
import com.dallevex.game.virtual.util.UpperBodyUtil;
import com.dallevex.game.virtual.util.SolriDexDataUtil;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.lzy.okgo.model.Progress;

import java.io.File;

import app.image2.ImageCachePaths;
import network.HttpResult;
import virtual.game.SolriDexService;
import app.sellalor.VirtualClickReporter;

public class SolriDex3DView extends SolriDexBaseDataView {

    /**
     * Set to true by select.
     */
    public boolean userSelected = false;
    /**
     * Read only for logging and for the visibility check in the data-loaded callback.
     */
    public boolean hasUseOrigin = false;

    public SolriDex3DView(Context context, IThemeCartoon.ICallback callback) {
        super(context, callback);
    }

    @Override
    public void onAttachedToWindow() {
        // Must precede super.onAttachedToWindow: the base attach calls initData, whose setData
        // fires dataListener, and a listener set afterwards would miss a synchronous load.
        initListener();
        super.onAttachedToWindow();
    }

    @Override
    public String getName() {
        return "3D形象";
    }

    @Override
    public void select(String extra) {
        super.select(extra);
        userSelected = true;
        L.info("VirtualGame3DView", "update extra=" + extra + "-hasUseOrigin=" + hasUseOrigin);
        // An empty extra clears the highlight in all three lists.
        if (TextUtils.isEmpty(extra)) {
            setSelectItem(null);
        } else {
            VirtualModel3DBean bean = SolriDexDataUtil.parseModelBeanOrNull(extra);
            // Selection is matched by bean name in markSelected, so this fresh wrapper highlights
            // the list entry with the same name rather than being inserted itself.
            ViewModel3DBean vm = new ViewModel3DBean(bean);
            setSelectItem(vm);
        }

        VirtualClickReporter.reportThemeLayoutShow();
    }

    public final void initListener() {
        setDataListener(new DataListener() {
            @Override
            public void onDataLoaded() {
                // Posting defers the check until the view has been laid out, so
                // getGlobalVisibleRect and isShown reflect the newly filled lists.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Rect globalVisibleRect = new Rect();
                        boolean getGlobalVisibleRect = getGlobalVisibleRect(globalVisibleRect);
                        boolean isShown = isShown();
                        L.info("VirtualGame3DView", "initListener globalVisibleRect=" + getGlobalVisibleRect + "-shown=" + isShown + "-hasUseOrigin=" + hasUseOrigin);
                        if (getGlobalVisibleRect && isShown && !hasUseOrigin) {
                        }
                    }
                });
            }
        });

        setListener(new VirtualTemplateAdapter.Listener() {
            @Override
            public void onItemClick(ViewModel3DBean item, int position) {
                if (item != null && item.getBean() != null) {
                    L.info("VirtualGame3DView", "onClick name =" + item.getBean().getName());
                }
                // The highlight is updated before the download starts, so the grid responds at
                // once even if the download fails.
                setSelectItem(item);
                SolriDex3DView.this.updateItem(item);
                // The click is reported only when the item has a bean, since the name comes from
                // it.
                if (item != null && item.getBean() != null)
                    new SolriDexService().reportGameThemeClick(item.getBean().getName());
            }
        });
    }

    /**
     * Expects a non-null item with a non-null bean; updateItem checks this before calling.
     */
    public final void downloadItem(final ViewModel3DBean viewModel3DBean) {
        final String engName = viewModel3DBean.getBean().getName();
        final String imageUrl = viewModel3DBean.getBean().getsModelFile();
        L.info("VirtualGame3DView", "updateItem engName=" + engName + "-imageUrl=" + imageUrl);
        // The image is keyed by model file URL and name; on success the bitmap is read back from
        // ImageCachePaths for the same pair rather than from the path argument.
        VirtualResourceDownloaderManager.getInstance().downloadIfMissing(imageUrl, engName, new VirtualResourceDownloaderManager.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Bitmap newBitmap = VirtualResourceDownloaderManager.loadBitmap(ImageCachePaths.getImagePath(engName, imageUrl));
                if (newBitmap != null) {
                    L.info("VirtualGame3DView", "updateItem bitmap normal");
                }
                // The log lines only record success; a null bitmap or crop still flows on to the
                // callback.
                Bitmap upperBody = UpperBodyUtil.cropUpperBody(newBitmap);
                if (upperBody != null) {
                    L.info("VirtualGame3DView", "updateItem upperBody normal");
                }
                if (callback != null) {
                    // Passes this view as the source so the callback can tell which panel produced
                    // the cropped bitmap and extra JSON.
                    callback.onViewAction(SolriDex3DView.this, false, "", upperBody, SolriDexDataUtil.toExtraJson(viewModel3DBean));
                }
            }

            @Override
            public void onError(HttpResult<File> response) {
                // On failure nothing reaches the callback, so the grid stays highlighted while the
                // preview keeps its previous image.
                L.info("VirtualGame3DView", "onError");
            }

            @Override
            public void downloadProgress(Progress progress) {
            }
        });
    }

    public final void updateItem(ViewModel3DBean viewModel3DBean) {
        if (viewModel3DBean != null && viewModel3DBean.getBean() != null) {
            downloadItem(viewModel3DBean);
        } else {
            L.info("VirtualGame3DView", "updateItem data error");
        }
    }

    @Override
    public BaseRecyclerAdapter.OnItemClick<ViewModel3DBean> getOnItemClickListener() {
        return null;
    }
}
