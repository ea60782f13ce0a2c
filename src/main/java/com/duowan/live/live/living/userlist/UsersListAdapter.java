/*
 * Adapter for the live viewer avatar list, backed by the inherited mDataSource list of
 * ViewerUserInfo. Each mutator edits mDataSource in place and then calls tryUpdateDataSource. That
 * method throttles republishing through setDataSource to one refresh per 500 ms window, using a
 * delayed Handler message for calls that arrive too soon. Duplicates are filtered by uid in
 * insertItem and by equals in insertAll and addAll. bindView draws each avatar, or a default icon,
 * together with the viewer's noble level.
 */
package com.duowan.live.live.living.userlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.viphead.NobleAvatarView;

import java.util.ArrayList;
import java.util.List;

public class UsersListAdapter extends LiveBaseAdapter<ViewerUserInfo> {
    protected final String TAG = getClass().getName();

    /**
     * Minimum gap in milliseconds between two setDataSource refreshes.
     */
    private static final int DEFAULT_CD_DURATION = 500;
    private static final int MSG_UPDATE_DS = 1001;

    public UsersListAdapter(Context context) {
        super(context);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.pub_live_userlist_item;
    }

    /**
     * Uptime of the last refresh, or of the moment a delayed refresh was scheduled;
     * tryUpdateDataSource measures elapsed time against it.
     */
    private long mLastCD;

    private void doUpdate() {
        mLastCD = SystemClock.uptimeMillis();
        // Drops any pending delayed refresh, since this call already publishes the latest list.
        mHandler.removeMessages(MSG_UPDATE_DS);
        // Republishes the same list object so the base adapter picks up the in-place edits.
        setDataSource(mDataSource);
    }

    public int getRealCount() {
        return mDataSource.size();
    }

