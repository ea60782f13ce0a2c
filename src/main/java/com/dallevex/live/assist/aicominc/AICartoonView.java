/*
 * A tab view that turns a picked photo into cartoon choices and hands the chosen one to the
 * assistant callback. choosePhoto asks the callback for an album pick, and onPhotoSelected reads
 * the file and sends its bytes and size to the presenter; on reply, showCartoons fills a row of
 * images. A tap runs chooseCartoon, which downloads the field control, after which loadIcon
 * fetches the cartoon bitmap, saves it and calls onViewReady. selectedUrl, requestSeq and
 * fieldControlId are the state these steps share, and markSelected repaints the row from
 * selectedUrl.
 */
package com.dallevex.live.assist.aicominc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.assist.aicominc.presenter.IRaldaDexContract$AICartoonPresenter;
import com.dallevex.live.assist.bean.ConfigAlbum;
import com.dallevex.live.assist.impl.ISmartVirtualCartoon;
import com.dallevex.live.assist.view.BaseCartoonView;
import com.dallevex.live.utils.image.ImageLoaderListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.cartoon.icon.BitmapUtil;
import app.cartoon.icon.CartoonIconCache;
import app.util2.IoUtils;

/**
 * The AI comic tab of SmartFigureLayout. The anchor picks a photo (ICallback.onAlbumLoaded), the
 * server draws cartoons of it, and a tap on one makes it the assistant figure
 * (ICallback.onViewReady, with the cartoon's url as extra).
 */
public class AICartoonView extends BaseCartoonView {
    private static final String TAG = "AICartoonView";
    private static final String TYPE = "ai_comic";
    /** The field control key of the AI comic (see ControlCallback). */
    private static final String FIELD_CONTROL = "ai_caricature";
    /**
     * Number of cartoons asked of the presenter for each photo.
     */
    private static final int CARTOON_COUNT = 4;
    private static final int PHOTO_SIZE = 1024;

    private final LinearLayout cartoonRow;
    /**
     * Urls in the order their images were added to cartoonRow, so index i of this list matches
     * child i of the row.
     */
    private final List<String> cartoonUrls = new ArrayList<>();
    /**
     * Null means nothing is chosen, in which case markSelected shows every cartoon at full
     * opacity.
     */
    private String selectedUrl;
    private String fieldControlId = "";
    /** Raised for each request, so that only the answer to the latest one is shown. */
    private int requestSeq;

