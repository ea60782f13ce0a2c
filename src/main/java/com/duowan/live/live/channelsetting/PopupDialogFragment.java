/*
 * Dialog that shows text from a PresenterPopData and a single button whose label and action depend
 * on whether the data carries an external link. setContent may be called before or after the view
 * exists: it stores the data, and updateContentUI fills the views only when both the views and the
 * data are present. onViewCreated calls updateContentUI again, so data set earlier appears once
 * the view is built. Pressing the button closes the dialog and, when the link is non-empty, opens
 * it in a web view activity.
 */
package com.duowan.live.live.channelsetting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.HUYA.PresenterPopData;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;

/**
 * 弹窗提示，可带详情链接
 */

public class PopupDialogFragment extends BaseDialogFragment {

    public static String TAG = PopupDialogFragment.class.getSimpleName();

    private TextView mContent;
    private Button mVerifyBtn;

    /**
     * Holds the last data given to setContent. Until then it is null and the views keep the
     * layout's text.
     */
    private PresenterPopData mContentData = null;


    public static PopupDialogFragment getInstance(FragmentManager fragmentManager) {
        PopupDialogFragment dialogFragment = (PopupDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new PopupDialogFragment();
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_popup_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContent = (TextView) view.findViewById(R.id.content);
        mVerifyBtn = (Button) view.findViewById(R.id.verify_btn);

        mVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is only queued, so the fragment is still attached when getActivity
                // is used below to open the link.
                dismissAllowingStateLoss();

                if (mContentData != null) {
                    String exLink = mContentData.getSExtenalLink();
                    if (exLink != null && !exLink.isEmpty()) {
                        StartActivity.openWebViewActivity(getActivity(), exLink, getString(R.string.popup_dialog_webview_title));
                    }
                }
            }
        });

        updateContentUI();
    }

    /**
     * A null argument is ignored, leaving any earlier content on screen.
     */
    public void setContent(PresenterPopData content) {
        if (content != null) {
            mContentData = content;
            updateContentUI();
        }
    }

    private void updateContentUI() {

        // Handles both call orders. Before onViewCreated the views are null, and before setContent
        // the data is null; in either case nothing is changed.
        if (mContent != null && mVerifyBtn != null && mContentData != null) {

            mContent.setText(mContentData.getSContent());

            String exLink = mContentData.getSExtenalLink();
            boolean hasLink = true;
            if (exLink == null || exLink.isEmpty()) {
                hasLink = false;

            }
            // A null or empty link gives the plain acknowledgement label, and any other link gives
            // the details label. This matches the click handler, which opens the link only when it
            // is non-empty.
            mVerifyBtn.setText(hasLink ? R.string.look_for_details : R.string.zhen_known);
        }



    }
}