    /**
     * Example: mLastCD=1000 and a call at 1200 gives duration 200, so a refresh is posted 300 ms
     * later; a call at 1400 then sees the pending message and does nothing. The delayed doUpdate
     * at 1500 covers both edits.
     */
    private void tryUpdateDataSource() {
        long current = SystemClock.uptimeMillis();
        long duration = current - mLastCD;
        if (duration >= DEFAULT_CD_DURATION) {
            doUpdate();
        } else if (!mHandler.hasMessages(MSG_UPDATE_DS)) {
            mLastCD = SystemClock.uptimeMillis();
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_DS, DEFAULT_CD_DURATION - duration);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the adapter, and delayed refreshes run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_DS:
                    doUpdate();
                    break;
            }
        }
    };

    public boolean setItem(int postion, ViewerUserInfo userInfo) {
        // Only indexes up to size-1 are accepted for replacement.
        if (postion >= getRealCount()) {
            L.error(TAG, "set item position is out of bound,position=" + postion);
            return false;
        }
        mDataSource.set(postion, userInfo);
        tryUpdateDataSource();
        return true;
    }


    public boolean insertAll(int postion, List<ViewerUserInfo> userInfos) {
        // The position is only range-checked; each incoming item not already contained (per
        // equals) is appended at the end of the list.
        if (postion > getRealCount()) {
            L.error(TAG, "insert item position is out of bound,position=" + postion);
            return false;
        }

        for (ViewerUserInfo userinfo : userInfos) {
            if (!mDataSource.contains(userinfo)) {
                mDataSource.add(userinfo);
            }
        }

        tryUpdateDataSource();
        return true;
    }

    /**
     * Replaces the whole list with all noble users first, then fills with normal users up to 50
     * entries. Example: 45 nobles and 10 new, non-null normals give 50 entries, and the last 5
     * normals are skipped. Nobles are neither capped nor deduplicated.
     */
    public boolean addAll(List<ViewerUserInfo> nobleUserInfos, List<ViewerUserInfo> normalUserInfos) {
        if (mDataSource == null) {
            L.error(TAG, "mDataSource == null");
            return false;
        }
        mDataSource.clear();
        mDataSource.addAll(nobleUserInfos);

        if (mDataSource.size() < 50) {
            for (ViewerUserInfo anormalUserInfos : normalUserInfos) {
                if (anormalUserInfos == null) {
                    continue;
                }
                if (!mDataSource.contains(anormalUserInfos)) {
                    mDataSource.add(anormalUserInfos);
                    if (mDataSource.size() >= 50) {
                        break;
                    }
                }
            }
        }

        tryUpdateDataSource();
        return true;
    }

    public boolean insertUserOptimized(int postion, ViewerUserInfo userInfo) {
        // Users without an avatar, and null users, are forced to the end of the list; users with
        // an avatar keep the requested position. A null user is then rejected by insertUser.
        boolean isPlus = (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()));
        if (!isPlus) {
            postion = getRealCount();
        }
        return insertUser(postion, userInfo);

    }

    public boolean insertUser(int postion, ViewerUserInfo userInfo) {
        if (postion > getRealCount()) {
            L.error(TAG, "insert item position is out of bound,position=" + postion);
            return false;
        }

        // Rejects null users and entries with uid 0 that also have no avatar.
        if (userInfo == null || (userInfo.getUid() == 0 && userInfo.getAvatar() == null)) {
            return false;
        }

        // Entries with uid 0 are inserted without a duplicate check, so several of them can
        // coexist.
        if (userInfo.getUid() == 0) {//msg add
            mDataSource.add(postion, userInfo);
            tryUpdateDataSource();
            return true;
        }

        return insertItem(postion, userInfo);
    }

    public boolean insertItem(int postion, ViewerUserInfo userInfo) {

        if (postion > getRealCount()) {
            L.error(TAG, "insert item position is out of bound,position=" + postion);
            return false;
        }

        if (userInfo == null) {
            L.warn(TAG, "userInfo is null");
            return false;
        }

        // Linear uid scan, so a second user with the same uid is refused and the method returns
        // false.
        boolean ischeck = !hasUserInfoWithUid(mDataSource, userInfo.getUid());
        if (!ischeck) {
            return false;
        }

        mDataSource.add(postion, userInfo);
        tryUpdateDataSource();
        return true;
    }


    private boolean hasUserInfoWithUid(ArrayList<ViewerUserInfo> tempUserInfos, long lUid) {
        return getUserInfoIndexWithUid(tempUserInfos, lUid) != -1;
    }

    /**
     * Returns the index of the first non-null entry with the given uid, or -1 when the list is
     * null or holds no match.
     */
    private int getUserInfoIndexWithUid(ArrayList<ViewerUserInfo> tempUserInfos, final long lUid) {
        if (tempUserInfos != null) {
            for (int nindex = 0; nindex < tempUserInfos.size(); ++nindex) {
                final ViewerUserInfo _userInfo = tempUserInfos.get(nindex);
                if (_userInfo != null && _userInfo.getUid() == lUid) {
                    return nindex;
                }
            }
        }
        return -1;
    }

    public boolean removeItem(ViewerUserInfo userInfo) {
        if (userInfo != null) {
            boolean result = false;
            for (int i = 0; i < mDataSource.size(); i++) {
                ViewerUserInfo userInfo1 = mDataSource.get(i);
                if (userInfo1 != null && userInfo1.getUid() == userInfo.getUid()) {
                    // Removes the first element equal to the matching entry, then stops scanning;
                    // the list is refreshed only if something was removed.
                    result = mDataSource.remove(userInfo1);
                    break;
                }
            }

            if (result) {
                tryUpdateDataSource();
            }
            return result;
        }

        return false;
    }

    /**
     * Returns the first entry with this uid, or null when none is present.
     */
    public ViewerUserInfo getItemByUid(long uid) {
        for (int i = 0; i < mDataSource.size(); i++) {
            ViewerUserInfo userInfo = mDataSource.get(i);
            if (userInfo != null && userInfo.getUid() == uid) {
                return userInfo;
            }
        }
        return null;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, ViewerUserInfo data, int position, int itemViewType) {
        if (viewHolder instanceof LiveUserViewHolder) {
            final LiveUserViewHolder liveUserViewHolder = (LiveUserViewHolder) viewHolder;
            // An empty avatar string shows the default presenter icon instead of loading the
            // user's image.
            if (FP.empty(data.getAvatar())) {
                liveUserViewHolder.imageView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else {
                ViewBind.pubMobileLiveOnlineUser(liveUserViewHolder.imageView.getAvatarImageView(), data);
            }
            // The noble level is applied in both branches, so a recycled holder never keeps a
            // previous user's level.
            liveUserViewHolder.imageView.setNobleLevel(data.getNobleLevel());
        }
    }

    @Override
    protected ViewHolder getViewHolder(View contentView, int viewType) {
        // All rows share one layout, so the view type is not consulted.
        NobleAvatarView user_iv = (NobleAvatarView) contentView.findViewById(R.id.liveuser_iv);
        LiveUserViewHolder holder = new LiveUserViewHolder();
        holder.imageView = user_iv;
        return holder;
    }

    private static class LiveUserViewHolder extends ViewHolder {
        NobleAvatarView imageView;
    }
}
