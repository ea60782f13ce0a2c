/*
 * Shows a user's avatar in a full-screen dialog. It first loads the URL passed to show. Once that
 * image finishes loading or fails, it requests a high-definition URL through ArkUtils.send, and
 * the reply arrives in onGetHDAvatar. show must run before the view is created, because
 * onViewCreated binds the stored URL. mShown and isAdded together keep a second show call from
 * adding the dialog twice, and dismiss clears the flag so the same instance can be shown again.
 * Tapping the dialog, or pausing it while visible, closes it.
 */
package com.duowan.live.live.living.widget;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AvatarDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
    public static String TAG = "AvatarDialogFragment";

    private ImageView mIvAvatar;

    private String mAvatarUrl;
    private long mUid;
    private boolean mShown = false;

    /**
     * Returns the fragment already registered under TAG in fm if there is one, so repeated calls
     * reuse one dialog instead of creating a new one each time.
     */
    public static AvatarDialogFragment getInstance(FragmentManager fm)
    {
        AvatarDialogFragment avatarDialogFragment = (AvatarDialogFragment) fm.findFragmentByTag(TAG);
        if (avatarDialogFragment == null)
            avatarDialogFragment = new AvatarDialogFragment();
        return avatarDialogFragment;
    }

    public AvatarDialogFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_living_dialog_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The whole root view acts as the close target, so any tap that no child consumes
        // dismisses the dialog.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AvatarDialogFragment.this.dismiss();
            }
        });

        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ViewBind.mobileLiveUserNoProcess(mIvAvatar, mAvatarUrl, mImageLoadingListener);
    }

    /**
     * Only events for the originally shown URL trigger the HD request. onGetHDAvatar skips an HD
     * URL equal to mAvatarUrl, so the HD image always has a different URL and its own completion
     * does not send a second request.
     */
    ImageLoadingListener mImageLoadingListener = new ImageLoadingListener()
    {
        @Override
        public void onLoadingStarted(String imageUri, View view)
        {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
            if (mAvatarUrl.equals(imageUri))
            {
                ArkUtils.send(new AnchorInterface.GetHdAvatar(mUid));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (mAvatarUrl.equals(imageUri))
            {
                ArkUtils.send(new AnchorInterface.GetHdAvatar(mUid));
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view)
        {

        }
    };

    /**
     * Handles the HD avatar reply on executor 1. A missing response, an empty HD URL or one equal
     * to the current URL leaves the image unchanged.
     */
    @IASlot(executorID = 1)
    public void onGetHDAvatar(AnchorCallback.GetHdAvatar arg)
    {
        if (arg == null || arg.resp == null)
        {
            return;
        }

        if (!StringUtils.isNullOrEmpty(arg.resp.sHDAvatar) && !arg.resp.sHDAvatar.equals(mAvatarUrl))
        {
            ViewBind.avatarHd(mIvAvatar, arg.resp.sHDAvatar, mImageLoadingListener);
        }
    }

    public void show(FragmentManager fragmentManager, String strAvatar, long uid)
    {
        mAvatarUrl = strAvatar;
        mUid = uid;

        // isAdded stays false until the fragment transaction runs, so mShown covers two show calls
        // in quick succession. The URL and uid are still overwritten by each call.
        if (!isAdded() && !mShown)
        {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (!isHidden())
        {
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        // Dismissing while allowing state loss lets this run from onPause after state may already
        // be saved. Resetting mShown lets the next show call go through.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
