/*
 * Fragment that collects a sid and a subSid from two text fields and passes them to a listener
 * once both are filled. A guide link opens the help screen, and a toggle button shows or hides the
 * field container. The listener must be set through setChannelIdEditorListener before confirm is
 * pressed; otherwise a valid entry is dropped with no message.
 */
package com.duowan.live.live.channelbuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.one.module.report.Report;

@IAFragment(R.layout.channel_builder_id_editor)
public class ChannelIdEditor extends BaseFragment {

    private ArkView<LinearLayout> mEditorContainer;
    private ArkView<TextView> mGuide;
    private ArkView<Button> mAddChannel;
    private ArkView<EditText> mSidEditor;
    private ArkView<EditText> mSubSidEditor;
    private ArkView<Button> mConfirm;

    private ChannelIdEditorListener mListener;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChannelIdEditor();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only when one of the two fields has focus.
        if (mSidEditor.get().hasFocus() || mSubSidEditor.get().hasFocus()) {
            UIUtils.hideKeyboard(mSidEditor.get());
        }
    }

    public void setChannelIdEditorListener(ChannelIdEditorListener listener) {
        mListener = listener;
    }

    private void initChannelIdEditor() {
        mGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a click that arrives after the fragment is detached, when
                // getActivity() returns null.
                if(getActivity() != null) {
                    StartActivity.channelIdHelpGuide(getActivity());
                }
            }
        });

        // The button starts selected, and each click flips that state. The container is shown when
        // the state was selected. First click: selected goes from true to false and the container
        // becomes VISIBLE. Second click: the container is hidden with INVISIBLE, which keeps its
        // space in the layout.
        mAddChannel.setSelected(true);
        mAddChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isSelect = mAddChannel.isSelected();
                mAddChannel.setSelected(!isSelect);
                mEditorContainer.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before validation, so invalid attempts are counted too.
                Report.event("Click/Setting/AddLive");
                String sid = mSidEditor.get().getText().toString();
                // sid is checked first, so with both fields empty only the sid prompt appears.
                // Whitespace-only input counts as filled, because isEmpty does not trim.
                if (sid.isEmpty()) {
                    ArkToast.show(R.string.channel_builder_input_sid);
                } else {
                    String subSid = mSubSidEditor.get().getText().toString();
                    if (subSid.isEmpty()) {
                        ArkToast.show(R.string.channel_builder_input_sub_sid);
                    } else {
                        UIUtils.hideKeyboard(mConfirm.get());
                        if (mListener != null) {
                            mListener.onConfirm(sid, subSid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the raw text of both fields, each of which is non-empty.
     */
    public interface ChannelIdEditorListener {
        void onConfirm(String channelId, String subChannelId);
    }
}
