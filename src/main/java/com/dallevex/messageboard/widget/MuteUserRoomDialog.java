package com.dallevex.messageboard.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;

/**
 * The notice that the anchor's mute of a user was answered: a bottom dialog showing the server's
 * message, which the message board closes after a moment (the androidx form of
 * com.duowan.live.common.widget.MuteUserRoomDialog).
 */
public class MuteUserRoomDialog extends DialogFragment {

    public static final String TAG = MuteUserRoomDialog.class.getSimpleName();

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
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.mute_user_room_dialog_layout, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMuteUserRoom = view.findViewById(R.id.tv_mute_user_room_resp);
        tvMuteUserRoom.setText("" + msg);
    }

    /**
     * msg is set after show(): the transaction commits later, so onViewCreated reads it.
     */
    public void show(FragmentManager manager, String tag, String msg) {
        show(manager, tag);
        this.msg = msg;
    }
}
