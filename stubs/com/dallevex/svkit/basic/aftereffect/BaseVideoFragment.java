package com.dallevex.svkit.basic.aftereffect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallevex.svkit.basic.widgets.AspectGLSurfaceView;

/**
 * Stand-in for the video-edit engine's preview fragment (SvKit's GL preview, no registry serves
 * it): it inflates the subclass's layout, makes a preview renderer for the subclass's file and
 * shapes the surface view to the video's aspect ratio. No GL renderer is attached, so nothing is
 * drawn.
 */
public abstract class BaseVideoFragment extends Fragment {

    public String mPlayingVideoPath;
    public View mLayoutView;
    public AspectGLSurfaceView mSurfaceView;
    public VideoPreviewRenderer mRenderer;

    public abstract String getFilePath();

    public abstract int getLayoutId();

    public abstract AspectGLSurfaceView getSurfaceView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutView = inflater.inflate(getLayoutId(), container, false);
        return mLayoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRenderer = new VideoPreviewRenderer(getFilePath());
        AspectGLSurfaceView surfaceView = getSurfaceView();
        if (surfaceView != null && mRenderer.getVideoWidth() > 0 && mRenderer.getVideoHeight() > 0) {
            surfaceView.setAspectRatio(mRenderer.getVideoWidth(), mRenderer.getVideoHeight());
        }
    }
}
