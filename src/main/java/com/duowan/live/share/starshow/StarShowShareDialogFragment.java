/*
 * Shows a share sheet anchored to the bottom of the screen and passes the user's choice back to a
 * ShareListener supplied by the caller. Callers get the instance from getInstance, set the
 * listener and call show. The LivingShareView inside the layout reports item clicks and share
 * results, and both are forwarded to the listener. The mShown flag is shared by show, hide,
 * dismiss and onDismiss, so repeated show calls open only one dialog. Closing the dialog also
 * broadcasts a ShareDismissEvent through ArkUtils.
 */
package com.duowan.live.share.starshow;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.LivingShareAdapter;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.settingboard.event.SettingEvent;
import com.duowan.live.share.LivingShareView;
import com.duowan.live.share.R;
import com.duowan.live.share.event.ShareDismissEvent;

public class StarShowShareDialogFragment extends BaseDialogFragment{

    private static final String TAG = "StarShowShareDialogFragment";
    private LivingShareView mShareView;
    /**
     * Set as soon as show is requested, before the fragment transaction makes isAdded true, so a
     * second show in that gap is ignored; hide, dismiss and onDismiss clear it.
     */
    private boolean mShown = false;

    private TextView mTvBack;

    private String mLiveName;
    private String mLiveIcon;

    private ShareListener mShareListener;

    public void setLiveName(String liveName) {
        mLiveName = liveName;
    }

    public void setLiveIcon(String liveIcon) {
        mLiveIcon = liveIcon;
    }

    public void setShareListener(ShareListener mShareListener) {
        this.mShareListener = mShareListener;
    }

    /**
     * Reuses the fragment already registered under TAG in fm, otherwise creates one; show
     * registers under the same TAG.
     */
    public static StarShowShareDialogFragment getInstance(FragmentManager fm) {
        FragmentManager manager = fm;
        StarShowShareDialogFragment shareLiveFragment = (StarShowShareDialogFragment) manager.findFragmentByTag(TAG);
        if (shareLiveFragment == null) {
            shareLiveFragment = new StarShowShareDialogFragment();
        }
        return shareLiveFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_share_default_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists by now, so its window can take the slide animation; getDialog is
        // expected to be non-null here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Runs after super.onStart has shown the dialog, so these window settings override the
        // theme: full width, pinned to the bottom, transparent background.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);
        mShareView.setActivity(getActivity());
        LivingShareAdapter adapter = new LivingShareAdapter(true);
        mShareView.setShareAdapter(adapter);
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onShareItemClick(final XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is logged and ignored, and the dialog stays open.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // The sheet closes before the listener runs; with no listener set, a click only
                // closes the sheet.
                dismiss();
                if(mShareListener != null){
                    mShareListener.onShareItemSelected(shareItem);
                }
            }
        });

        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem item, boolean isSuccess) {
                if(mShareListener != null){
                    mShareListener.onShareResult(item,isSuccess);
                }
            }
        });

        mTvBack = (TextView) view.findViewById(R.id.cancel);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (LiveConfig.getInstance().isFromSettingBoard()) {
                    ArkUtils.send(new SettingEvent(0, null));
                }
            }
        });
    }

    public void show(FragmentManager fm) {
        // isAdded stays false until the show transaction runs, so mShown is what blocks a
        // duplicate show in between.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes a visible sheet through the overridden dismiss.
        if (!isHidden()) {
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the sheet close after state is saved, for example from
        // onPause, without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that bypass dismiss, such as the back key, so show works again afterwards.
        mShown = false;
        //通知关闭分享按钮
        ArkUtils.send(new ShareDismissEvent());
    }

    public interface ShareListener{
        void onShareItemSelected(XBaseShareItem shareItem);
        void onShareResult(XBaseShareItem item, boolean isSuccess);
    }
}
