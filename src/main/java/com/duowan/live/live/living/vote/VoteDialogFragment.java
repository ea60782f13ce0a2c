/*
 * Shows the vote dialog for a live room. In portrait it slides up as a bottom sheet, and in
 * landscape it slides in from the right as a 377 dp panel. Once the view exists, it reads the
 * current vote model from the IVote given through setLingPresenter. With status VoteStatus.NO it
 * offers the barrage and gift containers as two tabs in a ViewPager; otherwise it shows the single
 * container that matches model.mode. Container callbacks come back to this fragment and are
 * forwarded to the IVote, and onVoteStart and onVoteClose also close the dialog. mShown tracks
 * visibility across show, hide and dismiss, and two event slots hide the dialog and bring it back.
 */
package com.duowan.live.live.living.vote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.live.living.vote.barrage.VoteBarrageViewContainer;
import com.duowan.live.live.living.vote.gift.VoteGiftViewContainer;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import common.util.StatusBarUtils;
import util.SafeLists;
import app.report4.ReportUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for VotePresenter and as both listeners of every container it builds, so
 * container callbacks land in onVoteStart, onVoteEnd, onVoteClose and helpDialogDismiss.
 */
public class VoteDialogFragment extends BaseSupportDialogFragment implements IVoteInfoShowView, BaseVoteViewContainer.IVoteListener, BaseVoteViewContainer.OnDialogListener {
    private static final String TAG = "VoteDialogFragment";
    private BaseVoteViewContainer baseVoteViewContainer;
    private ViewPager viewPager;
    private List<View> voteViewList;
    private VoteBarrageViewContainer barrageView;
    private VoteGiftViewContainer giftView;
    private TextView mGiftText;
    private TextView mBarrageText;
    private View mBarrageIndicator;
    private View mGiftIndicator;
    /**
     * True from show() until hide(), dismiss() or onDismiss; show() reads it so the fragment is
     * not added twice while its add transaction is still pending.
     */
    private boolean mShown;
    /**
     * Built in onCreatePresenter and released in whichever of onDestroy or onDestroyPresenter runs
     * first.
     */
    private VotePresenter presenter;
    private FragmentManager mFragmentManager;
    /**
     * Set through setLingPresenter; onViewCreated and the vote callbacks dereference it without a
     * null check, so it must be set before the dialog's view is created.
     */
    private IVote livingPresenter;

    /**
     * Returns the result of fm.findFragmentByTag(TAG) cast to this class when it is non-null; otherwise a new
     * instance.
     */
    public static VoteDialogFragment getInstance(final FragmentManager fm) {
        // show() adds the dialog under this same TAG, so repeated calls with the same manager
        // return the already added dialog instead of building a second one.
        VoteDialogFragment fragment = (VoteDialogFragment) fm.findFragmentByTag(TAG);
        return (fragment == null) ? new VoteDialogFragment() : fragment;
    }

    /**
     * Fragments are recreated through their public no-argument constructor, so any setup here has
     * to come from setters such as setLingPresenter.
     */
    public VoteDialogFragment() {

    }

    /**
     * Maps a vote type to a container: 1 gives the barrage container, 2 gives the gift container,
     * and any other value gives null. Each created container reports back to this fragment through
     * both listener interfaces.
     */
    private BaseVoteViewContainer getViewContainer(int voteType) {
        BaseVoteViewContainer voteViewContainer = null;
        if (voteType == 1) {
            voteViewContainer = new VoteBarrageViewContainer(getActivity());
        } else if (voteType == 2) {
            voteViewContainer = new VoteGiftViewContainer(getActivity());
        }

        if (voteViewContainer != null) {
            voteViewContainer.setListener(this);
            voteViewContainer.setOnDialogListener(this);
        }
        return voteViewContainer;
    }

    private void selectBarrage() {
        // Index 0 is the barrage page because onViewCreated adds barrageView to the list before
        // giftView; onReportText relies on the same order.
        viewPager.setCurrentItem(0);
        mBarrageText.setSelected(true);
        mBarrageIndicator.setSelected(true);
        mGiftIndicator.setSelected(false);
        mGiftText.setSelected(false);
    }

