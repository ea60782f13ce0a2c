/*
 * The host creates the dialog, sets a listener and shows it; all three buttons of the layout route
 * to onClick. The listener is a plain field that is not saved with the fragment. A dialog the
 * system recreates therefore has none until setListener is called again, and until then every
 * button only closes it.
 */
package com.duowan.live.anchor.uploadvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

/**
 * Dialog of the "more" action on a published video: edit its info or delete it. Each choice
 * closes the dialog and is handed to the listener; cancel only closes it.
 */
public class UploadedVideoActionSelector extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "UploadedVideoActionSelector";

    public interface Listener {
        void onEdit();

        void onDelete();
    }

    /**
     * May be null; onClick checks it before each use.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Back or a touch outside also closes the dialog, without a call to the listener.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uploaded_video_action_selector, container, false);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog first, before the listener runs. Allowing state loss
        // avoids the exception a dismiss would throw after the host has saved its state.
        dismissAllowingStateLoss();
        int id = v.getId();
        // With no listener, edit and delete behave like cancel.
        if (mListener == null) {
            return;
        }
        if (id == R.id.tv_edit) {
            mListener.onEdit();
        } else if (id == R.id.tv_delete) {
            mListener.onDelete();
        }
    }
}
