/*
 * Shows plugin_helper_view as a full-screen, transparent, immersive dialog that holds an image.
 * getInstance reuses a fragment already registered under TAG. onViewCreated routes taps on
 * dialog_root, dialog_view and close_btn to onClick. onClick dismisses for the root and the close
 * button but does nothing for dialog_view, so taps on the content keep the dialog open.
 */
package com.duowan.live.textwidget;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.live.common.framework.BaseDialogFragment;

public class HelperDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static String TAG = HelperDialogFragment.class.getSimpleName();
    private ImageView mIv;

    public static HelperDialogFragment getInstance(FragmentManager fragmentManager) {
        HelperDialogFragment fragment = null;
        fragment = (HelperDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new HelperDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        // The back key can also cancel the dialog.
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them only
            // briefly, and the LAYOUT flags lay content out as if the bars were absent so it does
            // not shift.
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.plugin_helper_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_root).setOnClickListener(this);
        view.findViewById(R.id.dialog_view).setOnClickListener(this);
        view.findViewById(R.id.close_btn).setOnClickListener(this);

        mIv = (ImageView) view.findViewById(R.id.helper_iv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_root) {
            // Allowing state loss means a tap that arrives after state was saved closes the dialog
            // instead of throwing.
            dismissAllowingStateLoss();
        } else if (id == R.id.close_btn) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // mIv is set in onViewCreated; clearing its bitmap drops the image reference before the
        // fragment goes away.
        mIv.setImageBitmap(null);
        super.onDestroy();
    }
}