    private void selectGift() {
        viewPager.setCurrentItem(1);
        mBarrageText.setSelected(false);
        mBarrageIndicator.setSelected(false);
        mGiftIndicator.setSelected(true);
        mGiftText.setSelected(true);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw when the host's state has already been saved,
        // which matters because onPause and the vote callbacks call this.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void helpDialogDismiss() {
        // Restores the status bar mode on this dialog's window half a second later; the dialog may
        // be gone by then, hence the null checks inside.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog()== null || getDialog().getWindow() == null){
                    return;
                }
                StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
            }
        }, 500);
    }

    public void hide() {
        mShown = false;
        // Hiding through a transaction keeps the fragment added, so a later show() takes its
        // added-and-hidden branch instead of adding it again.
        FragmentManager ft = getSupportFragmentManager();
        if (ft == null) {
            return;
        }
        ft.beginTransaction().hide(this).commit();
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        // Keeps the keyboard closed when the dialog opens, and resizes the window if the keyboard
        // does appear.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                                                         WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The animation matches where onStart places the window: bottom-anchored in portrait,
        // right-anchored in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        } else {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
        }
    }

    public void onCheckText(String text) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    public void onCreatePresenter() {
        super.onCreatePresenter();
        presenter = new VotePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_dialog_vote, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter means that whichever of onDestroy and onDestroyPresenter runs
        // second sees null and does not call presenter.onDestroy again.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Posts a VotePlaceholder event through ArkUtils each time the dialog is dismissed.
        ArkUtils.send(new VotePlaceholder());
    }

    /**
     * Slot for VoteMarker events: goes through show(), which only unhides the dialog if it is
     * still added and hidden.
     */
    @IASlot
    public void onGiftListDialogDismiss(VoteMarker dialogDismissEvent) {
        FragmentManager ft = getSupportFragmentManager();
        if (ft == null) {
            return;
        }
        show(ft);
    }

    /**
     * Slot for VoteTrigger events: hides rather than dismisses, so the fragment stays added and
     * onGiftListDialogDismiss can bring it back.
     */
    @IASlot
    public void onGiftListDialogShow(VoteTrigger dialogShowEvent) {
        hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden dialog survives the pause so the slots can show it again; a visible one is
        // dismissed.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {
        if (viewPager != null) {
            // Routes to the page on screen: 0 is barrageView and 1 is giftView. In the
            // single-container layout viewPager is never set, so nothing is forwarded.
            int currentPosion = viewPager.getCurrentItem();
            if (currentPosion == 0) {
                barrageView.onReportText(optionGroup);
            } else if (currentPosion == 1) {
                giftView.onReportText(optionGroup);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Portrait gives a full-width, content-height window at the bottom; landscape gives a
            // 377 dp wide, full-height panel on the right.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                dialog.getWindow().setLayout(DisplayUtil.dpToPx(377.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                StatusBarUtils.setWindowStatusBarMode(dialog.getWindow(), false);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // model.status decides the layout: VoteStatus.NO builds the two-tab pager, and any other
        // status shows one container for model.mode inside ll_vote_detail.
        VoteModel2 model = livingPresenter.getCurrentVoteModel();
        if (model.status.equals(VoteStatus.NO)) {
            findViewById(R.id.ll_vote_writing).setVisibility(View.VISIBLE);
            viewPager = (ViewPager) findViewById(R.id.viewpager_vote);
            mGiftText = (TextView) findViewById(R.id.tv_vote_gift);
            mBarrageText = (TextView) findViewById(R.id.tv_vote_barrage);

            //1 barrage 2 gift
            barrageView = (VoteBarrageViewContainer) getViewContainer(1);
            mBarrageIndicator = findViewById(R.id.iv_barrage_indicator);
            mGiftIndicator = findViewById(R.id.iv_gift_indicator);
            giftView = (VoteGiftViewContainer) getViewContainer(2);
            // Both tabs get the same current model before they are placed in the pager.
            barrageView.voteResultChange(model);
            giftView.voteResultChange(model);
            voteViewList = new ArrayList<>();
            SafeLists.add(voteViewList, barrageView);
            SafeLists.add(voteViewList, giftView);
            viewPager.setAdapter(new VotePagerAdapter(view.getContext(), voteViewList));
            // The listener keeps the tab text and indicators in step with swipes, not only with
            // the tab clicks below.
            viewPager.setOnPageChangeListener(new PageChangeListener());

            // Marks the barrage tab as selected to match the pager's starting page 0.
            mBarrageText.setSelected(true);
            mBarrageIndicator.setSelected(true);
            mBarrageIndicator.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            findViewById(R.id.fl_barrage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectBarrage();
                }
            });

            findViewById(R.id.fl_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectGift();
                }
            });
        } else {
            // A mode other than 1 or 2 yields null, which leaves the detail area hidden and empty.
            baseVoteViewContainer = getViewContainer(model.mode);
            if (baseVoteViewContainer != null) {
                baseVoteViewContainer.voteResultChange(model);
                ViewGroup voteDetailArea = (ViewGroup) findViewById(R.id.ll_vote_detail);
                voteDetailArea.setVisibility(View.VISIBLE);
                voteDetailArea.addView(baseVoteViewContainer);
            }
        }
    }

    @Override
    public void onVoteClose() {
        livingPresenter.onVoteClose();
        dismiss();
    }

    @Override
    public void onVoteEnd() {
        livingPresenter.onVoteEnd();
    }

    @Override
    public void onVoteStart(VoteModel model) {
        livingPresenter.onVoteStart(model);
        // Formatting with %s passes the resource string through unchanged.
        ArkToast.show(String.format(Locale.US, "%s", ArkValue.gContext.getString(R.string.hyzs_vote_start_hint)));
        dismiss();
    }

    public void setLingPresenter(IVote livingPresenter) {
        this.livingPresenter = livingPresenter;
    }

    public void show(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        // Three cases. When the fragment is not added and not marked shown, it is added under TAG.
        // When it is added but hidden, it is unhidden. Otherwise nothing happens. mShown is set
        // before super.show because the add transaction commits asynchronously and isAdded stays
        // false until it runs.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        } else if (isAdded() && isHidden()) {
            mShown = true;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (null != fragmentTransaction) {
                fragmentTransaction.show(this).commit();
            }
        }
    }

    @Override
    public void voteResultChange(VoteModel2 model) {
        // Only the single-container layout is updated here; in the tab layout
        // baseVoteViewContainer stays null and the tabs keep the model they got in onViewCreated.
        if (baseVoteViewContainer != null) {
            baseVoteViewContainer.voteResultChange(model);
        }
    }

    /**
     * Unlike selectBarrage and selectGift, which toggle selected state on the indicators, this
     * listener shows and hides them and reports an event for the chosen tab.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int page) {
            if (page == 1) {
                mGiftText.setSelected(true);
                mGiftIndicator.setVisibility(View.VISIBLE);
                mBarrageText.setSelected(false);
                mBarrageIndicator.setVisibility(View.GONE);
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/GiftVoting", "点击/直播间/投票/礼物投票");
            } else if (page == 0) {
                mGiftText.setSelected(false);
                mGiftIndicator.setVisibility(View.GONE);
                mBarrageText.setSelected(true);
                mBarrageIndicator.setVisibility(View.VISIBLE);
                ReportUtils2.reportEventWithValue("Click/Live2/Voting/BarrageVoting", "点击/直播间/投票/弹幕投票");
            }
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views; each page object is the view itself, so
     * isViewFromObject compares by identity.
     */
    public class VotePagerAdapter extends PagerAdapter {

        public List<View> views;
        public int currentPosition;

        public VotePagerAdapter(Context context, List<View> listViews) {
            views = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called by the pager to drop a page; removes the stored view for that position if one
            // is found.
            if (SafeLists.get(views, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(views, position, null));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a view still attached elsewhere is detached
                // before being added at index 0. Any exception is printed, and the view is still
                // returned.
                if (SafeLists.get(views, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(views, position, null).getParent()).removeView(SafeLists.get(views, position, null));
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Records the last instantiated position even when adding failed; this need not be
                // the page on screen, since the pager also instantiates neighbouring pages.
                currentPosition = position;
            }

            return SafeLists.get(views, position, null);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
