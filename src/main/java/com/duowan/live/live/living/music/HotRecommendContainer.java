/*
 * A view container that shows the hot-recommended song list page by page. When attached, it starts
 * a spinner and requests page 0 through ArkUtils. Replies arrive on the @IASlot methods, and
 * addData either appends the rows or replaces the list, then shows the list or the no-data view.
 * mNextPageId and mMusicVersion carry the paging cursor and list version from one request to the
 * next, and EndlessScrollListener calls onLoadMore to fetch further pages. The remaining slots
 * redraw only the visible rows when the playing song, a song's data or a download's state changes.
 */
package com.duowan.live.live.living.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.music.EndlessScrollListener;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class HotRecommendContainer  extends BaseViewContainer implements EndlessScrollListener.Listener {
	private static final String TAG = "HotRecommendContainer";

    /**
     * This is the cursor for the next page. A value of 0 or less stops onLoadMore and skips the
     * version-change check.
     */
    private long mNextPageId = 0;
    /**
     * This holds the list version from the last reply and is sent with every request.
     */
    public int mMusicVersion = 0;
    private ListView mLvData;
	private LinearLayout mLlNoData;
	private View mProgressView;

	public HotRecommendContainer(Context context) {
		super(context);
	}

    @Override
    protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.hot_recommand_list_view, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Views are looked up here, not in init. Slots check mLvData for null because events may
		// arrive before attach.
		mLvData = (ListView) findViewById(R.id.lv_data);
		mLvData.setOnScrollListener(new EndlessScrollListener(this));
		mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		mProgressView = findViewById(R.id.iv_progress);
		showProcess();
		// Each attach reloads from page 0 and sends the version kept from before.
		ArkUtils.send(new LiveInterface.GetSongList(0L, mMusicVersion));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// getAdapter creates and sets a fresh adapter if none exists yet.
		getAdapter().destroy();
	}

    @IASlot(executorID = 1)
    public void onGetSongListResp(MusicEvent.GetSongListResp getSongListResp){
		if(null != getSongListResp){
			boolean isNewVer = false;
			// A first page (cursor 0) never counts as a new version. With cursor 5, stored version
			// 3 and a reply at version 4, isNewVer is true, a toast appears and the list is
			// replaced.
			if(0 >= mNextPageId || getSongListResp.ver  == mMusicVersion){
				isNewVer = false;
			}else{
				isNewVer = true;
			}
			if(isNewVer){
				ArkToast.show(R.string.music_list_updated);
			}
			// The cursor and version are stored before addData, so the next onLoadMore uses the
			// reply's values.
			mNextPageId = getSongListResp.nextPageId;
			mMusicVersion = getSongListResp.ver;
			addData(getSongListResp.musicDatas, isNewVer);
		}
    }

    @IASlot(executorID = 1)
    public void onGetSongListFailed(LiveCallback.GetSongList getSongList){
		// A failed request or a null reply still ends the spinner and shows the no-data view.
		if(null != getSongList && null == getSongList.songListRsp){
			addData(null, false);
		}
    }

	@IASlot(executorID = 1)
	public void onPlayingMusicChanged(MusicEvent.PlayingMusicChanged playingMusicChanged) {
		if(null != playingMusicChanged && null != mLvData){
			int firstVisualPosition = mLvData.getFirstVisiblePosition();
			int lastVisualPosition = mLvData.getLastVisiblePosition();
			MusicListAdapter adapter = getAdapter();
			// Only on-screen rows are checked; off-screen rows get current data when scrolled into
			// view. Passing the existing child to getView rebinds it in place. The child index is
			// relative, so with first visible 10 and i 12 it is child 2.
			for(int i = firstVisualPosition; i <= lastVisualPosition; i++){
				// Rows are matched by object identity, not by equality.
				if(playingMusicChanged.oldMusic == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					adapter.getView(i, view, mLvData);
				}else if(playingMusicChanged.newMusic == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					adapter.getView(i, view, mLvData);
				}
			}
		}

	}

	@IASlot(executorID = 1)
	public void onUpdateOneHotMusic(MusicEvent.UpdateOneHotMusic updateOneHotMusic) {
		if(null != updateOneHotMusic && null != mLvData){
			int firstVisualPosition = mLvData.getFirstVisiblePosition();
			int lastVisualPosition = mLvData.getLastVisiblePosition();
            MusicListAdapter adapter = getAdapter();
			for(int i = firstVisualPosition; i <= lastVisualPosition; i++){
				if(updateOneHotMusic.musicData == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					adapter.getView(i, view, mLvData);
					// The scan stops at the first matching row.
					break;
				}
			}
		}
	}

	@IASlot(executorID = 1)
	public void onDownloadSuccess(MusicEvent.DownloadSuccess downloadSuccess) {
		if(null != downloadSuccess && null != mLvData){
			int firstVisualPosition = mLvData.getFirstVisiblePosition();
			int lastVisualPosition = mLvData.getLastVisiblePosition();
			for(int i = firstVisualPosition; i <= lastVisualPosition; i++){
				if(downloadSuccess.musicData == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					// Only rows whose tag is a NormalDataViewHolder receive download callbacks;
					// other row types are left alone.
					if(null != view.getTag() && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder){
						MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
						normalDataViewHolder.onDownloadSuccess();
					}
					break;
				}
			}
		}
	}

	@IASlot(executorID = 1)
	public void onDownloadFailed(MusicEvent.DownloadFailed downloadFailed) {
		if(null != downloadFailed && null != mLvData){
			int firstVisualPosition = mLvData.getFirstVisiblePosition();
			int lastVisualPosition = mLvData.getLastVisiblePosition();
			for(int i = firstVisualPosition; i <= lastVisualPosition; i++){
				if(downloadFailed.musicData == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					if(null != view.getTag() && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder){
						MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
						normalDataViewHolder.onDownloadFailed();
					}
					break;
				}
			}
		}
	}

	@IASlot(executorID = 1)
	public void onDownloadProgress(MusicEvent.DownloadProgress downloadProgress) {
		if(null != downloadProgress && null != mLvData){
			int firstVisualPosition = mLvData.getFirstVisiblePosition();
			int lastVisualPosition = mLvData.getLastVisiblePosition();
			for(int i = firstVisualPosition; i <= lastVisualPosition; i++){
				if(downloadProgress.musicData == mLvData.getItemAtPosition(i)){
					View view = mLvData.getChildAt(i - firstVisualPosition);
					if(null != view.getTag() && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder){
						MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
                        normalDataViewHolder.onDownloadProgress(downloadProgress.currValue, downloadProgress.maxValue);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Nothing is requested once the cursor is 0 or less, so scrolling to the end does nothing.
		if(0 < mNextPageId){
			ArkUtils.send(new LiveInterface.GetSongList(mNextPageId, mMusicVersion));
		}

	}

	private void addData(ArrayList<MusicData> musicDatas, boolean isNewVer){
		// The spinner stops on every reply, including failures and empty pages.
		stopProcess();
		MusicListAdapter adapter = getAdapter();
		ArrayList<MusicData> oldMusicData = adapter.getDataSource();
		// A null or empty page leaves the adapter content unchanged.
		if(!FP.empty(musicDatas)){
			// Without a version change, the page is appended in place to the existing list. A new
			// version, or no list yet, replaces the contents.
			if (null != oldMusicData && !isNewVer) {
				oldMusicData.addAll(musicDatas);
				adapter.notifyDataSetChanged();
			} else {
				adapter.setDataSource(musicDatas);
			}
		}
		// Visibility depends on the adapter's total contents, not on this page. An empty later
		// page keeps the earlier rows showing.
		if(FP.empty(adapter.getDataSource())){
			mLlNoData.setVisibility(VISIBLE);
			mLvData.setVisibility(GONE);
		}else{
			mLvData.setVisibility(VISIBLE);
			mLlNoData.setVisibility(GONE);
		}
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	private MusicListAdapter getAdapter(){
        MusicListAdapter adapter;
        // The adapter is created lazily. This needs mLvData, so it works only after
        // onAttachedToWindow.
        if (mLvData.getAdapter() != null) {
            adapter = (MusicListAdapter) mLvData.getAdapter();
        } else {
            adapter = new MusicListAdapter(getContext());
            mLvData.setAdapter(adapter);
        }
		return adapter;
	}

	private void showProcess() {
		// The spinner turns once per second around its own center and repeats until stopProcess
		// clears the animation.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		mProgressView.setAnimation(rotateAnimation);
		mProgressView.setVisibility(View.VISIBLE);
		rotateAnimation.start();
	}

	private void stopProcess() {
		if(null != mProgressView){
			mProgressView.setVisibility(View.GONE);
			mProgressView.setAnimation(null);
		}
	}
}
