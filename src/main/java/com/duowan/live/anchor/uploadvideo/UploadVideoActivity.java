/*
 * Shows an anchor's videos on up to three swipeable pages (live excerpts, uploading or reviewing,
 * published) and drives local uploads. onCreate builds the presenter, sets the layout, starts the
 * upload service and calls initViews, which creates the pager adapter; the adapter's constructor
 * then calls retryConnect. retryConnect sends list requests through ArkUtils.send, and the @IASlot
 * methods record each reply in a RequestStatus field; checkHasData then picks the has-video or
 * no-video pane once every status has left Init. UploadVideoService is bound through one shared
 * UploadServiceConnection. Its upload callbacks arrive in the UploadListener methods, which update
 * VideoIsUploadingContainer.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.def.Event;
import com.duowan.auk.event.IAEvent;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.VideoSelector;
import com.duowan.live.anchor.uploadvideo.container.VideoHasUploadedAdapter;
import com.duowan.live.anchor.uploadvideo.container.VideoHasUploadedContainer;
import com.duowan.live.anchor.uploadvideo.container.VideoIsUploadingAdapter;
import com.duowan.live.anchor.uploadvideo.container.VideoIsUploadingContainer;
import com.duowan.live.anchor.uploadvideo.container.VideoLivePointContainer;
import com.duowan.live.anchor.uploadvideo.task.GetVideoCoverTask;
import app.upload.UploadServiceHelper;
import com.duowan.live.anchor.uploadvideo.task.UploadVideoTask;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LiveVideoAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;
import com.yy.hymedia.utils.FP;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadVideoActivity extends BaseActivity implements UploadVideoService.UploadListener, View.OnClickListener,
        VideoHasUploadedAdapter.Listener, VideoIsUploadingAdapter.Listener{

    private static final String TAG = "UploadVideoActivity";

    /**
     * Request codes for startActivityForResult; onActivityResult sends VIDEO_PICK and
     * CAMERA_CAPTURE results to onGetVideoInfo and EDIT_VIDEO_INFO results to onEditVideoInfo.
     */
    public static final int VIDEO_PICK = 0;
    public static final int CAMERA_CAPTURE = 1;
    public static final int EDIT_VIDEO_INFO = 2;

    /**
     * Page indexes into the pager. initViews reassigns them: 0/1/2 when Properties.enableLanleVia
     * is on, else -1/0/1, so no page matches LIVE_POINT. They are static, so their current values
     * are shared with any other code that reads them.
     */
    public static int LIVE_POINT =0;
    public static int IS_UPLOADING = 1;
    public static int HAS_UPLOADED = 2;
    /**
     * Index last passed to switchPage; it stays -1 until initViews makes the first switchPage
     * call.
     */
    public int mCurrentItemId = -1 ;
    /**
     * Extensions accepted by isSupport, each with its leading dot and in lower case, because they
     * are compared to the output of getSuffix with equals.
     */
    private static final String[] VIDEO_SUPPORT_ARRAY = {".wmv", ".avi", ".rm",
            ".rmvb", ".mpg", ".mpeg", ".3gp", ".mov", ".mp4", ".mkv", ".flv", ".ts", ".webm"};

    /**
     * Outcome of one list request: Init means no reply yet, HasData means a non-empty list came
     * back, NoData means an empty one.
     */
    public enum RequestStatus{

        Init(-1),
        HasData(0),
        NoData(1) ;
        private int value = -1;
        RequestStatus(int value){
            this.value = value;
        }
    };

    private TextView mTvBack;
    private TextView mTvUpload;

    private Button mBtnLivePoint;
    private View mTabLivePoint;
    private Button mBtnIsUploading;
    private View mTabIsUploading;
    private Button mBtnHasUploaded;
    private View mTabHasUploaded;

    private LinearLayout mLlNoNetwork;
    private TextView mTvRetryConnect;
    private View mProgressView;

    private LinearLayout mLlHasVideo;
    private LinearLayout mLlNoVideo;
    private TextView mTvUploadVideo;

    private ViewPager mViewPager;

    /**
     * One status per request source: local upload tasks from the service, reviewing list, failed
     * list, published list and live point list. checkHasData waits until all five have left Init.
     */
    private RequestStatus mClientReqStatus = RequestStatus.Init;
    private RequestStatus mReviewingReqStatus = RequestStatus.Init;
    private RequestStatus mReviewFailedReqStatus = RequestStatus.Init;
    private RequestStatus mReleasedReqStatus = RequestStatus.Init;
    private RequestStatus mPointReqStatus = RequestStatus.Init ;

    /** 上传视频服务 */
    private UploadVideoService mUploadVideoService = null;
    private UploadVideoPresenter mPresenter = null;

    /**
     * Pager pages. Each is created once, in the adapter constructor, and the list-reply handlers
     * and upload callbacks check them for null before use.
     */
    private VideoLivePointContainer mVideoLivePointContainer = null ;
    private VideoIsUploadingContainer mVideoIsUploadingContainer = null;
    private VideoHasUploadedContainer mVideoHasUploadedContainer = null;

    /**
     * One connection object is reused for every bind. Each bind only swaps the one-shot listener
     * it forwards to.
     */
    private UploadServiceConnection mServiceConnection = new UploadServiceConnection();
    /**
     * Set when any bindService call returns true and cleared only by unbindService, so onDestroy
     * unbinds whenever at least one bind succeeded.
     */
    private boolean mServiceBound = false;

    /**
     * Keeps the tab highlight in step with swipes; page selection restyles the tabs without
     * sending a refresh request.
     */
    private class UploadVideoPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTitle(position,false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the container views themselves as pages. The order they are added in is the order of
     * the page indexes that initViews sets.
     */
    private class UploadVideoPagerAdpter extends PagerAdapter {

        /**
         * Holds the position most recently passed to instantiateItem.
         */
        private int mPagerNum;
        private ArrayList<View> mViewList = new ArrayList<>();

        /**
         * The live point page is added first and only when enableLanleVia is on, which is what
         * makes index 0 the live point page in that mode.
         */
        public UploadVideoPagerAdpter(Context mContext) {
            if (Properties.enableLanleVia.get()){
                if (mVideoLivePointContainer == null) {
                    mVideoLivePointContainer = new VideoLivePointContainer(UploadVideoActivity.this);
                    mViewList.add(mVideoLivePointContainer) ;
                }
            }
            if (mVideoIsUploadingContainer == null) {
                mVideoIsUploadingContainer = new VideoIsUploadingContainer(UploadVideoActivity.this, UploadVideoActivity.this);
                mViewList.add(mVideoIsUploadingContainer);
            }
            if (mVideoHasUploadedContainer == null) {
                mVideoHasUploadedContainer = new VideoHasUploadedContainer(UploadVideoActivity.this, UploadVideoActivity.this);
                mViewList.add(mVideoHasUploadedContainer);
            }

            // Calling retryConnect here starts the first load. It works because initViews has
            // already found the pane views and the progress view before it creates this adapter.
            retryConnect();
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the container views, so instantiateItem returns the view and identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached, not released, so the same container is shown again on the
            // next instantiateItem.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can only have one parent, so a page still attached elsewhere is detached
            // before it is added to the pager at index 0.
            try {
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent())
                            .removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when adding the view threw, so mPagerNum records every requested
                // position.
                mPagerNum = position;
            }
            return mViewList.get(position);
        }
    }

    /** 上传服务连接器 */
    public class UploadServiceConnection implements ServiceConnection {

        /**
         * One-shot callback supplied by the private bindService. It is called after
         * mUploadVideoService has been set, so it can use the service directly.
         */
        private ServiceConnection mListener = null;

        /**
         * Replaces any earlier listener, so only the latest bind request is notified on connect.
         */
        public void setlistener(ServiceConnection listener) {
            mListener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service and the activity's upload listener are only set up when the binder is an
            // UploadVideoService.UploadBinder. Any other binder leaves mUploadVideoService
            // unchanged.
            if (service != null && service instanceof UploadVideoService.UploadBinder) {
                mUploadVideoService = ((UploadVideoService.UploadBinder) service).getService();
                mUploadVideoService.setUploadListener(UploadVideoActivity.this);
            }

            // The forwarded listener is called even when the binder was not recognised, so
            // listeners must check mUploadVideoService themselves.
            if (mListener != null) {
                mListener.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaching the upload listener stops callbacks from reaching this activity after the
            // service connection is lost.
            if (mUploadVideoService != null) {
                mUploadVideoService.setUploadListener(null);
                mUploadVideoService = null;
            }

            if (mListener != null){
                mListener.onServiceDisconnected(name);
            }
        }

    }

    /**
     * Decides which pane to show. While any of the five statuses is still Init, both video panes
     * stay hidden.
     */
    private void checkHasData() {
        // Example: client NoData, reviewing NoData, failed NoData, published HasData, point
        // NoData. No status is Init, so the spinner stops, and because one is HasData the
        // has-video pane is shown.
        if(mClientReqStatus != RequestStatus.Init 
        		&& mReviewingReqStatus != RequestStatus.Init
        		&& mReviewFailedReqStatus != RequestStatus.Init
        		&& mReleasedReqStatus != RequestStatus.Init
        		&& mPointReqStatus != RequestStatus.Init)
        {
            stopProcess();
            mLlNoNetwork.setVisibility(View.GONE) ;

            // A single non-empty source is enough for the has-video pane; the no-video pane
            // appears only when all five came back empty.
            if( 
                     mClientReqStatus == RequestStatus.HasData 
                 ||  mReviewingReqStatus == RequestStatus.HasData
                 ||  mReviewFailedReqStatus == RequestStatus.HasData
                 ||  mReleasedReqStatus == RequestStatus.HasData
                 || mPointReqStatus == RequestStatus.HasData)
            {
                mLlHasVideo.setVisibility(View.VISIBLE) ;
                mLlNoVideo.setVisibility(View.GONE) ;
            }else{
                mLlHasVideo.setVisibility(View.GONE) ;
                mLlNoVideo.setVisibility(View.VISIBLE);
            }
        }else{
            mLlHasVideo.setVisibility(View.GONE) ;
            mLlNoVideo.setVisibility(View.GONE) ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created only once, and its lifecycle calls are forwarded from onPause,
        // onResume and onDestroy.
        if (mPresenter == null) {
            mPresenter = new UploadVideoPresenter(this);
            mPresenter.onCreate();
        }

        setContentView(R.layout.activity_upload_video);

        // The service is started before views are set up, so it keeps running independently of the
        // binds that this activity makes later.
        UploadServiceHelper.startUploadService();

        // initViews creates the pager adapter, and the adapter constructor calls retryConnect, so
        // this call also starts the first data load.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made by the private bindService; the no-argument unbindService
        // checks mServiceBound first.
        unbindService();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        Report.event("PageView/MyInformation/Video", "PV/我的/我的视频");
    }

    /**
     * Order matters here: the panes and progress view must be found before setAdapter, because the
     * adapter constructor calls retryConnect, which needs them.
     */
    private void initViews(){
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mTvUpload = (TextView) findViewById(R.id.tv_upload);
        mTvUpload.setOnClickListener(this);

        mLlHasVideo = (LinearLayout) findViewById(R.id.ll_has_video);
        mLlHasVideo.setVisibility(View.GONE);

        mLlNoVideo = (LinearLayout) findViewById(R.id.ll_no_video) ;
        mLlNoVideo.setVisibility(View.GONE);

        mTvUploadVideo = (TextView) findViewById(R.id.tv_upload_video);
        mTvUploadVideo.setOnClickListener(this);
        FrameLayout flLivePoint = (FrameLayout) findViewById(R.id.fl_live_point) ;
        mBtnLivePoint = (Button) findViewById(R.id.btn_live_point);
        mBtnLivePoint.setOnClickListener(this);
        mTabLivePoint = findViewById(R.id.tab_live_point) ;

        mBtnIsUploading = (Button) findViewById(R.id.btn_is_uploading);
        mBtnIsUploading.setOnClickListener(this);
        mTabIsUploading = findViewById(R.id.tab_is_uploading);

        mBtnHasUploaded = (Button) findViewById(R.id.btn_has_uploaded);
        mBtnHasUploaded.setOnClickListener(this);
        mTabHasUploaded = findViewById(R.id.tab_has_uploaded);

        mLlNoNetwork = (LinearLayout) findViewById(R.id.ll_no_network);
        // The starting visibility comes from the current network state; retryConnect, called next
        // through the adapter, sets it again.
        mLlNoNetwork.setVisibility(NetworkUtil.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
        mTvRetryConnect = (TextView) findViewById(R.id.tv_retry_connect);
        mTvRetryConnect.setOnClickListener(this);

        mProgressView = findViewById(R.id.progress_img);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With at most three pages, a limit of 2 keeps every page alive: from index 0 the farthest
        // page is index 2, which is two pages away, so no container is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new UploadVideoPagerListener());
        // Creating the adapter builds the containers and triggers retryConnect; the page constants
        // are only reassigned after this.
        mViewPager.setAdapter(new UploadVideoPagerAdpter(this));
        // This flag must agree with the adapter constructor, which adds the live point page under
        // the same flag, so that the constants match the page order.
        if(Properties.enableLanleVia.get()){
        	flLivePoint.setVisibility(View.VISIBLE);
        	LIVE_POINT = 0 ;
        	IS_UPLOADING = 1 ;
        	HAS_UPLOADED = 2 ;
        	switchPage(LIVE_POINT,false) ;
        }else{
        	flLivePoint.setVisibility(View.GONE);
        	// -1 matches no pager position, so the LIVE_POINT branches in switchTitle and onClick
        	// never select a real page in this mode.
        	LIVE_POINT = -1 ;
        	IS_UPLOADING = 0 ;
        	HAS_UPLOADED = 1 ;
        	switchPage(IS_UPLOADING,false) ;
        }
    }

    /**
     * When the network returns, the lists are reloaded. When it drops, only the no-network pane is
     * shown and the other panes are left as they are.
     */
    @IAEvent(invokeInMain = true, value = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean isNetwork) {
        // Returns early if the event arrives before initViews has bound the views.
        if( mLlNoNetwork == null ) {
            return;
        }

        if (!isNetwork) {
            mLlNoNetwork.setVisibility(View.VISIBLE);
        } else {
            retryConnect() ;
        }
    }

    /**
     * Sends four list requests, each for page 1 with up to 100 items. Replies arrive in
     * onGetVideolist (twice, reviewing and failed), onGetPublishedVideolist and onGetLanleViaList.
     */
    private void requestData(){
        ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Publisheing));
        ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Failed));

        ArkUtils.send(new AnchorInterface.GetPublishedVideolist(1, 100));
        
        ArkUtils.send(new AnchorInterface.GetLanleViaList(1, 100));
    }

    /**
     * Only SUCCESS replies are handled. After any other status the matching RequestStatus stays
     * Init, so the 5-second check in retryConnect shows the no-network pane.
     */
    @IASlot(executorID = 1)
    public void onGetVideolist(AnchorCallback.GetVideolist getVideolist){
        if (getVideolist != null) {
            switch (getVideolist.getStatus()) {
                case SUCCESS:
                    updateVideoList(getVideolist) ;
                    break;
            }
        }
    }

    /**
     * The reply's mState tells which request it answers: reviewing lists feed mReviewingReqStatus
     * and failed lists feed mReviewFailedReqStatus. Both go into the same uploading container.
     */
    private void updateVideoList(AnchorCallback.GetVideolist getVideolist){
        if (getVideolist != null){
            if ( getVideolist.mState == AnchorInterface.GetVideolist.State.Publisheing ){

            	// The status is recorded before the container update, so the pane choice can
            	// change even when the container is null.
            	mReviewingReqStatus = !FP.empty(getVideolist.mVideoDatas) ? RequestStatus.HasData : RequestStatus.NoData;
            	checkHasData();
                if (mVideoIsUploadingContainer != null) {
                    mVideoIsUploadingContainer.updateReviewvingDataList(getVideolist.mVideoDatas );
                }
            }else if ( getVideolist.mState == AnchorInterface.GetVideolist.State.Failed ){

            	mReviewFailedReqStatus =  !FP.empty(getVideolist.mVideoDatas) ? RequestStatus.HasData : RequestStatus.NoData;
            	checkHasData();
                if (mVideoIsUploadingContainer != null) {
                    mVideoIsUploadingContainer.updateFailedDataList(getVideolist.mVideoDatas);
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGetPublishedVideolist(AnchorCallback.GetPublishedVideolist getPublishedVideolist){
        if (getPublishedVideolist != null){

            // The published list fills the published container, and its emptiness sets
            // mReleasedReqStatus.
            mReleasedReqStatus = !FP.empty(getPublishedVideolist.mVideoItems) ?  RequestStatus.HasData : RequestStatus.NoData ;
            checkHasData() ;
            if (mVideoHasUploadedContainer != null) {
                mVideoHasUploadedContainer.updateUI(getPublishedVideolist.mVideoItems);
            }
        }
    }
    
    @IASlot(executorID = 1)
    public void onGetLanleViaList(AnchorCallback.GetLanleViaList getPointList){
    	 if (getPointList != null){

             // The point reply counts as having data when either of its two lists is non-empty. It
             // is recorded whether or not the live point page exists.
             mPointReqStatus = (!FP.empty(getPointList.mMyPointDatas)) || (!FP.empty(getPointList.mAutoPointDatas)) ?  RequestStatus.HasData : RequestStatus.NoData ;
             checkHasData() ;
             if (mVideoLivePointContainer != null) {
            	 mVideoLivePointContainer.updateUI(getPointList);
             }
         }
    }

    /**
     * 切换页并且刷新数据.
     */
    public void switchPage(int id,boolean refrush){
        // switchTitle runs first so that a refresh request goes out for the target tab.
        // setCurrentItem then triggers onPageSelected when the page changes, which restyles the
        // tabs again without a refresh.
        switchTitle(id,refrush);
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    /**
     * A selected tab gets a 2dp underline in one color resource, and other tabs get a 0.5dp line
     * in another. The LayoutParams are set again so the new height is applied.
     */
    private void setTabChecked(View v, boolean isCheck) {
        if (v != null) {
            v.getLayoutParams().height = (isCheck ? DensityUtil.dip2px(this, 2) : DensityUtil.dip2px(this, 0.5f));
            v.setLayoutParams(v.getLayoutParams());
            int color = getResources().getColor( isCheck ? R.color.color_ff9000 : R.color.color_e1e1e1 );
            v.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Every tab is reset to unselected first, so at most one ends up highlighted. An id that
     * matches no constant leaves all tabs unselected.
     */
    private void switchTitle(int id,boolean refresh){
    	mBtnLivePoint.setSelected(false);
    	setTabChecked(mTabLivePoint,false) ;
        mBtnIsUploading.setSelected(false);
        setTabChecked(mTabIsUploading,false) ;
        mBtnHasUploaded.setSelected(false);
        setTabChecked(mTabHasUploaded,false) ;
        // When refresh is true, only the lists behind the chosen tab are requested again, and
        // their replies update the panes through the same slots.
        if(id == LIVE_POINT){
        	mBtnLivePoint.setSelected(true);
        	setTabChecked(mTabLivePoint,true);
        	if(refresh){
        		ArkUtils.send(new AnchorInterface.GetLanleViaList(1, 100));
        	}
        }else if(id == IS_UPLOADING){
            mBtnIsUploading.setSelected(true);
            setTabChecked(mTabIsUploading,true) ;
            if(refresh){
                ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Publisheing));
                ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Failed));
            }
        }else if(id == HAS_UPLOADED){
            mBtnHasUploaded.setSelected(true);
            setTabChecked(mTabHasUploaded,true) ;
            if(refresh){
                ArkUtils.send(new AnchorInterface.GetPublishedVideolist(1, 100));
            }
        }
    }

    /**
     * Spins the progress view with one full turn per 1000 ms around its center, at constant speed,
     * repeating until stopProcess removes the animation.
     */
    private void showProcess()
    {
        if(mProgressView != null)
        {
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            mProgressView.setAnimation(animation);
            mProgressView.setVisibility(View.VISIBLE);
            animation.start();
        }
    }

    /**
     * Hides the spinner and detaches its animation so the infinite rotation ends.
     */
    private void stopProcess()
    {
        if(mProgressView != null)
        {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    /**
     * Reloads everything: shows the no-network pane when offline, otherwise starts the spinner,
     * resets four statuses, requests the lists and reads local tasks. It then checks the outcome
     * after five seconds.
     */
    private void retryConnect()
    {
    	// Guards calls made before initViews has found these panes.
    	if( mLlNoNetwork == null
    			|| mLlNoVideo == null
    			|| mLlHasVideo == null) 
        {
    		L.error( TAG, "mLlNoNetwork == null || mLlNoVideo == null || mLlHasVideo == null" );
            return;
        }
    	
        if (!NetworkUtil.isNetworkAvailable(this)) {
			mLlNoNetwork.setVisibility(View.VISIBLE);

			mLlHasVideo.setVisibility(View.GONE);
			mLlNoVideo.setVisibility(View.GONE);

			stopProcess();
		} else {
			mLlNoNetwork.setVisibility(View.GONE);

			mLlHasVideo.setVisibility(View.GONE);
			mLlNoVideo.setVisibility(View.GONE);

			// Clears any earlier rotation before showProcess starts a new one, so repeated retries
			// do not stack animations.
			mProgressView.clearAnimation();
			showProcess();

			// Four statuses go back to Init; mPointReqStatus keeps its last value, and the delayed
			// check below looks only at these four.
			mClientReqStatus = RequestStatus.Init;
			mReviewingReqStatus = RequestStatus.Init;
			mReviewFailedReqStatus = RequestStatus.Init;
			mReleasedReqStatus = RequestStatus.Init;

			requestData();

			// Without a bound service the local task count is read once the connection completes;
			// with one it is read right away. Either way mClientReqStatus leaves Init.
			if (mUploadVideoService == null) {
				bindService(new ServiceConnection() {

					@Override
					public void onServiceConnected(ComponentName name,
							IBinder service) {

						// Gives up if the container was never built or the binder was not an
						// UploadBinder, which leaves mClientReqStatus at Init.
						if (mVideoIsUploadingContainer == null
								|| mUploadVideoService == null) {
							return;
						}
						mClientReqStatus = !FP
								.empty(mUploadVideoService.getUploadVideoTasks()) ? RequestStatus.HasData
								: RequestStatus.NoData;
						checkHasData();

						mVideoIsUploadingContainer
								.updateClientDataList(mUploadVideoService
										.getUploadVideoTasks());

					}

					@Override
					public void onServiceDisconnected(ComponentName name) {

					}

				});

			} else {
				mClientReqStatus = !FP.empty(mUploadVideoService
						.getUploadVideoTasks()) ? RequestStatus.HasData
						: RequestStatus.NoData;
				checkHasData();

				mVideoIsUploadingContainer
						.updateClientDataList(mUploadVideoService
								.getUploadVideoTasks());
			}


            // After 5000 ms any of the four statuses still at Init is treated as a failed load:
            // the spinner stops and the no-network pane replaces both video panes.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProcess();
                    // Example: three lists replied but the published list request failed, so
                    // mReleasedReqStatus is still Init and the no-network pane is shown.
                    if(mClientReqStatus == RequestStatus.Init
                            || mReviewingReqStatus == RequestStatus.Init
                            || mReviewFailedReqStatus == RequestStatus.Init
                            || mReleasedReqStatus == RequestStatus.Init)
                    {
                        mLlNoNetwork.setVisibility(View.VISIBLE);
                        mLlHasVideo.setVisibility(View.GONE) ;
                        mLlNoVideo.setVisibility(View.GONE) ;
                    }else{
                        mLlNoNetwork.setVisibility(View.GONE) ;
                    }
                }
            },5*1000) ;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back :
                finish();
                break;
            case R.id.tv_retry_connect :
                retryConnect();
                break;
            // The title-bar button and the empty-state button start the same upload flow.
            case R.id.tv_upload:
            case R.id.tv_upload_video :
                Report.event("Click/MyInformation/Video/Upload", "点击/我的/我的视频/上传视频");
                uploadVideo();
                break;
            case R.id.btn_live_point :
            	
            	switchPage(LIVE_POINT,true);

                Report.event("click/liveExcerpt", "点击/直播节选" );
            	
            	break ;
            case R.id.btn_is_uploading :
                switchPage(IS_UPLOADING,true);

                Report.event("click/Local_upload", "点击/本地上传");
                break;
            case R.id.btn_has_uploaded:  
                switchPage(HAS_UPLOADED,true);

                Report.event("click/Published", "点击/已发布" );
                break;
            default:
                break;
        }
    }

    /**
     * Gates picking a video on the network type: none shows a toast, wifi opens the selector at
     * once, and any other type asks for confirmation at most once per calendar day.
     */
    private void uploadVideo() {
        String type = NetworkUtil.getNetWorkType( this );
        // Switching on a String uses equals, so only the exact values "none" and "wifi" skip the
        // default branch.
        switch (type) {
            case "none":
                ArkToast.show("没有网络连接，不能上传视频");
                break;
            case "wifi":
                new VideoSelector().show(getFragmentManager(), VideoSelector.TAG);
                break;
            default:
                // The stored time is compared to now by local year, month and day. Example: a
                // notice at 23:50 yesterday and now 00:05 gives different dates, so the dialog
                // appears. A stored 0 falls in 1970 and also shows it.
                long time = ChannelConfig.lastVideo234GNoticeTime();
                boolean isSameDay;
                Date oldDate = new Date(time);
                Date newDate = new Date(System.currentTimeMillis());
                isSameDay = (oldDate.getYear() == newDate.getYear()
                        && oldDate.getMonth() == newDate.getMonth()
                        && oldDate.getDate() == newDate.getDate());
                if (isSameDay) {
                    new VideoSelector().show(getFragmentManager(), VideoSelector.TAG);
                } else {
                    // Only the positive button continues to the selector; cancel simply closes the
                    // dialog, and cancelable(false) blocks dismissing it any other way.
                    new LiveVideoAlert.Builder(this)
                            .title(R.string.tips).message(R.string.upload_video_with_234g_confirm)
                            .negative(R.string.cancel).positive(R.string.confirm).cancelable(false)
                            .onClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (DialogInterface.BUTTON_POSITIVE == which) {
                                        new VideoSelector().show(getFragmentManager(), VideoSelector.TAG);
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included. Example: "/sdcard/a.b.mp4"
     * gives ".mp4", and a path with no dot gives "".
     */
    private String getSuffix(String videoPath) {
        // lastIndexOf looks at the whole path, so "/dir.x/file" yields ".x/file", which then fails
        // isSupport.
        int point = videoPath.lastIndexOf('.');
        String suffix = "";
        if (point != -1) {
            suffix = videoPath.substring(point);
        }
        return suffix;
    }

    /**
     * Exact, case-sensitive match against VIDEO_SUPPORT_ARRAY. Example: ".mp4" passes while ".MP4"
     * does not; empty or null input returns false.
     */
    private boolean isSupport(String videoFormat) {

        boolean isSupport = false;
        if (!TextUtils.isEmpty(videoFormat)) {
            for (String VIDEO_SUPPORT_FORMAT : VIDEO_SUPPORT_ARRAY) {
                if (VIDEO_SUPPORT_FORMAT != null && VIDEO_SUPPORT_FORMAT.equals(videoFormat)) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    /**
     * Turns a picked or captured video into a VideoInfo. It generates the cover asynchronously and
     * opens the info editor only when a cover path comes back.
     */
    private void onGetVideoInfo(Intent data) {
        final Uri uri = data.getData();

        if (uri != null) {
            // Only the first row of the query is used, and the cursor is closed on each early
            // return as well as at the end.
            Cursor cursor = getContentResolver().query(uri,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A missing duration column is taken to mean the Uri is not a video, so the
                    // flow stops with a toast.
                    int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    if (durationIndex == -1) {
                        ArkToast.show(R.string.no_video_format_file);
                        cursor.close();
                        return;
                    }

                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                    // missing; only the duration column is checked softly above.
                    final String videoPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String videoFormat = getSuffix(videoPath);
                    // The format is checked by file extension before any metadata is read.
                    if (!isSupport(videoFormat)) {
                        ArkToast.show(R.string.no_support_the_video_format);
                        cursor.close();
                        return;
                    }

                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    long duration = cursor.getLong(durationIndex);

                    // A duration of zero or less is measured by preparing a MediaPlayer on the
                    // file. If that throws, duration keeps its earlier value, and the player is
                    // released in every case.
                    if (duration <= 0) {
                        MediaPlayer mediaPlayer = null;
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                        }
                    }
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                    final UploadVideoService.VideoInfo videoInfo = new UploadVideoService.VideoInfo();

                    videoInfo.name = name;
                    videoInfo.size = size;
                    videoInfo.mimeType = mimetype;
                    videoInfo.duration = duration;
                    videoInfo.videoPath = videoPath;
                    videoInfo.suffix = videoFormat;

                    // The cover file is named after fuid() plus ".jpg", so the same video maps to
                    // the same cached cover path.
                    String cacheFile = String.format("%s.jpg", videoInfo.fuid());
                    videoInfo.imagePath = FileUtils.getVideoCoverPath(this, cacheFile);

                    GetVideoCoverTask.RequestItem requestItem = new GetVideoCoverTask.RequestItem();
                    requestItem.videoPath = videoPath;
                    // The callback runs after this method has closed the cursor. It uses only
                    // values already copied into videoInfo, and result_type 1 marks the editor
                    // result as a new upload.
                    GetVideoCoverTask task = new GetVideoCoverTask(requestItem, new GetVideoCoverTask.Listener() {
                        @Override
                        public void onResult(String path) {
                            if (TextUtils.isEmpty(path)) {
                                ArkToast.show(R.string.no_support_the_video_format);
                            } else {
                                editVideoInfo(EDIT_VIDEO_INFO, videoInfo, 1);
                            }
                        }
                    });
                    task.execute(videoInfo.imagePath);

                }
                // Closes the cursor after the cover task is started; the task only uses the copied
                // path strings.
                cursor.close();
            }
        }
    }

    /**
     * Opens VideoInfoEditActivity with the info and a result_type. The editor's result comes back
     * through onActivityResult as EDIT_VIDEO_INFO and is read by onEditVideoInfo.
     */
    private void editVideoInfo(int requestCode, UploadVideoService.VideoInfo videoInfo, int type) {
        try {
            Intent intent = new Intent();
            intent.setClass(this, VideoInfoEditActivity.class);
            intent.putExtra("video_info", videoInfo);
            intent.putExtra("result_type", type);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result_type 0, which is also the default when the extra is missing, saves edits to an
     * existing server video. Any other value starts an upload.
     */
    public void onEditVideoInfo(Intent data) {
        if (data != null) {
            int type = data.getIntExtra("result_type", 0);
            UploadVideoService.VideoInfo videoInfo = data.getParcelableExtra("video_info");

            if (type == 0) {
                editVideoInfo(videoInfo);
            } else {
                uploadVideo(videoInfo);
            }
        }
    }

    /**
     * Sends the edited fields through the bound service. With no service bound nothing is sent and
     * nothing is shown.
     */
    public void editVideoInfo(final UploadVideoService.VideoInfo videoInfo) {
        if (mUploadVideoService != null) {
            mUploadVideoService.editVideoInfo(videoInfo, new HttpClient.HttpHandler() {
                @Override
                public void onSuccess(int statusCode, Map<String, List<String>> headers, final byte[] responseBody) {

                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            // getRespCode returns -1 when the body cannot be parsed, so a
                            // malformed reply shows the same toast as server code -1. Codes not
                            // listed show nothing.
                            int code = getRespCode(responseBody);
                            switch (code) {
                                case 1:
                                    ArkToast.show("修改视频信息成功");
                                    ArkUtils
                                            .send(new AnchorInterface.GetPublishedVideolist(1, 100));
                                    break;
                                case -1:
                                    ArkToast.show("视频分类或不能为空");
                                    break;
                                case -2:
                                    ArkToast.show("非法操作(不是本人操作)");
                                    break;
                                case -3:
                                    ArkToast.show("游戏不存在");
                                    break;
                                case -4:
                                    ArkToast.show("修改失败(服务端更新失败)");
                                    break;
                            }
                        }
                    });
                }

                // Transport failures show one generic toast through BaseApp.runAsync, like the
                // success path.
                @Override
                public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {

                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            ArkToast.show("编辑视频信息失败");
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Picked or captured videos and edit results are handled here, and only when the
                // result is RESULT_OK.
                case VIDEO_PICK:
                case CAMERA_CAPTURE:
                    onGetVideoInfo(data);
                    break;
                case EDIT_VIDEO_INFO:
                    onEditVideoInfo(data);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the bound service directly, or binds first and uploads from the connect callback.
     */
    private void uploadVideo(final UploadVideoService.VideoInfo videoInfo){
        if (mUploadVideoService != null) {
            mUploadVideoService.uploadVideo(videoInfo);
        } else {
            // The listener is called from UploadServiceConnection after mUploadVideoService has
            // been set from the binder.
            bindService(new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mUploadVideoService.uploadVideo(videoInfo);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            });
        }
    }

    /**
     * This overload takes only a listener. It installs the listener on the shared connection, then
     * calls Context.bindService with BIND_AUTO_CREATE.
     */
    private void bindService(ServiceConnection listener) {
        Intent intent = new Intent(this, UploadVideoService.class);
        mServiceConnection.setlistener(listener);

        // OR-ing keeps mServiceBound true once any bind has succeeded, even if a later call
        // returns false.
        mServiceBound |= bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService(){
        // unbindService is called whenever a bind has been made, whether or not the service is
        // currently connected.
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
        }
    }

    /**
     * Acts only if the service still tracks this upload. It caches the local cover, drops the task
     * and reloads every list so the video moves from the local list to the server lists.
     */
    @Override
    public void onSuccess(UploadVideoService.VideoInfo videoInfo) {

        UploadVideoTask task = null;

        if (mUploadVideoService != null) {
            task = mUploadVideoService.findTask(videoInfo);
        }

        if (task != null) {
            ArkToast.show(R.string.upload_video_success);

            if (mUploadVideoService != null) {
                mUploadVideoService.putCacheVideoCover(videoInfo);
            }

            removeTask(videoInfo);

            requestData();
        }
    }

    /**
     * Marks the item as failed in the uploading page, only while the service still has a task for
     * it, so the user can resume or restart it.
     */
    private void setTaskFailed(UploadVideoService.VideoInfo videoInfo){
        UploadVideoTask task = null;

        if (mUploadVideoService != null) {
            task = mUploadVideoService.findTask(videoInfo);
        }

        if (task != null) {
            if (mVideoIsUploadingContainer != null) {
                mVideoIsUploadingContainer.onUploadFailed(videoInfo);
            }
        }
    }

    /**
     * Removes the task from the service, then redraws the local list from the service's remaining
     * tasks, so the page matches the service.
     */
    private void removeTask(UploadVideoService.VideoInfo videoInfo) {
        if (mUploadVideoService != null){
            mUploadVideoService.removeTask(videoInfo);

            if (mVideoIsUploadingContainer != null) {
                mVideoIsUploadingContainer.updateClientDataList(mUploadVideoService.getUploadVideoTasks());
            }
        }
    }

    /**
     * Any progress report shows the has-video pane. The container update is posted through
     * BaseApp.runAsync.
     */
    @Override
    public void onProgress(final UploadVideoService.VideoInfo videoInfo) {

        mLlHasVideo.setVisibility(View.VISIBLE);
        mLlNoVideo.setVisibility(View.GONE);

        UploadVideoTask task = null;

        if (mUploadVideoService != null) {
            task = mUploadVideoService.findTask(videoInfo);
        }

        if (task != null) {
            if (mVideoIsUploadingContainer != null) {
                BaseApp.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        mVideoIsUploadingContainer.updateUploadingVideoData(videoInfo);
                    }
                });

                // currSize 0 means nothing has been sent yet, so the start of an upload switches
                // to the uploading page and refreshes its lists.
                if (videoInfo.currSize == 0) {
                    switchPage(IS_UPLOADING, true);
                }
            }
        }
    }

    /**
     * A non-200 HTTP status is reported with a generic toast and the task kept as failed. With
     * 200, the server message is shown and responseCode decides between removing and keeping the
     * task.
     */
    @Override
    public void onUploadInitFailure(UploadVideoService.VideoInfo videoInfo, int statusCode, int responseCode, String responseMsg) {
        if (statusCode != HttpURLConnection.HTTP_OK){
            ArkToast.show("服务器系统错误，上传初始化失败");
            setTaskFailed(videoInfo);
        }else{
            if (!TextUtils.isEmpty(responseMsg)) {
                ArkToast.show(responseMsg);
            }

            // The listed codes drop the task entirely. Any other code keeps it in the list marked
            // as failed.
            switch (responseCode) {
                case -27:
                case -22:
                case -21:
                case -10:
                case -9:
                case -4:
                case -2:
                    removeTask(videoInfo);
                    break;
                default:
                    setTaskFailed(videoInfo);
            }
        }
    }

    /**
     * Only a non-200 HTTP status is handled here; a 200 reply with an error code leaves the task
     * unchanged.
     */
    @Override
    public void onTableInitFailure(UploadVideoService.VideoInfo videoInfo, int statusCode, int responseCode, String responseMsg) {
        if (statusCode != HttpURLConnection.HTTP_OK) {
            ArkToast.show("服务器系统错误，上传初始化表失败");
            setTaskFailed(videoInfo);
        }
    }

    /**
     * Only handled when the HTTP status is 200. Other statuses are ignored by this callback.
     */
    @Override
    public void onUploadChunkFailure(UploadVideoService.VideoInfo videoInfo, int statusCode, int responseCode, String responseMsg) {

        if (statusCode == HttpURLConnection.HTTP_OK) {
            if (!TextUtils.isEmpty(responseMsg)) {
                ArkToast.show(responseMsg);
            }

            // The chunk counter is reset to 0 before the task is marked failed.
            videoInfo.chunkIndex = 0;

            setTaskFailed(videoInfo);
        }
    }
    
    /**
     * Same pattern as onUploadInitFailure: HTTP errors keep the task as failed. With HTTP 200,
     * code -1 removes it and other codes keep it as failed.
     */
    @Override
    public void onUploadEditFailure(UploadVideoService.VideoInfo videoInfo, int statusCode, int responseCode, String responseMsg) {

        if (statusCode != HttpURLConnection.HTTP_OK) {
            ArkToast.show("服务器系统错误，修改视频信息失败");
            setTaskFailed(videoInfo);
        } else {
            if (!TextUtils.isEmpty(responseMsg)) {
                ArkToast.show(responseMsg);
            }

            switch (responseCode) {
                case -1:
                    removeTask(videoInfo);
                    break;
                default:
                    setTaskFailed(videoInfo);
            }
        }
    }


    /**
     * Offers edit or delete for a published item. Edit reuses the info editor with result_type 0,
     * so its result goes to the server-edit path in onEditVideoInfo.
     */
    @Override
    public void onMoreAction(final AnchorCallback.GetVideolist.VideoData data) {

        Report.event( "click/Published/more",   "点击/已发布/更多");

        UploadedVideoActionSelector selector = new UploadedVideoActionSelector();
        selector.setListener(new UploadedVideoActionSelector.Listener() {
            @Override
            public void onEdit() {

                // Only the fields the editor shows are copied; the cover is the server's cover
                // value, not a local file.
                UploadVideoService.VideoInfo videoInfo = new UploadVideoService.VideoInfo();
                videoInfo.vid = data.vid;
                videoInfo.name = data.videoTitle;
                videoInfo.gameName = data.gameName;
                videoInfo.channelId = data.channelId;
                videoInfo.simpleIntro = data.videoIntro;
                videoInfo.imagePath = data.videoCover;

                editVideoInfo(EDIT_VIDEO_INFO, videoInfo, 0);
            }

            @Override
            public void onDelete() {
                // Deletion needs confirmation through the positive button. The RELEASED handler
                // then reloads only the published list.
                new LiveAlert.Builder(UploadVideoActivity.this)
                        .title(R.string.tips).message(R.string.video_delete_confirm_tip)
                        .negative(R.string.cancel).positive(R.string.confirm).cancelable(false)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    deleteUploadedVideo(data);
                                }
                            }
                        }).show();
            }
        });
        selector.show(getFragmentManager(), UploadedVideoActionSelector.TAG);
    }

    /**
     * Upload entry from the published page's container, same flow as the upload buttons.
     */
    @Override
    public void onEdUploadVideo() {
        Report.event("Click/MyInformation/Video/Upload", "点击/我的/我的视频/上传视频");
        uploadVideo();
    }

    /**
     * Does nothing while no service is bound.
     */
    public void deleteUploadedVideo(AnchorCallback.GetVideolist.VideoData data){
        if (mUploadVideoService != null) {
            DeleteServerVideoHandler handler = new DeleteServerVideoHandler(DeleteServerVideoHandler.RELEASED);
            mUploadVideoService.deleteUploadedVideo(data.vid, handler);
        }
    }

    /**
     * The container is updated first, so the pause shows at once, then the service pauses the
     * transfer.
     */
    @Override
    public void onPauseVideo(VideoIsUploadingContainer.UploadingData data) {
        if (mVideoIsUploadingContainer != null) {
            mVideoIsUploadingContainer.pauseVideo(data);
        }

        if (mUploadVideoService != null) {
            mUploadVideoService.pauseVideo(data.videoInfo);
        }
    }

    /**
     * Same order as onPauseVideo: container first, then the service.
     */
    private void resumeVideo(VideoIsUploadingContainer.UploadingData data){
        if (mVideoIsUploadingContainer != null) {
            mVideoIsUploadingContainer.resumeVideo(data);
        }

        if (mUploadVideoService != null) {
            mUploadVideoService.resumeVideo(data.videoInfo);
        }
    }

    /**
     * Applies the same network gating as the no-argument uploadVideo before resuming.
     */
    @Override
    public void onResumeVideo(final VideoIsUploadingContainer.UploadingData data) {
        String type = NetworkUtil.getNetWorkType( this );
        switch (type) {
            case "none":
                ArkToast.show("没有网络连接，不能上传视频");
                break;
            case "wifi":
                resumeVideo(data);
                break;
            default:
                long time = ChannelConfig.lastVideo234GNoticeTime();
                boolean isSameDay;
                Date oldDate = new Date(time);
                Date newDate = new Date(System.currentTimeMillis());
                isSameDay = (oldDate.getYear() == newDate.getYear()
                        && oldDate.getMonth() == newDate.getMonth()
                        && oldDate.getDate() == newDate.getDate());
                if (isSameDay) {
                    resumeVideo(data);
                } else {
                    new LiveVideoAlert.Builder(this)
                            .title(R.string.tips).message(R.string.upload_video_with_234g_confirm)
                            .negative(R.string.cancel).positive(R.string.confirm).cancelable(false)
                            .onClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (DialogInterface.BUTTON_POSITIVE == which) {
                                        resumeVideo(data);
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Restarting resets the item in the container and passes the same VideoInfo to the service's
     * uploadVideo again.
     */
    @Override
    public void onRestartVideo(VideoIsUploadingContainer.UploadingData data) {
        if (mVideoIsUploadingContainer != null) {
            mVideoIsUploadingContainer.restartVideo(data);
        }

        if (mUploadVideoService != null) {
            mUploadVideoService.uploadVideo( data.videoInfo );
        }
    }

    /**
     * Reads the integer "code" from a JSON body and returns -1 if anything fails, including a null
     * body, invalid JSON or a missing key.
     */
    private int getRespCode( byte[] responseBody ){
        int code = -1;
        try {
            String responseMsg = new String(responseBody);
            JSONTokener jsonParser = new JSONTokener(responseMsg);
            JSONObject resp = new JSONObject(jsonParser);
            code = resp.getInt("code");
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * One confirmation dialog covers two kinds of item. A non-null videoInfo is a local upload,
     * cancelled through its token; otherwise the entry is a server video deleted by vid.
     */
    @Override
    public void onDeleteVideo(final VideoIsUploadingContainer.UploadingData data) {
        new LiveAlert.Builder(this)
                .title(R.string.tips).message(R.string.video_delete_confirm_tip)
                .negative(R.string.cancel).positive(R.string.confirm).cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            if (data.videoInfo != null) {

                                // An empty token means the upload cannot be cancelled, so only a
                                // toast is shown.
                                if (TextUtils.isEmpty(data.videoInfo.token)) {
                                    ArkToast.show(R.string.no_init_no_cancel_upload_because);
                                } else {
                                    HttpClient.HttpHandler httpHandler = new HttpClient.HttpHandler() {

                                        @Override
                                        public void onSuccess(int i, Map<String, List<String>> map, byte[] bytesCode) {
                                            final int code = getRespCode(bytesCode);
                                            // The reply is posted through BaseApp.runAsync before
                                            // it is acted on.
                                            BaseApp.runAsync(new Runnable() {
                                                @Override
                                                public void run() {
                                                // Codes -2 and 1 both remove the local task and
                                                // report success; other listed codes only show a
                                                // message, and unlisted codes show nothing.
                                                switch (code) {
                                                    case -1:
                                                        ArkToast.show("UDB验证不成功");
                                                        break;
                                                    case -2:
                                                        removeTask(data.videoInfo);
                                                        ArkToast.show("删除视频成功");
                                                        break;
                                                    case -4:
                                                        ArkToast.show("请求参数不完整");
                                                        break;
                                                    case 1:
                                                        removeTask(data.videoInfo);
                                                        ArkToast.show("删除视频成功");
                                                        break;
                                                }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                                            BaseApp.runAsync(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ArkToast.show("取消上传失败");
                                                }
                                            });
                                        }
                                    };

                                    mUploadVideoService.cancelUploadVideo(data.videoInfo.fuid(), data.videoInfo.token, httpHandler);
                                }
                            } else if(mUploadVideoService != null){

                                // videoDataStatus 0 maps to the reviewing list and any other value
                                // to the failed list, so the matching list is re-requested after
                                // deletion.
                                int status = data.videoDataStatus == 0 ? DeleteServerVideoHandler.REVIEWING : DeleteServerVideoHandler.REVIEW_FAILED;
                                DeleteServerVideoHandler handler = new DeleteServerVideoHandler(status);
                                mUploadVideoService.deleteUploadedVideo(data.videoData.vid, handler);
                            }

                        }
                    }
                }).show();
    }

    /**
     * Handles delete replies for server videos. The status passed in picks which list to request
     * again when the server answers code 1.
     */
    private class DeleteServerVideoHandler implements HttpClient.HttpHandler {

        public static final int INVALID = -1;
        public static final int REVIEWING = 0;
        public static final int REVIEW_FAILED = 1;
        public static final int RELEASED = 2;

        /**
         * Starts as INVALID; with that value a successful delete re-requests no list.
         */
        private int mStatus = INVALID;

        public DeleteServerVideoHandler(int status){
            mStatus = status;
        }

        @Override
        public void onSuccess(int i, Map<String, List<String>> map, final byte[] bytes) {

            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        String responseMsg = new String(bytes);
                        JSONTokener jsonParser = new JSONTokener(responseMsg);
                        JSONObject resp = new JSONObject(jsonParser);
                        int code = resp.getInt("code");

                        switch (code) {
                            case 1:
                                ArkToast.show("删除视频成功");

                                // Only the list the video came from is reloaded; its reply passes
                                // through the usual slot and refreshes the panes.
                                switch (mStatus) {
                                    case REVIEWING:
                                        ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Publisheing));
                                        break;
                                    case REVIEW_FAILED:
                                        ArkUtils.send(new AnchorInterface.GetVideolist(1, 100, AnchorInterface.GetVideolist.State.Failed));
                                        break;
                                    case RELEASED:
                                        ArkUtils.send(new AnchorInterface.GetPublishedVideolist(1, 100));
                                        break;
                                }

                                break;
                            case 0:
                                ArkToast.show("没有需要删除的视频");
                                break;
                            case -1:
                                ArkToast.show("未登录");
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    ArkToast.show("删除视频失败");
                }
            });
        }
    }

    /**
     * When a cover fails to load, the view falls back to the local copy that onSuccess cached
     * through putCacheVideoCover.
     */
    @Override
    public void onLoadCoverFailed(AsyncImageView asyncImageView, VideoIsUploadingContainer.UploadingData data) {

        if (data != null && data.videoData != null) {
            if (mUploadVideoService != null) {
                String path = mUploadVideoService.getCacheVideoCover(data.videoData);
                asyncImageView.setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * Once a cover loads from its source, the service drops its locally cached copy, pairing with
     * the fallback in onLoadCoverFailed.
     */
    @Override
    public void onLoadCoverComplete(AsyncImageView asyncImageView, VideoIsUploadingContainer.UploadingData data) {
        if (data != null && data.videoData != null) {
            if (mUploadVideoService != null) {
                mUploadVideoService.removeCacheVideoCover(data.videoData);
            }
        }
    }

    /**
     * Upload entry from the uploading page's container, same flow as the upload buttons.
     */
    @Override
    public void onIngUploadVideo() {
        Report.event("Click/MyInformation/Video/Upload", "点击/我的/我的视频/上传视频");
        uploadVideo();
    }

    /**
     * Reports the result of publishing a live point and, on success, moves to the published page
     * with a refresh.
     */
    @IASlot( executorID = 1 )
    public void onPublishLanleVia( AnchorCallback.PublishLanleVia point ){
    	
    	if( point != null ){    		
    		// On failure the server's msg is shown when present, otherwise a fixed failure string.
    		String showMsg = point.isSuccess ?  getString( R.string.publish_video_point_success ) : ( TextUtils.isEmpty( point.msg ) ? getString( R.string.publish_video_point_fail ) : point.msg );
        	ArkToast.show( showMsg );
        	
        	if( point.isSuccess )
        		switchPage( HAS_UPLOADED,  true );
    	}
    } 
}
