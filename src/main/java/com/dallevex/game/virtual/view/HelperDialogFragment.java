/*
 * A cancelable help dialog that inflates virtual_helper_view and closes when its outer root or its
 * close button is tapped. getInstance reuses a fragment already registered under TAG in the given
 * FragmentManager, or else creates a new one; it does not show the fragment. The inner dialog_view
 * is also given this listener, but onClick has no branch for its id. Taps on the inner view are
 * therefore taken by it and do not reach the root, so they do not close the dialog.
 */
package com.dallevex.game.virtual.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import styles.VirtualDialogStyles;

public class HelperDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    public static String TAG = "HelperDialogFragment";
    public  static HelperDialogFragment getInstance(FragmentManager fragmentManager) {
        HelperDialogFragment instance = (HelperDialogFragment) fragmentManager.findFragmentByTag(HelperDialogFragment.TAG);
        if (null == instance) {
            instance = new HelperDialogFragment();
        }
        return instance;
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_root) {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host has saved
            // its instance state.
            dismissAllowingStateLoss();
        } else if (i == R.id.close_btn) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style comes from VirtualDialogStyles. setCancelable(true) also lets the back key
        // dismiss the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, VirtualDialogStyles.getHelperDialogStyle());
        this.setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.virtual_helper_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_root).setOnClickListener(this);
        view.findViewById(R.id.dialog_view).setOnClickListener(this);
        view.findViewById(R.id.close_btn).setOnClickListener(this);

    }
}
