package com.hy.component.im;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMLiving;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;

import java.lang.ref.WeakReference;

/**
 * The IM part of a live room: asks the IM service for the unread count, shows it on the views of
 * the IMOption, tells the room screen through its Callback, and opens the conversation list when
 * the room's message button is clicked.
 */
public class IMManager extends LifecycleHandlerManager implements IIMLiving {

    private static final String TAG = "IMManager";

    private final WeakReference<Callback> mCallback;
    private final IMOption mOption;
    private final WeakReference<FragmentActivity> mActivity;
    private int mUnreadCount = 0;
    private boolean mHaveUnread = false;

    public IMManager(Callback callback, IMOption option, FragmentActivity activity) {
        mCallback = new WeakReference<>(callback);
        mOption = option != null ? option : new IMOption();
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateUnreadNumber();
    }

    @Override
    public void updateUnreadNumber() {
        IIm im = ServiceManager.getInstance().getService(IIm.class);
        if (im == null) {
            L.info(TAG, "updateUnreadNumber: no IM service");
            return;
        }
        im.getNewMsgItemCount(new IImModel.MsgCallBack<UnreadData>() {
            @Override
            public void callBack(int code, UnreadData data) {
                if (code != RESPONSE_OK || data == null) {
                    return;
                }
                mUnreadCount = data.getCount();
                mHaveUnread = mUnreadCount > 0 || data.isShowReadPoint();
                showUnread();
                Callback callback = mCallback.get();
                if (callback != null) {
                    callback.updateUnreadMsg(mHaveUnread);
                }
            }
        });
    }

    private void showUnread() {
        TextView number = mOption.mTvMyMessagesUnreadNumber.get();
        if (number != null) {
            number.setVisibility(mUnreadCount > 0 ? View.VISIBLE : View.GONE);
            number.setText(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount));
        }
        View morePoint = mOption.mIvMorePoint.get();
        if (morePoint != null) {
            morePoint.setVisibility(mHaveUnread ? View.VISIBLE : View.GONE);
        }
        Button message = mOption.mBtnToolMessage.get();
        if (message != null) {
            message.setSelected(mHaveUnread);
        }
    }

    @Override
    public boolean isHaveUnread() {
        return mHaveUnread;
    }

    @Override
    public void onBtnToolMessageClick() {
        FragmentActivity activity = mActivity.get();
        IIMNavigation navigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        if (activity == null || activity.isFinishing() || navigation == null) {
            L.info(TAG, "onBtnToolMessageClick: no activity or IM navigation");
            return;
        }
        navigation.conversationList(activity.getSupportFragmentManager());
    }
}
