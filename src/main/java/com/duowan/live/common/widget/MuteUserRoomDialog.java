/*
 * Shows a non-cancelable dialog fragment whose TextView displays a message given to show. The
 * message is stored just after show() is called and read in onViewCreated.
 */
package com.duowan.live.common.widget;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

public class MuteUserRoomDialog extends BaseDialogFragment {

    public static final String TAG = MuteUserRoomDialog.class.getSimpleName();

    private TextView mTvMuteUserRoom;
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_MuteUser_Dialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings are made here, before the dialog receives its content, because
        // requestWindowFeature must come before that.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.mute_user_room_dialog_layout, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvMuteUserRoom = (TextView) findViewById(R.id.tv_mute_user_room_resp);
        // String concatenation turns a null msg into the text "null".
        mTvMuteUserRoom.setText(""+msg);
    }


    public void show(FragmentManager manager, String tag, String msg){
        // DialogFragment.show only commits a transaction that runs later, so msg, set on the next
        // line, is already in place when onViewCreated reads it.
        show(manager,tag);
        this.msg=msg;
    }
}
