/*
 * Shows a strip of rotating text banners on a live overlay that can collapse into a small animated
 * bubble. init inflates the layout, wires both banners to this class as item listener and loads a
 * skills line plus tips parsed from a settings JSON string. A five-minute self-reposting timer
 * feeds each tip into showTips, which queues it on the special banner; hideRunnable removes one
 * queued message every 10 s and restores the tips banner once the queue empties. refreshPrizes
 * pulls task infos from the callback and lets completed, unclaimed tasks take over the strip. The
 * folded flag, the message queue and the prize list are shared by all of these paths, and every
 * view field stays null until init runs.
 */
package com.dallevex.live.ixteren.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.HUYA.CommonTaskInfo;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.textbanner.CustomTextBannerView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ixteren.contact.INewAnchorTipsView;
import com.dallevex.live.ixteren.presenter.NewAnchorTipsPresenter;
import com.dallevex.live.common.ui.FrameAnimationImageView;

import app.lorlenex.IxteRenSettings;
import app.text.model.TextItem;
import channel.ChannelTypeHelper;
import live.ixteren.IxteRenUtil;
import util.SafeLists;
import util.SafeMaps;
import util.SafeQueues;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both banners use this class as their item listener, so a tap on any banner item is forwarded to
 * parentLayout's click listener.
 */
public class NewAnchorTipsContainer extends BaseViewContainer<NewAnchorTipsPresenter> implements INewAnchorTipsView, CustomTextBannerView.ITextBannerItemListener {

	//主播任务图片数据
	public static final String[] sweepFrames = {
			"hyzs/anchor_task/hyzs_sweep_0001.png",
			"hyzs/anchor_task/hyzs_sweep_0002.png",
			"hyzs/anchor_task/hyzs_sweep_0003.png",
			"hyzs/anchor_task/hyzs_sweep_0004.png",
			"hyzs/anchor_task/hyzs_sweep_0005.png",
			"hyzs/anchor_task/hyzs_sweep_0006.png",
			"hyzs/anchor_task/hyzs_sweep_0007.png",
			"hyzs/anchor_task/hyzs_sweep_0008.png",
			"hyzs/anchor_task/hyzs_sweep_0009.png",
			"hyzs/anchor_task/hyzs_sweep_0010.png",
			"hyzs/anchor_task/hyzs_sweep_0011.png",
			"hyzs/anchor_task/hyzs_sweep_0012.png",
			"hyzs/anchor_task/hyzs_sweep_0013.png",
			"hyzs/anchor_task/hyzs_sweep_0014.png",
			"hyzs/anchor_task/hyzs_sweep_0015.png",
			"hyzs/anchor_task/hyzs_sweep_0016.png",
			"hyzs/anchor_task/hyzs_sweep_0017.png",
			"hyzs/anchor_task/hyzs_sweep_0018.png",
			"hyzs/anchor_task/hyzs_sweep_0019.png",
			"hyzs/anchor_task/hyzs_sweep_0020.png",
			"hyzs/anchor_task/hyzs_sweep_0021.png",
			"hyzs/anchor_task/hyzs_sweep_0022.png",
			"hyzs/anchor_task/hyzs_sweep_0023.png",
			"hyzs/anchor_task/hyzs_sweep_0024.png",
			"hyzs/anchor_task/hyzs_sweep_0025.png",
			"hyzs/anchor_task/hyzs_sweep_0026.png",
			"hyzs/anchor_task/hyzs_sweep_0027.png",
			"hyzs/anchor_task/hyzs_sweep_0028.png",
			"hyzs/anchor_task/hyzs_sweep_0029.png",
			"hyzs/anchor_task/hyzs_sweep_0030.png",
			"hyzs/anchor_task/hyzs_sweep_0031.png",
			"hyzs/anchor_task/hyzs_sweep_0032.png",
			"hyzs/anchor_task/hyzs_sweep_0033.png",
			"hyzs/anchor_task/hyzs_sweep_0034.png",
			"hyzs/anchor_task/hyzs_sweep_0035.png",
			"hyzs/anchor_task/hyzs_sweep_0036.png",
			"hyzs/anchor_task/hyzs_sweep_0037.png",
			"hyzs/anchor_task/hyzs_sweep_0038.png",
			"hyzs/anchor_task/hyzs_sweep_0039.png",
			"hyzs/anchor_task/hyzs_sweep_0040.png",
			"hyzs/anchor_task/hyzs_sweep_0037.png",
			"hyzs/anchor_task/hyzs_sweep_0038.png",
			"hyzs/anchor_task/hyzs_sweep_0039.png",
			"hyzs/anchor_task/hyzs_sweep_0040.png"
	};

