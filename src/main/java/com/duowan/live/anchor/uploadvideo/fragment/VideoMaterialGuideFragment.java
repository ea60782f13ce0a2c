package com.duowan.live.anchor.uploadvideo.fragment;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sdk.videoedit.api.IWebviewApi;

public class VideoMaterialGuideFragment extends BaseDialogFragment {
    private static final String TAG = "VideoMaterialGuideFragment";

    /**
     * Looks up by the same TAG that show uses, so callers get the instance already added if there
     * is one, or else a new, unattached one.
     */
    public static VideoMaterialGuideFragment getInstance(FragmentManager fm) {
        VideoMaterialGuideFragment fragment = (VideoMaterialGuideFragment) fm.findFragmentByTag(TAG);

        return fragment == null ? new VideoMaterialGuideFragment() : fragment;
    }

    /**
     * Set before the show transaction is committed; isAdded may still be false right after show,
     * so this flag stops back-to-back calls from adding the fragment twice.
     */
    private boolean mShown = false;

    private Button mButtonKnow;

    private ImageView mClose;

    private TextView mTvMore;

    @Override
    public void dismiss() {
        // Every close path ends here. Allowing state loss lets the dismissal go through even after
        // the activity has saved its state, and the flag is reset so show works again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Only a fragment that is both attached and marked shown is dismissed; otherwise the call
        // does nothing.
        if (isAdded() && mShown) {
            mShown = false;

            dismiss();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_material_help, container, false);

        mButtonKnow = (Button)view.findViewById(R.id.button_iknow);
        mClose = (ImageView) view.findViewById(R.id.video_material_help_close);
        mTvMore = (TextView) view.findViewById(R.id.label_more);

        mButtonKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        mTvMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // When no IWebviewApi is registered, the tap does nothing.
                IWebviewApi api = BaseApi.getApi(IWebviewApi.class);
                if (api != null) {
                    api.openWebViewActivity(getActivity(), "http://videohelp.example/tg/help", "", true, true, false, false);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart because by then the dialog's window exists; it stretches the
                // dialog to fill the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(final FragmentManager fm) {
        // Both checks are needed: isAdded covers a fragment already attached, and mShown covers a
        // show whose transaction has not run yet.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }
}
