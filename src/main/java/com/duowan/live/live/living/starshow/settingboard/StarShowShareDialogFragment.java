/*
 * Shows a bottom-anchored sharing dialog for a star-show live room and passes the user's choices
 * to a caller-supplied ShareListener. Callers get the instance from getInstance, set the
 * presenter, name, icon and listener, then call show. getInstance returns the fragment already
 * registered under TAG when there is one, so show and hide act on that single instance. The mShown
 * flag is set in show and cleared by hide, dismiss and onDismiss, and it blocks a second show
 * while one is pending. Picking a share target closes the dialog before the listener's
 * onShareClick runs, and share results are forwarded through onShareResult.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.living.share.LivingShareView;
import com.duowan.live.live.living.share.PortraitShareAdapter;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

import java.lang.ref.WeakReference;

public class StarShowShareDialogFragment extends BaseDialogFragment {

    private static final String TAG = "StarShowShareDialogFragment";
    /**
     * Held weakly so this dialog does not keep the presenter alive. It is read only when the back
     * text is tapped, so setLivingPresenter must have been called before then.
     */
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;
    private LivingShareView mShareView;

    private TextView mTvBack;
    private String mLiveName;
    private String mLiveIcon;

    /**
     * onShareClick fires once the dialog has closed for a chosen target; onShareResult fires when
     * the share view reports success or failure.
     */
    public interface ShareListener {
        void onShareClick(XBaseShareItem shareItem);

        void onShareResult(XBaseShareItem shareItem, boolean result);
    }

    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        this.mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    public void setLiveName(final String liveName) {
        mLiveName = liveName;
    }

    public void setLiveIcon(final String liveIcon) {
        mLiveIcon = liveIcon;
    }

    private ShareListener mShareListener;

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    /**
     * Looks for a fragment already attached under TAG before creating one, so repeated calls while
     * the dialog is attached return the same object with its mShown state.
     */
    public static StarShowShareDialogFragment getInstance(FragmentManager fm) {
        StarShowShareDialogFragment fragment = (StarShowShareDialogFragment) fm.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new StarShowShareDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_port_share_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() returns null during onCreate, so the window animation is set here, once the
        // dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window across the screen width, sizes it to its content and pins it to
            // the bottom. The fully transparent color drawable replaces the default window
            // background, so only the inflated layout shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through hide, which also checks isAdded and mShown, rather than
                // calling dismiss directly.
                hide();
            }
        });

        mShareView = (LivingShareView) view.findViewById(R.id.portrait_video_share);
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new PortraitShareAdapter(true));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is only logged and leaves the dialog open. Otherwise the dialog
                // closes first and the listener is told afterwards.
                if (null == shareItem) {
                    L.error(TAG, "shareItem is null");
                } else {
                    dismiss();
                    if (null != mShareListener) {
                        mShareListener.onShareClick(shareItem);
                    }
                }
            }
        });

        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean result) {
                if (null != mShareListener) {
                    mShareListener.onShareResult(shareItem, result);
                }
            }
        });

        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog. Only when LiveConfigManger.requestStartLive returns true
                // does it then open the star-show setting board on its first page, passing the
                // same presenter; mLivingPresenter.get() can yield null once the presenter has
                // been collected.
                dismiss();
                StarShowSettingBoardFragment mStarShowSettingBoardFragment;
                // start live & show StarShowSettingBoardFragment directly
                if (LiveConfigManger.getInstance().requestStartLive()) {
                    mStarShowSettingBoardFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    mStarShowSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    mStarShowSettingBoardFragment.setPageIndex(0);
                    mStarShowSettingBoardFragment.show(getFragmentManager());
                }
            }
        });

        // In preview mode the back link is removed, leaving cancel and the share targets.
        if ( LiveConfigManger.getInstance().requestPreview()) {
            mTvBack.setVisibility(View.GONE);
        }
    }

    private boolean mShown = false;

    /**
     * Shows only when the fragment is not already added and mShown records no earlier show. A
     * second call before the first dismissal does nothing.
     */
    public void show(FragmentManager fm) {
        if (!isAdded()) {
            if (!mShown) {
                mShown = true;
                super.show(fm, TAG);
            }
        }
    }

    public void hide() {
        if (isAdded()) {
            if (mShown) {
                mShown = false;
                dismiss();
            }
        }
    }

    /**
     * Reports the mShown flag, which follows show and dismissal calls, not whether the window is
     * actually on screen.
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden. Going through
        // the overridden dismiss means the state-loss-tolerant path is taken.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception that plain dismiss throws after the host's
        // state has been saved. That matters because onPause calls this.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Sends a GiftListDialogDismiss event through ArkUtils on every dismissal, whatever
        // triggered it.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}