	/**
	 * 25 frames; at 12 fps one pass is about 2.1 s, and startBubbleAnimation plays three passes,
	 * about 6.25 s in total.
	 */
	public static final String[] bulbFrames = {
			"hyzs/anchor_task/hyzs_bulb_0001.png",
			"hyzs/anchor_task/hyzs_bulb_0002.png",
			"hyzs/anchor_task/hyzs_bulb_0003.png",
			"hyzs/anchor_task/hyzs_bulb_0004.png",
			"hyzs/anchor_task/hyzs_bulb_0005.png",
			"hyzs/anchor_task/hyzs_bulb_0006.png",
			"hyzs/anchor_task/hyzs_bulb_0007.png",
			"hyzs/anchor_task/hyzs_bulb_0008.png",
			"hyzs/anchor_task/hyzs_bulb_0009.png",
			"hyzs/anchor_task/hyzs_bulb_0010.png",
			"hyzs/anchor_task/hyzs_bulb_0011.png",
			"hyzs/anchor_task/hyzs_bulb_0012.png",
			"hyzs/anchor_task/hyzs_bulb_0013.png",
			"hyzs/anchor_task/hyzs_bulb_0014.png",
			"hyzs/anchor_task/hyzs_bulb_0015.png",
			"hyzs/anchor_task/hyzs_bulb_0016.png",
			"hyzs/anchor_task/hyzs_bulb_0017.png",
			"hyzs/anchor_task/hyzs_bulb_0018.png",
			"hyzs/anchor_task/hyzs_bulb_0019.png",
			"hyzs/anchor_task/hyzs_bulb_0020.png",
			"hyzs/anchor_task/hyzs_bulb_0021.png",
			"hyzs/anchor_task/hyzs_bulb_0022.png",
			"hyzs/anchor_task/hyzs_bulb_0023.png",
			"hyzs/anchor_task/hyzs_bulb_0024.png",
			"hyzs/anchor_task/hyzs_bulb_0025.png"
	};

	public CustomTextBannerView mTipsBanner;
	public CustomTextBannerView mSpecialBanner;
	/**
	 * Holds one entry per message passed to showTips; hideRunnable polls one entry per run, and
	 * the special banner is cleared only when this queue is empty.
	 */
	public ArrayDeque<String> mMsgQueue = new ArrayDeque<>();
	/**
	 * Created in init and cleared all at once by hideRunnable, not one item per poll, so the
	 * special banner keeps rotating through every queued message until the queue drains.
	 */
	public ArrayList<TextItem> mSpecialMsgList;
	/**
	 * Created lazily by updatePrizeList; refreshPrizeDisplay reads its size whenever the view is
	 * unfolded, so updatePrizeList must have run by then.
	 */
	public ArrayList<TextItem> prizeList;
	public FrameAnimationImageView mSweepView;
	public TextView prizeText;
	public FrameAnimationImageView mBubbleView;
	public ConstraintLayout parentLayout;
	public ImageView mBubbleBgView;
	public AnchorTipsCallback callback;
	/**
	 * True while collapsed to the bubble; showTips and refreshPrizeDisplay return early, and
	 * hideRunnable leaves the tips banner hidden while it is set.
	 */
	public boolean folded = false;
	public ImageView arrowView;

	public void setCallback(AnchorTipsCallback callback) {
		this.callback = callback;
	}