    public AICartoonView(@NonNull Context context, ISmartVirtualCartoon.ICallback callback, String tabName) {
        super(context, callback, tabName);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView choosePhoto = new TextView(context);
        choosePhoto.setText(R.string.hyzs_ai_comic_choose_photo);
        choosePhoto.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        choosePhoto.setPadding(padding, padding, padding, padding);
        choosePhoto.setOnClickListener(v -> choosePhoto());
        root.addView(choosePhoto);
        cartoonRow = new LinearLayout(context);
        cartoonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(cartoonRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void choosePhoto() {
        if (callback == null) {
            return;
        }
        callback.onAlbumLoaded(new ConfigAlbum(true, PHOTO_SIZE, PHOTO_SIZE, this::onPhotoSelected));
    }

    /**
     * Sends the picked photo to the server and shows the cartoons it draws.
     */
    public void onPhotoSelected(String path) {
        // A null, non-file or unreadable path makes readFile return null, and the anchor then sees
        // only a toast.
        byte[] image = readFile(path);
        if (image == null) {
            ToastUtil.showToast(R.string.hyzs_upload_photo_fail);
            return;
        }
        // Only the bounds are decoded, so outWidth and outHeight are filled without building a
        // bitmap; for bytes that fail to decode they are set to -1.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        // Raising requestSeq before the call lets the callbacks below drop answers to older
        // photos: if photo A and then photo B are sent, A's reply sees seq 1 against requestSeq 2
        // and returns.
        final int seq = ++requestSeq;
        if (callback != null) {
            callback.showLoading();
        }
        IRaldaDexContract$AICartoonPresenter.requestCartoons(image, bounds.outWidth, bounds.outHeight, CARTOON_COUNT,
                new IRaldaDexContract$AICartoonPresenter.CartoonCallback() {
                    @Override
                    public void onCartoons(List<String> urls) {
                        // A stale reply returns before dismissLoading, leaving the loading state
                        // to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (callback != null) {
                            callback.dismissLoading();
                        }
                        showCartoons(urls);
                    }

                    @Override
                    public void onFail() {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (callback != null) {
                            callback.dismissLoading();
                        }
                        ToastUtil.showToast(R.string.hyzs_upload_photo_fail);
                    }
                });
    }

    public void showCartoons(List<String> urls) {
        // Urls are stored in cartoonUrls before the views are rebuilt, so that markSelected can
        // index both in step.
        cartoonUrls.clear();
        cartoonUrls.addAll(urls);
        cartoonRow.removeAllViews();
        for (final String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.ImageLoader.load(imageView, url);
            imageView.setOnClickListener(v -> chooseCartoon(url));
            // Width 0 with weight 1 splits the row equally; four cartoons each get a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            cartoonRow.addView(imageView, params);
            imageView.setAdjustViewBounds(true);
        }
        // Reapplies a selection made earlier, for example by select(extra) before the cartoons
        // arrived.
        markSelected();
    }

    /**
     * Makes the cartoon the figure: its field control first, then its icon, then onViewReady.
     */
    public void chooseCartoon(final String url) {
        if (callback == null) {
            return;
        }
        // selectedUrl is set before the download, so a later tap replaces it and loadIcon can
        // discard this earlier result.
        selectedUrl = url;
        markSelected();
        callback.downloadFieldControl(FIELD_CONTROL, new ISmartVirtualCartoon.ISmartFieldControlDownload() {
            @Override
            public void onSuccess(String controlId, String controlPath) {
                fieldControlId = controlId;
                loadIcon(url, controlPath);
            }

            @Override
            public void onFail() {
                // On failure only a warning is logged; the cartoon stays marked but onViewReady is
                // not called.
                L.warn(TAG, "chooseCartoon: no field control");
            }
        });
    }

    public void loadIcon(final String url, final String fieldControlPath) {
        image.ImageLoader.loadBitmap(getContext(), url, new ImageLoaderListener<Bitmap>() {
            @Override
            public void onFail() {
                L.warn(TAG, "loadIcon failed: " + url);
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                // post moves the saving and the callback onto the view's UI thread.
                post(() -> {
                    // A bitmap for a cartoon that is no longer selected is discarded, so only the
                    // latest tap reaches onViewReady.
                    if (callback == null || !url.equals(selectedUrl)) {
                        return;
                    }
                    String iconPath = CartoonIconCache.INSTANCE.aiCartoonIconPath(url, TYPE);
                    iconPath = iconPath == null ? "" : iconPath + ".jpg";
                    BitmapUtil.saveBitmapToPath(bitmap, Bitmap.CompressFormat.PNG, iconPath);
                    // The type passed here is the inherited field, which getName also returns,
                    // while getType returns the TYPE constant.
                    callback.onViewReady(AICartoonView.this, getName(), type, "", fieldControlPath, iconPath, url);
                });
            }
        });
    }

    public void markSelected() {
        // The loop stops at the shorter of the row and the url list, so a size mismatch cannot
        // index past either.
        for (int i = 0; i < cartoonRow.getChildCount() && i < cartoonUrls.size(); i++) {
            View child = cartoonRow.getChildAt(i);
            boolean selected = cartoonUrls.get(i).equals(selectedUrl);
            child.setSelected(selected);
            // When a cartoon is selected, the others dim to half opacity; when none is, all stay
            // at 1.
            child.setAlpha(selected || selectedUrl == null ? 1f : 0.5f);
        }
    }

    private static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and it is filled in a loop
            // because a single read may return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = input.read(data, read, data.length - read);
                // An early end of stream breaks the loop and returns the buffer with its unread
                // tail left as zeros.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (Exception e) {
            L.error(TAG, e);
            return null;
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    @Override
    public String getName() {
        return type;
    }

    @Override
    public String getSelectId() {
        return selectedUrl;
    }

    @Override
    public String getFieldControlId() {
        return fieldControlId;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Marks the cartoon whose url is extra (the saved figure's extra), if it is shown.
     */
    @Override
    public void select(String extra) {
        // A null or empty extra clears the selection, so every cartoon shows at full opacity.
        selectedUrl = (extra == null || extra.isEmpty()) ? null : extra;
        markSelected();
    }
}
