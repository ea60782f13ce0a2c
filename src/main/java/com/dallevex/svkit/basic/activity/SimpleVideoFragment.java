/*
 * Video preview fragment on top of BaseVideoFragment that supplies the layout, GL surface and file
 * path the base class asks for. It adds a capture button that saves the currently rendered frame
 * as a JPEG. The path is read lazily from the "uri" argument written by createArgs. A capture
 * click shows a non-cancelable loading dialog, shows the target path in tvCapture, and gives the
 * renderer a SaveImageCallback holding this fragment and that path.
 */
package com.dallevex.svkit.basic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.dallevex.svkit.basic.aftereffect.BaseVideoFragment;
import com.dallevex.svkit.basic.utils.OutFileGenerator;
import com.dallevex.svkit.basic.widgets.AspectGLSurfaceView;
import com.dallevex.svkit.basic.widgets.LoadingDialog;
import com.dallevex.svkit.c.player.SaveImageCallback;

public class SimpleVideoFragment extends BaseVideoFragment implements View.OnClickListener{
    public LoadingDialog mLoadingDialog;

    @Override
    public String getFilePath() {
        // The argument is read only while the cached path is empty, so once a value is found it is
        // reused. A missing "uri" returns null and is looked up again on the next call.
        if (TextUtils.isEmpty(mPlayingVideoPath) && getArguments() != null) {
            mPlayingVideoPath = getArguments().getString("uri");
        }
        return mPlayingVideoPath;
    }

    public static Bundle createArgs(String uri){
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_fragment_videosimple;
    }

    @Override
    public AspectGLSurfaceView getSurfaceView() {
        // Found lazily on first use, so mLayoutView must already be inflated when the base class
        // first asks for the surface.
        if (mSurfaceView == null) {
            mSurfaceView = (AspectGLSurfaceView)mLayoutView.findViewById(R.id.gl_surfaceview);
        }
        return mSurfaceView;
    }

    public TextView tvCapture;
    public TextView btnCapture;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCapture = mLayoutView.findViewById(R.id.tv_capture);
        btnCapture = mLayoutView.findViewById(R.id.btn_capture);
        btnCapture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_capture){
            showLoadingDialog();
            // The output path is generated and displayed before saving starts, so tvCapture shows
            // it even before the image is written.
            String outPath = OutFileGenerator.generateCaptureJPEGFile(getActivity());
            tvCapture.setText(outPath);
            mRenderer.saveCurrentImage(new SaveImageCallback(this, outPath));
        }
    }


    public void showLoadingProgress(String msg) {
        // Progress updates reach only a dialog that is already showing; otherwise they are
        // silently dropped.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.setProgress(msg);
        }
    }
    public void showLoadingProgress(int progress) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.setProgress(progress);
        }
    }
    public void showLoadingDialog(){
        // The dialog is built once and reused. If the fragment has no context, nothing is created
        // and show is skipped.
        if (mLoadingDialog == null) {
            if (getContext() != null) {
                mLoadingDialog = new LoadingDialog(getContext());
                // Neither back nor an outside touch can close it, so it stays up until
                // dismissLoadingDialog is called.
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