	/**
	 * Current width of parentLayout in pixels. The ObjectAnimators in setFold animate the property
	 * named "tipWidth", which resolves to setTipWidth by reflection, so that setter's name must
	 * not change.
	 */
	public int tipWidth = DisplayUtil.dpToPx(258.0f);

	public ArrayList<TextItem> mTipList;

	/**
	 * Each run drops the oldest message. Example: three showTips calls leave three entries, and
	 * each call reposts this 10 s after itself; runs then leave 2, then 1, then 0 entries, and the
	 * third run, 30 s after the last call, hides and empties the special banner.
	 */
	public Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mMsgQueue.isEmpty()) {
				SafeQueues.poll(mMsgQueue);
			}
			if (!mMsgQueue.isEmpty()) {
				runOnMainThreadDelay(hideRunnable, 10000);
			} else {
				SafeLists.clear(mSpecialMsgList);
				mSpecialBanner.setVisibility(GONE);
				mSpecialBanner.setItems(new ArrayList<TextItem>());
				// Only brings the tips banner back when expanded; a folded strip keeps all text
				// hidden.
				if (!folded) {
					mTipsBanner.setVisibility(VISIBLE);
				}
			}
		}
	};

	/**
	 * Set once onItemSelected reaches the last tip position; after that no more tips are reported
	 * to the callback.
	 */
	public boolean tipsFinished = false;

	/**
	 * Index into mTipList of the next tip the timer will show; it only grows.
	 */
	public int tipIndex = 0;

	/**
	 * Posted on mHandler 10 s after showSweepAnimation expands the strip, to collapse it again;
	 * skipped if already folded.
	 */
	public Runnable foldRunnable = new Runnable() {
		@Override
		public void run() {
			if (!folded) {
				setFold(true);
			}
		}
	};

	/**
	 * With playany set, a folded strip is expanded for 10 s and then refolded; when expanded and
	 * auto-hide is on, the 10 s fold countdown restarts instead. Without playany a folded strip
	 * only plays the bubble. The sweep runs times * 3 loops, e.g. times = 2 gives 6 loops, about
	 * 22 s at 12 fps.
	 */
	public void showSweepAnimation(int times, boolean playany) {

		if (playany || !folded) {
			if (folded) {
				setFold(false);
				mHandler.postDelayed(foldRunnable, 10000);
			} else if (IxteRenUtil.shouldAutoHideTaskEntry()) {
				mHandler.removeCallbacks(foldRunnable);
				mHandler.postDelayed(foldRunnable, 10000);
			}
			startBubbleAnimation();
			mSweepView.setAnimationAssetName(sweepFrames);
			mSweepView.setFps(12.0);
			mSweepView.setInDensity(320);
			mSweepView.setLoopTime(times * 3);
			mSweepView.startAnimation();
			mSweepView.setVisibility(VISIBLE);
			mSweepView.setAnimationListener(new FrameAnimationImageView.AnimationListener() {
				@Override
				public void onAnimationStart() {

				}

				@Override
				public void onAnimationEnd() {
					// Resets the frame view when its loops end.
					mSweepView.reset();
				}
			});
		} else {
			if (folded) {
				startBubbleAnimation();
			}
		}

	}

	/**
	 * Walks every task; only tasks with iProgress at or above iTargetLevel count. Example:
	 * progress 5 and target 5 with iAwardPrize 0 inserts the task name at index 0 unless
	 * SafeLists.contains finds it already; the same task later reported with iAwardPrize 1 removes
	 * it. Other iAwardPrize values and unfinished tasks leave the list unchanged.
	 */
	public final void updatePrizeList(HashMap<Integer, CommonTaskInfo> taskInfos) {
		if (prizeList == null) {
			prizeList = new ArrayList<>();
		}
		CommonTaskInfo taskInfo;
		for (Integer taskId : SafeMaps.keySet(taskInfos)) {
			taskInfo = SafeMaps.get(taskInfos, taskId, null);
			if (taskInfo == null) {
				continue;
			}
			if (taskInfo.iProgress >= taskInfo.iTargetLevel) {
				TextItem prize = new TextItem(new SpannableStringBuilder(taskInfo.sName));
				if (taskInfo.iAwardPrize == 0 && !SafeLists.contains(prizeList, prize)) {
					SafeLists.addAt(prizeList, 0, prize);
				} else if (taskInfo.iAwardPrize == 1) {
					SafeLists.remove(prizeList, prize);
				}
			}
		}
		L.info("NewAnchorTipsContainer","updatePrizeList:"+prizeList.size());
	}

	/**
	 * A non-empty prize list replaces the tips banner and arrow with prizeText and the special
	 * banner listing all prizes; an empty list reverses that and clears the special banner's
	 * items. Does nothing while folded.
	 */
	public final void refreshPrizeDisplay() {
		if(folded)
			return;
		if (prizeList.size() > 0) {
			mTipsBanner.setVisibility(GONE);
			prizeText.setVisibility(VISIBLE);
			arrowView.setVisibility(GONE);

			mSpecialBanner.setVisibility(VISIBLE);
			// Limit equals the item count so every prize is part of the rotation.
			mSpecialBanner.setLimitSize(prizeList.size());
			// A fresh ArrayList copy is passed, so later edits to prizeList do not touch the list
			// object handed to the banner.
			mSpecialBanner.setItems(new ArrayList<>(prizeList));
		} else {
			arrowView.setVisibility(VISIBLE);
			mTipsBanner.setVisibility(VISIBLE);
			prizeText.setVisibility(GONE);

			mSpecialBanner.setVisibility(GONE);
			mSpecialBanner.setItems(new ArrayList<TextItem>());
		}
	}

	/**
	 * Ignored while prizes occupy the strip or while folded. Each accepted call restarts the 10 s
	 * hide countdown, so it counts from the newest message.
	 */
	@Override
	public void showTips(String content) {
		if (prizeText.getVisibility() == VISIBLE) {
			return;
		}
		if (folded) {
			return;
		}

		L.info("NewAnchorTipsContainer", "showSpecialMsg: " + content);
		// hideRunnable only reposts itself while the queue has entries, so an empty queue means
		// there is no pending run from it to cancel.
		if (!mMsgQueue.isEmpty()) {
			removeRunnable(hideRunnable);
		}
		runOnMainThreadDelay(hideRunnable, 10000);

		mTipsBanner.setVisibility(GONE);

		SafeQueues.offer(mMsgQueue, content);

		mSpecialBanner.setVisibility(VISIBLE);
		// The list grows with each message and the banner's limit follows its size, so all queued
		// messages rotate together.
		SafeLists.add(mSpecialMsgList, new TextItem(new SpannableStringBuilder(content)));
		mSpecialBanner.setLimitSize(mSpecialMsgList.size());
		mSpecialBanner.setItems(new ArrayList<>(mSpecialMsgList));

	}

	@Override
	public void onItemShow(TextItem item, int position) {
	}

	/**
	 * Forwards item taps to parentLayout, whose listener is the one installed through the
	 * overridden setOnClickListener.
	 */
	@Override
	public void onItemClick(TextItem textItem, int position) {
		if (parentLayout != null) {
			parentLayout.performClick();
		}
	}

	public int getTipWidth() {
		return tipWidth;
	}

	public NewAnchorTipsContainer(Context context) {
		super(context);
	}

	public NewAnchorTipsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewAnchorTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * mTipsBanner must be found before loadSkillsAndTips runs, because that method sets items on
	 * it; mSpecialMsgList is also first created here.
	 */
	@Override
	public void init() {
		UIUtils.inflate(getContext(), R.layout.hyzs_new_anchor_tips_container, this, true);
		mTipsBanner = (CustomTextBannerView) findViewById(R.id.tbv_tips);
		mTipsBanner.setItemOnClickListener(this);
		mTipsBanner.setMarqueeEnable(false);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		arrowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				performClick();
			}
		});
		mSpecialBanner = (CustomTextBannerView) findViewById(R.id.mtv_sp);
		mSpecialBanner.setItemOnClickListener(this);
		mSpecialBanner.setMarqueeEnable(false);

		mSpecialMsgList = new ArrayList<>();
		mSweepView = (FrameAnimationImageView) findViewById(R.id.fiv_sweep);
		prizeText = (TextView) findViewById(R.id.mtv_prize);
		mBubbleView = (FrameAnimationImageView) findViewById(R.id.fiv_bubble);
		mBubbleBgView = (ImageView) findViewById(R.id.iv_bubble_bg);
		parentLayout = (ConstraintLayout) findViewById(R.id.cl_parent);

		loadSkillsAndTips();

	}

	/**
	 * Reports the tip at the selected banner position to the callback. Returns before touching
	 * tipsFinished when tips are absent, already finished or no callback is set. Example: with 3
	 * tips, selecting position 2 sets tipsFinished and stops later reports.
	 */
	@Override
	public void onItemSelected(int position) {
		if (mTipList == null || mTipsBanner == null || tipsFinished) {
			return;
		}
		if (callback != null) {
			callback
					.onTipsShow("Tips:" + SafeLists.get(mTipList, position, null).getText().toString());
		} else {
			return;
		}

		if (position == mTipList.size() - 1) {
			tipsFinished = true;
		}

	}

	/**
	 * Removes pending fold, token-tagged and tip-timer callbacks so none of them run against a
	 * detached view.
	 */
	@Override
	public void onDetachedFromWindow() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(NewAnchorTipsContainer.this);
			mHandler.removeCallbacks(foldRunnable);
		}
		if (mTipsTimer != null) {
			removeRunnable(mTipsTimer);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Each resume collapses the strip at once, without animation, when auto-hide of the task entry
	 * is on.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (IxteRenUtil.shouldAutoHideTaskEntry()) {
			setFoldImmediately(true);
		}
	}

	@Override
	public NewAnchorTipsPresenter createPresenter() {
		return new NewAnchorTipsPresenter(this,this);
	}

	public boolean isFolded() {
		return folded;
	}

	/**
	 * Folding hides all text first, shrinks the width from 258 dp to 60 dp over 500 ms, and only
	 * when the animation ends swaps to the bubble background and the 82 dp bubble layout.
	 * Unfolding applies the 44 dp expanded layout at once, grows the width back, and refreshes the
	 * prize display when the animation ends.
	 */
	public void setFold(boolean fold) {
		L.debug("NewAnchorTipsContainer", "setFold:" + fold);
		this.folded = fold;
		if (fold) {
			mTipsBanner.setVisibility(GONE);
			prizeText.setVisibility(GONE);
			arrowView.setVisibility(GONE);
			mSpecialBanner.setVisibility(GONE);
			ObjectAnimator showAnimator = ObjectAnimator
					.ofInt(NewAnchorTipsContainer.this,
							"tipWidth", DisplayUtil.dpToPx(258.0f), DisplayUtil.dpToPx(60.0f));
			showAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mSweepView.setVisibility(GONE);
					mBubbleBgView.setVisibility(VISIBLE);
					MarginLayoutParams layoutParams = (MarginLayoutParams) parentLayout
							.getLayoutParams();
					layoutParams.height = DisplayUtil.dpToPx(82.0f);
					layoutParams.topMargin = DisplayUtil.dpToPx(0.0f);
					layoutParams.leftMargin = DisplayUtil.dpToPx(0.0f);
					parentLayout.setLayoutParams(layoutParams);
					MarginLayoutParams bubbleLayoutParams = (MarginLayoutParams) mBubbleView
							.getLayoutParams();
					bubbleLayoutParams.bottomMargin = DisplayUtil.dpToPx(22.0f);
					bubbleLayoutParams.leftMargin = DisplayUtil.dpToPx(8.0f);
					mBubbleView.setLayoutParams(bubbleLayoutParams);
				}
			});
			showAnimator.setDuration(500);
			showAnimator.start();
			return;
		}
		mSweepView.setVisibility(VISIBLE);
		mBubbleBgView.setVisibility(GONE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) parentLayout.getLayoutParams();
		layoutParams.height = DisplayUtil.dpToPx(44.0f);
		layoutParams.topMargin = DisplayUtil.dpToPx(10.0f);
		layoutParams.leftMargin = DisplayUtil.dpToPx(12.0f);
		parentLayout.setLayoutParams(layoutParams);
		MarginLayoutParams bubbleLayoutParams = (MarginLayoutParams) mBubbleView.getLayoutParams();
		bubbleLayoutParams.bottomMargin = DisplayUtil.dpToPx(0.0f);
		bubbleLayoutParams.leftMargin = DisplayUtil.dpToPx(0.0f);
		mBubbleView.setLayoutParams(bubbleLayoutParams);

		ObjectAnimator showAnimator = ObjectAnimator
				.ofInt(NewAnchorTipsContainer.this, "tipWidth", DisplayUtil.dpToPx(60.0f),
						DisplayUtil.dpToPx(258.0f));
		showAnimator.setDuration(500);
		showAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				refreshPrizeDisplay();
			}
		});
		showAnimator.start();
	}

	/**
	 * Reaches the same end states as setFold but writes the width directly, with no animator and
	 * no delay.
	 */
	public void setFoldImmediately(boolean fold) {
		L.debug("NewAnchorTipsContainer", "setFoldImmediately:" + fold);
		this.folded = fold;
		if (fold) {
			mTipsBanner.setVisibility(GONE);
			prizeText.setVisibility(GONE);
			arrowView.setVisibility(GONE);
			mSpecialBanner.setVisibility(GONE);
			mSweepView.setVisibility(GONE);
			mBubbleBgView.setVisibility(VISIBLE);
			MarginLayoutParams layoutParams = (MarginLayoutParams) parentLayout.getLayoutParams();
			layoutParams.height = DisplayUtil.dpToPx(82.0f);
			layoutParams.topMargin = DisplayUtil.dpToPx(0.0f);
			layoutParams.leftMargin = 0;
			layoutParams.width = DisplayUtil.dpToPx(60.0f);
			parentLayout.setLayoutParams(layoutParams);
			MarginLayoutParams bubbleLayoutParams = (MarginLayoutParams) mBubbleView
					.getLayoutParams();
			bubbleLayoutParams.bottomMargin = DisplayUtil.dpToPx(22.0f);
			bubbleLayoutParams.leftMargin = DisplayUtil.dpToPx(8.0f);
			mBubbleView.setLayoutParams(bubbleLayoutParams);
			return;
		}

		mSweepView.setVisibility(VISIBLE);
		mBubbleBgView.setVisibility(GONE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) parentLayout.getLayoutParams();
		layoutParams.height = DisplayUtil.dpToPx(44.0f);
		layoutParams.topMargin = DisplayUtil.dpToPx(10.0f);
		layoutParams.leftMargin = DisplayUtil.dpToPx(12.0f);
		layoutParams.width = DisplayUtil.dpToPx(258.0f);
		parentLayout.setLayoutParams(layoutParams);
		MarginLayoutParams bubbleLayoutParams = (MarginLayoutParams) mBubbleView.getLayoutParams();
		bubbleLayoutParams.bottomMargin = DisplayUtil.dpToPx(0.0f);
		bubbleLayoutParams.leftMargin = DisplayUtil.dpToPx(0.0f);
		mBubbleView.setLayoutParams(bubbleLayoutParams);
		refreshPrizeDisplay();

	}

	/**
	 * Clicks are routed to parentLayout rather than this container; parentLayout is null until
	 * init runs.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		parentLayout.setOnClickListener(onClickListener);
	}

	/**
	 * Called by the animators on every frame; writes the new width into parentLayout's layout
	 * params so the strip resizes.
	 */
	public void setTipWidth(int tipWidth) {
		this.tipWidth = tipWidth;
		ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
		params.width = tipWidth;
		parentLayout.setLayoutParams(params);
	}

	public ArrayList<TextItem> skillItems;

	/**
	 * Requires setCallback to have been called, since callback is used directly; a null map leaves
	 * the prize list and display unchanged.
	 */
	public void refreshPrizes() {
		HashMap<Integer, CommonTaskInfo> infos = callback.getTaskInfos();
		if (infos == null) {
			return;
		}
		updatePrizeList(infos);
		refreshPrizeDisplay();
	}

	/**
	 * getTaskInfos supplies the map that refreshPrizes passes to updatePrizeList; onTipsShow
	 * receives each selected tip with a "Tips:" prefix.
	 */
	public interface AnchorTipsCallback {
		void onTipsShow(String content);

		HashMap<Integer,CommonTaskInfo> getTaskInfos();
	}

	/**
	 * The tips banner always shows a single skills string. For non-game channels, tips come from a
	 * setting holding JSON with a "tip_list" array of strings, each turned into a TextItem. An
	 * empty setting leaves mTipList null; a parse error is logged and the timer is not started.
	 */
	public final void loadSkillsAndTips() {

		skillItems = new ArrayList<>();
		SafeLists.add(skillItems,
				new TextItem(new SpannableStringBuilder(getResources()
						.getString(R.string.hyzs_new_anchor_skills))));
		mTipsBanner.setLimitSize(skillItems.size());
		mTipsBanner.setItems(new ArrayList<>(skillItems));

		if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
			// 不显示Tips
			L.info("NewAnchorTipsContainer","game type has no tips");
			return;
		}
		Property<String> ixteRenTips = IxteRenSettings.newAnchorTips;
		if (TextUtils.isEmpty(ixteRenTips.get())) {
			return;
		}
		try {
			// Created before parsing, so a failure partway leaves an empty or partly filled list
			// instead of null.
			mTipList = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(ixteRenTips.get());
			JSONArray jsonArray = jsonObject.getJSONArray("tip_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				SafeLists.add(mTipList, new TextItem(new SpannableStringBuilder(jsonArray.getString(i))));
			}
			L.info("NewAnchorTipsContainer","initTips runOnMainThreadDelay 300000");
			startTipsTimer();
		} catch (Exception e) {
			L.error(e.getMessage());
		}
	}

	/**
	 * Created once on first use and reused. Example with 3 tips: they are shown at 5, 10 and 15
	 * minutes; the run at 20 minutes finds tipIndex 3 not below the size and stops.
	 */
	public Runnable mTipsTimer = null;

	public final void startTipsTimer(){
		L.info("NewAnchorTipsContainer","runTipsTimer:" + tipIndex);
		if (mTipsTimer == null) {
			mTipsTimer = new Runnable() {
				@Override
				public void run() {
					if (mTipList != null) {
						if (tipIndex < mTipList.size()) {
							showTips(SafeLists.get(mTipList, tipIndex, null).getText().toString());
							tipIndex++;
							L.info("NewAnchorTipsContainer","mTipsTimer run");
							startTipsTimer();
						} else {
							L.info("NewAnchorTipsContainer","mTipsTimer: tipIndex>=mTipList.size() ");
							removeRunnable(mTipsTimer);
						}
					} else {
						L.info("NewAnchorTipsContainer","mTipsTimer:mTipList == null ");
						removeRunnable(mTipsTimer);
					}
				}
			};
		}
		// 300000 ms is five minutes between tips.
		runOnMainThreadDelay(mTipsTimer,300000);
	}

	/**
	 * Plays only while the bubble view is visible: three passes of 25 frames at 12 fps, about 6.25
	 * s, then the view resets.
	 */
	public void startBubbleAnimation() {
		if(mBubbleView.getVisibility() == VISIBLE){
			mBubbleView.setAnimationAssetName(bulbFrames);
			mBubbleView.setInDensity(320);
			mBubbleView.setFps(12.0);
			mBubbleView.setLoopTime(3);
			mBubbleView.startAnimation();
			mBubbleView.setAnimationListener(new FrameAnimationImageView.AnimationListener() {
				@Override
				public void onAnimationStart() {

				}

				@Override
				public void onAnimationEnd() {
					mBubbleView.reset();
				}
			});
		}

	}
}
