/*
 * A full-height dialog fragment that hosts a MusicListView and forwards its music events to a
 * caller-supplied listener. Callers set the listener, the page helper and the host-tab flag
 * through the setters, and initViews later hands these to the view and starts the data fetch. A
 * selection is only forwarded, while a click hides the dialog before it is forwarded.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.view.WindowManager;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.VideoBaseDialogFragment;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;

import app.tracking2.UploadFlag;
import app.videopage.VideoMaterialPageHelper;

public class MusicListDialog extends VideoBaseDialogFragment {
    private static final String TAG = "MusicListDialog";
    private MusicListView musicListView;
    private boolean isToHostMusicTab;
    private VideoMaterialPageHelper<MusicInfo> mPageTabHelper;
    private VideoMusicLayout.IVideoMusic listener;

    public static MusicListDialog getInstance() {
        return new MusicListDialog();
    }


    @Override
    public int getWindowHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayout() {
        return R.layout.ve_fragment_music_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        // The setters must run before initViews: the helper and the tab flag are copied into the
        // view here only once, so values set later never reach it.
        musicListView = findViewById(R.id.music_list_view);
        musicListView.setIVideoMusic(new VideoMusicLayout.IVideoMusic() {
            @Override
            public void onMusicSelected(MusicInfo musicInfo) {
                if (null != listener) {
                    listener.onMusicSelected(musicInfo);
                }
            }

            @Override
            public void onMusicClicked(MusicInfo musicInfo) {
                // The dialog hides even when no listener is set, and it hides before the listener
                // is told of the click.
                hide();
                if (null != listener) {
                    listener.onMusicClicked(musicInfo);
                }
            }
        });
        musicListView.setMNsHelper(mPageTabHelper);
        musicListView.setToHostMusicTab(isToHostMusicTab);
        musicListView.fetchMusicData();
    }

    /**
     * Slot handler declared with executorID 1; playback pauses only when the flag is enabled, but
     * the dialog hides in either case.
     */
    @IASlot(executorID = 1)
    public void onHide(UploadFlag flag) {
        if (flag.enabled) {
            AudioPlayer.getInstance().pause();
        }
        hide();
    }

    public void setListener(VideoMusicLayout.IVideoMusic listener) {
        this.listener = listener;
    }

    public void setPageTabHelper(VideoMaterialPageHelper<MusicInfo> mnsHelper) {
        this.mPageTabHelper = mnsHelper;
    }

    public void setToHostMusicTab(boolean isToHostMusicTab) {
        this.isToHostMusicTab = isToHostMusicTab;
    }
}
