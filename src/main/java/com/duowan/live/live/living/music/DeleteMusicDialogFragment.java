/*
 * A confirmation dialog for deleting one music item. It shows the item's name in its title, and
 * the delete button sends a MusicEvent.RemoveCache event for that item through ArkUtils; any
 * handled click then closes the dialog. getInstance reuses the fragment already registered under
 * TAG. setMusicData must run before the view is created, or the title gets no name. mShown tracks
 * visibility across show, hide, dismiss and onDismiss, so one instance is not added twice.
 */
package com.duowan.live.live.living.music;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

public class DeleteMusicDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static String TAG = DeleteMusicDialogFragment.class.getSimpleName();
    private boolean mShown = false;

    private TextView mTvTitle;

    private MusicData mMusicData = null;
    /**
     * The lookup by TAG returns an instance that is already attached, so repeated calls do not
     * create a second dialog alongside it.
     */
    public static DeleteMusicDialogFragment getInstance(FragmentManager fragmentManager){
        DeleteMusicDialogFragment deleteMusicDialogFragment = (DeleteMusicDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if(null == deleteMusicDialogFragment){
            deleteMusicDialogFragment = new DeleteMusicDialogFragment();
        }
        return deleteMusicDialogFragment;
    }

    public void setMusicData(MusicData musicData){
        mMusicData = musicData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which DialogFragment
        // does after this method returns.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return inflater.inflate(R.layout.delete_music_dialog_fragment, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // When no music data was set, the format gets an empty name instead of null.
        mTvTitle.setText(getString(R.string.confirm_delete_music, mMusicData != null ? mMusicData.musicName : ""));
        // The root layout also gets the listener, so a tap on the background closes the dialog
        // like cancel does.
        findViewById(R.id.rl_main).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_delete sends an event. Cancel and rl_main fall through to the dismiss below.
        switch (v.getId()){
            case R.id.btn_delete:
                ArkUtils.send(new MusicEvent.RemoveCache(mMusicData));
                break;
        }
        dismissAllowingStateLoss();
    }

    public void show(FragmentManager manager){
        // show() only commits a transaction, so isAdded can stay false briefly; mShown blocks a
        // second show in that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide(){
        if(isAdded() && mShown){
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow(){
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the host pauses, unless the fragment is hidden.
        if (!isHidden())
            dismiss();
    }

    @Override
    public void dismiss() {
        // Routing dismiss through dismissAllowingStateLoss keeps hide() and onPause from throwing
        // after state is saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also clears the flag when the system closes the dialog, for example through back or
        // cancel.
        mShown = false;
    }
}
