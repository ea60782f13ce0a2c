/*
 * Shows a full-screen dialog holding one user's high-definition avatar. show stores the fallback
 * URL and uid, then shows the dialog under TAG unless it is already added or pending.
 * onViewCreated binds the image view and requests the HD avatar for that uid. A non-empty HD URL
 * is loaded; otherwise the stored URL is, with a default drawable on error. A tap anywhere or a
 * pause dismisses the dialog.
 */
package com.duowan.live.live.living.anchorinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorinfo.wup.IAnchorInfoWup;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.StringUtils;
import com.rxjava.rxlife.RxLife;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import imageloader.ImageLoader;

/**
 * Dialog that displays a user's high-definition avatar.
 */
public class AvatarDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    public static String TAG = "AvatarDialogFragment";

    /**
     * Set by show and cleared by dismiss, so a repeated show before the transaction commits is
     * ignored.
     */
    private boolean mShown = false;
    private ImageView mIvAvatar;
    private String mAvatarUrl;
    private long mUid;

    /**
     * Returns the instance already registered under TAG, or an unattached new one.
     */
    public static AvatarDialogFragment getInstance(FragmentManager fm) {
        AvatarDialogFragment dialog = (AvatarDialogFragment) fm.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new AvatarDialogFragment();
        }
        return dialog;
    }

    /**
     * Sends the logged-in user's id as tId and the requested uid as lUid. RxLife drops the reply
     * once the fragment is destroyed.
     */
    private void getUserHDAvatar(long uid) {
        GetUserHDAvatarReq req = new GetUserHDAvatarReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid;

        NS.get(IAnchorInfoWup.class).getUserHDAvatar(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<GetUserHDAvatarRsp>() {

                    @Override
                    public void onNext(GetUserHDAvatarRsp getUserHDAvatarRsp) {
                        // A null reply or an empty HD URL falls through to the stored URL.
                        if (getUserHDAvatarRsp != null && !StringUtils.isNullOrEmpty(getUserHDAvatarRsp.sHDAvatar)) {
                            L.info(TAG, "getUserHDAvatar->onResponse " + getUserHDAvatarRsp);
                            ImageLoader.load(mIvAvatar, getUserHDAvatarRsp.sHDAvatar);
                        } else {
                            // Fall back to the regular avatar
                            L.info(TAG, "getUserHDAvatar->onResponse null");
                            ImageLoader.load(mIvAvatar, mAvatarUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.error(TAG, "getUserHDAvatar->onError " + error);
                        // On failure a default circular photo is supplied along with the stored
                        // URL.
                        ImageLoader.loadWithDefault(mIvAvatar, mAvatarUrl, R.drawable.hyzs_default_photo_circle);
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Taps are handled by the root listener set in onViewCreated.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_living_dialog_avatar, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvAvatar = findViewById(R.id.iv_avatar);

        // mUid was set by show before the dialog was added, so the request uses the uid of the
        // latest show call.
        getUserHDAvatar(mUid);
    }

    /**
     * The URL and uid are stored before the guards, so a call while already showing still updates
     * them. mAvatarUrl is read only when the reply arrives.
     */
    public void show(FragmentManager fm, String url, long uid) {
        mAvatarUrl = url;
        mUid = uid;

        if (isAdded()) {
            return;
        }

        if (mShown) {
            return;
        } else {
            mShown = true;
        }

        super.show(fm, TAG);
    }

}
