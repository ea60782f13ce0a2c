package com.duowan.live.virtual.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.duowan.live.R;
import com.duowan.live.virtual.fragment.Virtual3DNewImageUtils;

import java.lang.ref.WeakReference;

/**
 * The "new image" panel of the landscape image dialog: a tap on it closes the panel, starts the
 * cloud game without an image and opens the 3D editor for a new image.
 */
public class VirtualNewModelPresenter {
    private final WeakReference<Fragment> fragmentRef;

    public VirtualNewModelPresenter(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void onCreateView(View contentView) {
        final View newModelRoot = contentView != null ? contentView.findViewById(R.id.llVirtualNewModelRootLand) : null;
        if (newModelRoot == null) {
            return;
        }
        newModelRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newModelRoot.setVisibility(View.GONE);
                Fragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                Virtual3DNewImageUtils.onClickNewImage();
                Virtual3DNewImageUtils.showVirtualModelEditorFragment(false, true, fragment.getActivity());
            }
        });
    }
}
