/*
 * Side-panel dialog for gift voting. It shows either the start-vote or the stop-vote container,
 * depending on whether the injected GiftVoteModel reports a running or ended vote. On view
 * creation it applies the current state once. It then subscribes to the model's change stream and
 * re-checks the state on every emission; the subscription is dropped on destroy or before
 * resubscribing. Back returns to the settings board, and help opens GiftVoteDetailDialog. Show,
 * hide, pause and dismiss follow the same mShown pattern as that dialog.
 */
package com.duowan.live.live.living.giftvote;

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

import com.duowan.HUYA.VoteInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.settingboard.SettingBoardDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GiftVoteFragment extends BaseDialogFragment {
    private static final String TAG = GiftVoteFragment.class.getSimpleName();

    /**
     * Null until onCreate runs the injection, so nothing that touches it may run earlier.
     */
    @Inject
    GiftVoteModel mGiftVoteModel;

    private boolean mShown = false;
    /**
     * Held weakly so the panel does not keep the presenter alive. A cleared reference disables the
     * back button's action.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private StopVoteContainer mStopVoteContainer;
    private StartVoteContainer mStartVoteContainer;
    /**
     * Handle to the current change-stream subscription, captured in onSubscribe.
     */
    private Disposable mDisposable;

    public static GiftVoteFragment getInstance(final FragmentManager fm) {
        GiftVoteFragment f = (GiftVoteFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new GiftVoteFragment();
        }
        return f;
    }

    public void setLivingPresenter(ILivingPresenter presenter) {
        mLivingPresenter = new WeakReference<>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        LIVE.giftVoteComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_vote_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }

    /**
     * Safe to call repeatedly: it only acts on a live subscription and then drops the reference.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this panel and opens the settings board with the same presenter. If the
                // presenter is gone, the click does nothing.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    SettingBoardDialogFragment f = SettingBoardDialogFragment.getInstance(getFragmentManager());
                    f.setLivingPresenter(mLivingPresenter.get());
                    f.show(getFragmentManager());
                }
            }
        });

        view.findViewById(R.id.iv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftVoteDetailDialog giftVoteDetailDialog = GiftVoteDetailDialog.getInstance(getFragmentManager());
                giftVoteDetailDialog.setUrl("http://blog.streamapp.example/product/145");
                giftVoteDetailDialog.show(getFragmentManager());
            }
        });

        // Both containers are handed the hosting activity before the first update toggles their
        // visibility.
        mStartVoteContainer = (StartVoteContainer) findViewById(R.id.start_vote_container);
        mStartVoteContainer.setActivity(getActivity());

        mStopVoteContainer = (StopVoteContainer) findViewById(R.id.stop_vote_container);
        mStopVoteContainer.setActivity(getActivity());

        // The stream only delivers changes made after subscribing, so the current state is applied
        // first.
        update();
        loadData();
    }

    private void loadData() {
        // Drops any earlier subscription so a second onViewCreated does not stack observers.
        // subscribeOn runs the emitter registration on a new thread. observeOn delivers updates on
        // the main thread, where update can touch views.
        dispose();
        mGiftVoteModel.changedVoteInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Observer<VoteInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(VoteInfo voteInfo) {
                // The emitted value is ignored, and update reads the model's state directly.
                update();
            }

            // Errors and completion are not handled.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * hasStarted is true for stage 1 or 2. In those stages the stop container is shown; with no
     * vote or a shut-down vote (stage 3), the start container is shown.
     */
    private void update() {
        if (!mGiftVoteModel.hasStarted()) {
            mStartVoteContainer.setVisibility(View.VISIBLE);
            mStopVoteContainer.setVisibility(View.GONE);
        } else {
            mStartVoteContainer.setVisibility(View.GONE);
            mStopVoteContainer.setVisibility(View.VISIBLE);
        }
    }

    public void show(final FragmentManager fm) {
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

    /**
     * Closes the panel whenever its host pauses and the fragment is not hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Every dismissal clears mShown and broadcasts GiftListDialogDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
