/*
 * Starts media picking in one of two ways. buildSelector configures an in-app gallery selector and
 * openSelector launches it for a result, while openFileChooser sends the system ACTION_GET_CONTENT
 * intent. Both paths reduce the three can-select flags to a single media type, but they apply
 * different priorities.
 */
package com.dallevex.videoedit.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.videoedit.selector.basic.SelectorOptions;
import com.dallevex.videoedit.selector.basic.MediaSelector;
import com.dallevex.videoedit.selector.entity.LocalMedia;
import com.dallevex.videoedit.selector.interfaces.OnQueryFilterListener;

public class PictureSelectorLauncher {

    public static SelectorOptions buildSelector(Context context, boolean isCanSelectVideo, boolean isCanSelectImage, boolean isCanSelectAudio, int maxSelectNum) {
        // 媒体类型：0 全部，1 仅图片，2 仅视频，3 音频
        int selectMediaType = 0;
        // Audio takes priority over everything else here. For example, with video false, image
        // false and audio false, the second branch gives 1, and with video true, image false and
        // audio false, the type is 2.
        if (isCanSelectAudio) {
            selectMediaType = 3;
        } else if (!isCanSelectVideo) {
            selectMediaType = 1;
        } else if (!isCanSelectImage) {
            selectMediaType = 2;
        }

        SelectorOptions options = MediaSelector.create(context)
                .openGallery(selectMediaType)
                .setImageEngine(ImageLoadEngine.Companion.getInstance())
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia localMedia) {
                        return false;
                    }
                })
                .setSelectionMode(2)
                .isDisplayCamera(false)
                .isGif(false)
                .isWebp(false)
                .isBmp(false)
                .isOpenClickSound(false)
                .isWithSelectVideoImage(selectMediaType == 0)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isMaxSelectEnabledMask(true)
                .isPageStrategy(true)
                .isFastSlidingSelect(true)
                .isEmptyResultReturn(true)
                .isAutoVideoPlay(true)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .isOriginalControl(true);

        return options;
    }

    public static void openSelector(Context context, boolean isCanSelectVideo, boolean isCanSelectImage, boolean isCanSelectAudio, int imageSelectType, int maxSelectNum) {
        SelectorOptions options = buildSelector(context, isCanSelectVideo, isCanSelectImage, isCanSelectAudio, maxSelectNum);
        // imageSelectType serves as the request code handed to forResult.
        options.forResult(imageSelectType);
    }

    public static void openFileChooser(Activity activity, boolean isCanSelectVideo, boolean isCanSelectImage, boolean isCanSelectAudio, int imageSelectType) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            if (isCanSelectImage) {
                intent.setType("image/*");
            } else if (isCanSelectVideo){
                intent.setType("video/*");
            } else if (isCanSelectAudio) {
                intent.setType("audio/*");
            }

            // Limits the chooser to content that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, imageSelectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
