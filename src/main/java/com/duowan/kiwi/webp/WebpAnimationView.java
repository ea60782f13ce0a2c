/*
 * Shows queued gift notifications one at a time as an animated WebP over a sender panel.
 * addWebpAnimation appends to a queue capped at 50 and starts loop() once. loop() takes the head
 * and posts showBigGiftAnim to the main thread, which fills in the avatar, sender text and repeat
 * count, sets the background and starts the surface view on the gift's file. onEnd, or onLoadFail
 * after 3000 ms, calls loop() again, and an empty queue or a running public-screen effect makes
 * loop() retry every 100 ms. The view's monitor guards the queue.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.FileUtils;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.time.GiftTimeAnimation;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.live.living.LiveEvent.ShowUserInfo;
import com.duowan.live.one.module.props.prop.PropItem;
import com.dallevex.live.props.R;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.live.utils.image.AvatarImageLoader;

import java.util.LinkedList;

public class WebpAnimationView extends RelativeLayout implements View.OnClickListener,Listener{

	private static final String TAG = "propsservice/webp/WebpAnimationView";
	private static final int MAX_QUEUE_SIZE = 50;//队列的最大值

	private ImageView mGBImageView;
	private NobleAvatarView mCircleImageView;
	private TextView mSendInfoTV;
	private WebpAnimSurfaceDecodeView mWebpAnimImageView;
	private Handler mHandler;
	private GamePacket.SendItemSuccess mData = null;
	private TextView mGiftLoadFailedPrompt;
	private LinearLayout mGiftContainerLL;
	private LinearLayout mGiftContainerOutLL;
	private boolean mIsPaused = true;
	/**
	 * Set on the first queued item; after that loop() keeps itself going through onEnd, onLoadFail
	 * or its 100 ms retry, so later adds only enqueue.
	 */
	private boolean mIsRenderThreadStarted = false;
	private LinkedList<GamePacket.SendItemSuccess> mWebpList = new LinkedList<>();
	private DefaultWebpViewBind mWebpViewBind;
    /**
     * Set through publicScreenBitEffectNotify; while true, loop() leaves the queue untouched and
     * retries every 100 ms.
     */
    private boolean publicScreenBigEffectShowing = false;

	/**
	 * Constructor of <code>WebpAnimationView</code>.
	 * 
	 * @param context
	 */
	public WebpAnimationView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The constructor used by the LayoutInflater
	 * 
	 * @param context
	 * @param attrs
	 */
	public WebpAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Constructor with a default style
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WebpAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	/**
	 * Initialize components
	 *
	 */
	private void init(final Context context) {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(context);
		    inflater.inflate(R.layout.new_webp_animation_view, this, true);

		    // Bound to the main looper, so every UI change posted from loop() and the load
		    // callbacks runs on the UI thread whatever thread calls them.
		    mHandler = new Handler(Looper.getMainLooper());

			mGBImageView  			= (ImageView)findViewById(R.id.iv_big_gift_bg);
			mCircleImageView 		= (NobleAvatarView)findViewById(R.id.iv_big_gift_icon);
			mCircleImageView.setOnClickListener(this);
			mSendInfoTV 			= (TextView)findViewById(R.id.tv_big_gift_name);
			mGiftContainerLL 		= (LinearLayout)findViewById(R.id.ll_big_gift_repeat_number);
			mGiftContainerOutLL 	= (LinearLayout)findViewById(R.id.ll_big_gift);
			mGiftLoadFailedPrompt 	= (TextView)findViewById(R.id.tv_big_gift_load_failed_prompt);

			mGiftContainerOutLL.setVisibility(View.INVISIBLE);
            mGiftContainerLL.setVisibility(View.INVISIBLE);

		    mWebpAnimImageView = (WebpAnimSurfaceDecodeView)findViewById(R.id.webpAnimImageView);
		    mWebpAnimImageView.setListener(this);
		}
	}

	public void onResume() {
		mWebpAnimImageView.onResume();
	}

	public void onPause() {
		// Clears under the same lock as addWebpAnimation and loop, so pending gifts are dropped
		// rather than shown after resume.
		mWebpAnimImageView.onPause();
		synchronized (this) {
			mWebpList.clear();
		}
	}

	/**
	 * close the view render thread
	 */
	public void close() {
		mWebpAnimImageView.stopAnimation();
		mWebpList.clear();
		// Removing the pending retry stops the 100 ms polling of loop().
		mHandler.removeCallbacks(mLoopRunnable);
	}
    
	public synchronized void addWebpAnimation(final GamePacket.SendItemSuccess notify) {
		// At 50 queued items a new notification is dropped silently rather than replacing an older
		// one.
		if (mWebpList.size() >= MAX_QUEUE_SIZE) {
			return;
		}
		mWebpList.add(notify);

		if (!mIsRenderThreadStarted) {
			loop();
			mIsRenderThreadStarted = true;
		}
	}
	
	private void sleepMilli(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Show the Big-Gift animation
	 * 
	 * @param notify
	 */
	private void showBigGiftAnim(final GamePacket.SendItemSuccess notify) {

		L.info(TAG, "showBigGiftAnim mSenderUid=%d mItemType=%d", notify.mSenderUid, notify.mItemType);
		boolean webpFilePathValidFetched = false;
		// A null, empty or nonexistent path is only logged here; the panel is still filled in, and
		// onLoadFail below shows the prompt and moves on after 3000 ms.
		String webpFilePath = PropsMgr.instance().getWebPPath(notify.mItemType);
		if (!(webpFilePath == null || webpFilePath.length() < 1) && FileUtils.isFileExisted(webpFilePath)) {
				webpFilePathValidFetched = true;
		}

		if (!webpFilePathValidFetched) {
			L.error(TAG, "showBigGiftAnim webp file not found " + webpFilePath);
		}

		// Set The animation view information
		mData = notify;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mGiftContainerOutLL.setVisibility(View.VISIBLE);
		        mGiftContainerLL.setVisibility(View.VISIBLE);
		        if(FP.empty(notify.mSenderIcon)){
					mCircleImageView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
				}else{
					AvatarImageLoader.loadAvatar(mCircleImageView.getAvatarImageView(), notify.mSenderIcon, R.drawable.default_photo_circle);
				}
		        mCircleImageView.setNobleLevel(notify.mNobleLevel);
		        // This replaces the view itself as the avatar's click listener, so once a gift has
		        // been shown onClick no longer receives avatar clicks.
		        mCircleImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArkUtils.call(new ShowUserInfo(notify.mSenderUid, notify.mSenderNick, notify.mSenderIcon, notify.mNobleLevel));
					}
				});
		        if (mWebpViewBind == null) {
		        	mWebpViewBind = new DefaultWebpViewBind();
		        }
				mWebpViewBind.setGiftInfo(notify, mSendInfoTV);
		        mSendInfoTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArkUtils.call(new ShowUserInfo(notify.mSenderUid, notify.mSenderNick, notify.mSenderIcon, notify.mNobleLevel));
					}
				});
		        // The repeat count is groups times items, e.g. 3 groups of 10 show 30.
		        GiftTimeAnimation.addRepeatView(mGiftContainerLL, notify.mItemGroup * notify.mItemCount);
		        
			}
		});
		
		if (!webpFilePathValidFetched) {
			onLoadFail();
		} else {

			// Load the background picture of the animation
			final Bitmap bitmap = PropsMgr.getGiftAnimBackground(notify.mItemType);
			if (bitmap != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mGBImageView.setImageBitmap(bitmap);
						Animation anim = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.big_gift_bg_action);
						anim.setFillAfter(true);
						mGBImageView.startAnimation(anim);
						mGBImageView.setVisibility(View.VISIBLE);
					}
				});
			}
			
			// Load the webp animation
			showWebpAnim(webpFilePath);
		}
	}
	
	/**
	 * Show the load failed prompt
	 *
	 */
	private void showLoadFailPrompt() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mGiftLoadFailedPrompt.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Show the webp animation
	 * 
	 * @param filePath
	 */
	private void showWebpAnim(String filePath) {
		// Hands off to the surface view, which reports back through this view's Listener methods
		// registered in init.
		mWebpAnimImageView.startAnimation(filePath);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onData(Bitmap bitmap) {
	}
	
	@Override
	public void onLoadFail() {

		// The failure prompt is hidden after 3000 ms, and loop() is then called to take the next
		// queued item.
		showLoadFailPrompt();

		// hideInfoView posts to the same handler, so the panel hides before the runnable that
		// loop() posts for the next gift.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideInfoView();
				loop();
			}
		}, 3000);
	}

	@Override
	public void onLoadSuccess(int w, int h) {

	}

	@Override
	public void onEnd() {
		// Runs when the surface view finishes; hiding first and then calling loop() queues the
		// next gift after the hide.
		hideInfoView();
		loop();
	}
	
	private Runnable mLoopRunnable = new Runnable() {
		@Override
		public void run() {
			loop();
		}
	};
	
	/**
	 * The main loop to show animations
	 *
	 */
	private synchronized void loop() {
		if (publicScreenBigEffectShowing || mWebpList.isEmpty()) {
			// Once started, loop() keeps posting itself for as long as there is nothing to show,
			// until close() removes the callback.
			mHandler.postDelayed(mLoopRunnable, 100);
			return;
		}
		
		final GamePacket.SendItemSuccess notify = mWebpList.get(0);
		try {
			// remove(Object) drops the first element equal to notify, which is the head just read.
			mWebpList.remove(notify);
		} catch (Exception e) {
			L.error(e.toString());
		}

		// Load the animation of the type of gift set as being notified
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// With the next queued gift of the same item type the background keeps its
				// animation and visibility; otherwise it is cleared and hidden before the new gift
				// is shown.
				boolean isDiffrentID = true;
				
				try {
					synchronized (WebpAnimationView.this) {
						if (!mWebpList.isEmpty()) {
							GamePacket.SendItemSuccess data = mWebpList.getFirst();
							isDiffrentID = notify.mItemType == data.mItemType ? false : true;
						}
					}
				} catch (Exception e) {
					isDiffrentID = true;
				}
				
				if (isDiffrentID) {
					mGBImageView.clearAnimation();
					mGBImageView.setVisibility(View.INVISIBLE);
				}

				// empty the view 
				hideInfoView();
				
				// Runs on the main thread because this runnable was posted to mHandler.
				showBigGiftAnim(notify);
			}
		});
	}

	private void hideInfoView() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mGiftLoadFailedPrompt.setVisibility(View.INVISIBLE);
					mGiftContainerOutLL.setVisibility(View.INVISIBLE);
					mGiftContainerLL.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_big_gift_icon) {
			// Sends the user-info event for the gift held in mData.
			ArkUtils.send(new ShowUserInfo(mData.mSenderUid, mData.mSenderNick, mData.mSenderIcon, mData.mNobleLevel));
		}
	}

	public void setWebpViewBind(DefaultWebpViewBind webpViewBind){
		mWebpViewBind = webpViewBind;
	}


	/**
	 * 控制大礼物特效是否现在的信号变化
	 */
	public static class LivingPublicScreenBigEffectStatus{
		public boolean isRunning;

		public LivingPublicScreenBigEffectStatus(boolean isRunning){
			this.isRunning = isRunning;
		}

	}

	@IASlot(executorID = 1)
	public void publicScreenBitEffectNotify(LivingPublicScreenBigEffectStatus notify){
		// Only stores the flag; loop() reads it on its next run.
		publicScreenBigEffectShowing = notify.isRunning;
	}

	/**
	 * Builds the sender line; a subclass can override getGiftInfo and be installed through
	 * setWebpViewBind before the first gift is shown.
	 */
	public static class DefaultWebpViewBind {
	    public void setGiftInfo(GamePacket.SendItemSuccess notify, TextView text) {
	        String info = getGiftInfo(notify);
	        text.setText(info);
	    }
	    
	    protected String getGiftInfo(final GamePacket.SendItemSuccess notify){
	        // The nickname is cut by limitLength to 10, then a space and the send_prop string,
	        // then the prop name; an unknown item type appends its number instead, e.g. type 20
	        // ends the text with "20".
	        String info = StringUtils2.limitLength(notify.mSenderNick, 10) + " " + ArkValue.gContext.getResources().getString(
	                R.string.send_prop);
			PropItem prop = PropsMgr.instance().getProp(notify.mItemType);
			if (prop != null) {
	            info += prop.getName();
	        } else {
	            info += notify.mItemType;
	        }
	        return info;
	    }
	}
}
