/*
 * Searches stickers and shows them in a four-column grid with fixed column spacing. A tapped
 * sticker always posts an UploadFlag event. If a sticker listener is set, it then receives the
 * sticker's local icon path from VideoAssetUtil together with the clicked file URL. Queries go out
 * with data type 2, and presenter results replace or extend the adapter's list according to the
 * clear flag.
 */
package com.duowan.live.anchor.uploadvideo.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.VeStickerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.VideoStickerLayout;
import com.duowan.live.one.util.DisplayUtil;

import ui.ColumnSpacingDecoration;

import java.util.List;

import app.download4.VideoAssetUtil;

import app.tracking2.UploadFlag;

import app.util5.StatusBarUtil;

public class VideoStickerSearchContainer extends VideoSearchContainer<VeStickerAdapter, VideoModel> {

    public VideoStickerLayout.IVideoSticker stickerListener;

    public VideoStickerSearchContainer(Context context) {
        super(context);
    }

    public VideoStickerSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStickerSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public VeStickerAdapter getAdapter() {
        return new VeStickerAdapter();
    }

    @Override
    public void initLayoutManager() {
        // Zeroes every margin of the list before the grid is set up.
        StatusBarUtil.setMargins(recyclerView,0,0,0,0);
        // Four columns, built with the application-wide context rather than this view's context.
        recyclerView.setLayoutManager(new GridLayoutManager(ArkValue.gContext, 4));
        int space = DisplayUtil.dpToPx(20f);
        // The 20 dp gap is converted to pixels once and applied between the four columns, with 0
        // as the third argument.
        recyclerView.addItemDecoration(new ColumnSpacingDecoration(4, space, 0));
    }

    @Override
    public void initListeners() {
        adapter.setClickListener(new VeStickerAdapter.OnClickStickerListener() {
            @Override
            public void onStickerClick(int pos, VideoModel video, String fileUrl) {
                // The event is posted before the listener check, so it is sent even when no
                // listener is set.
                ArkUtils.send(new UploadFlag());
                if (stickerListener != null) {
                    // The listener gets two values: the icon path derived from the model, and the
                    // fileUrl the adapter passed with the click.
                    stickerListener.onVideoSticker(VideoAssetUtil.getIconPath(video), fileUrl);
                }
            }
        });
    }

    // 贴纸搜索类型
    @Override
    public int getDataType() {
        return 2;
    }

    @Override
    public void updateDatas(List<VideoModel> datas, boolean clear) {
        // A clear result replaces the grid's data; otherwise the new page is added after the
        // existing stickers.
        if (clear) {
            adapter.setDatas(datas);
        } else {
            adapter.addDatas(datas);
        }
    }

    public void setStickerListener(VideoStickerLayout.IVideoSticker stickerListener) {
        this.stickerListener = stickerListener;
    }

}
