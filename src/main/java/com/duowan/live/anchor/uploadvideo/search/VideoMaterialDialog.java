/*
 * Hosts a material search container in a full-height dialog. The getInstance factory stores the
 * travel-only flag and activity id on the new fragment, and initViews later passes them to the
 * container before any search runs. Cancelling the search hides the dialog, and the keyboard opens
 * shortly after the dialog starts.
 */
package com.duowan.live.anchor.uploadvideo.search;

import android.view.ViewGroup;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.VideoBaseDialogFragment;

public class VideoMaterialDialog extends VideoBaseDialogFragment {

    private final static String TAG = "VideoMaterialDialog";

    private VideoMaterialSearchContainer container;

    private boolean isOnlyTravel;

    private long mActivityId;

    /**
     * Use this factory instead of the constructor, since it is the only place the two values are
     * set before initViews reads them.
     */
    public static VideoMaterialDialog getInstance(boolean isOnlyTravel , long currentActivityId){
        VideoMaterialDialog videoMaterialDialog = new VideoMaterialDialog();
        videoMaterialDialog.isOnlyTravel = isOnlyTravel;
        videoMaterialDialog.mActivityId = currentActivityId;
        return videoMaterialDialog;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.ve_fragment_material_search;
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {

        container = (VideoMaterialSearchContainer) findViewById(R.id.search_material_view);
        container.setOnlyTravel(isOnlyTravel);
        container.setActivityId(mActivityId);
        // The container's cancel path has already cleared the text and hidden the keyboard before
        // this hides the dialog.
        container.setListener(new IVideoSearchListener() {
            @Override
            public void onCancel() {
                hide();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The 50 ms delay lets the dialog's window and search box get ready before the keyboard is
        // requested.
        runOnMainThreadDelay(new Runnable() {
            @Override
            public void run() {
                UIUtils.showKeyBoard(getContext());
            }
        } ,50L);
    }
}
