/*
 * Hosts a MultiLiveSetContainer built in code inside a dialog sized to fixed dip dimensions plus
 * navigation offsets. Each show reports a click event, then switches multi-live on (and guest mode
 * too, unless the stream type is mode 5) before displaying. The container's back and hide requests
 * both close the dialog. Back also forwards the support fragment manager to the outer Callback.
 * onDestroy detaches both callbacks.
 */
package com.dallevex.live.multilive.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.LiveConfigManager;
import app.live.multilive.MultiLiveManager2;
import app.live2.LiveTypeHelper;
import app.report4.ReportUtils2;

public class MultiLiveSetDialogFragment extends CommonDialogFragment {

    public static final String TAG = MultiLiveSetDialogFragment.class.getSimpleName();

    private Callback mCallback;
    private MultiLiveSetContainer mMultiLiveSetContainer;

    /**
     * Reuses any fragment already registered under TAG, the same tag getFragmentTag reports, so
     * repeated calls do not stack a second dialog.
     */
    public static MultiLiveSetDialogFragment getInstance(FragmentManager fragmentManager) {
        MultiLiveSetDialogFragment fragment = (MultiLiveSetDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MultiLiveSetDialogFragment();
        }
        return fragment;
    }

    @Override
    public int portLayout() {
        // The content view comes from onCreateView rather than from a layout id.
        return 0;
    }

    @Override
    public void initViews() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new container is built each time the view is created, and its callback is wired here
        // so it always points at this fragment's hide and outer Callback.
        mMultiLiveSetContainer = new MultiLiveSetContainer(getActivity());
        mMultiLiveSetContainer.setCallback(new MultiLiveSetContainer.Callback() {
            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Override
            public void onBack() {
                // Hides first and then notifies the outer callback. The null check is needed
                // because onDestroy clears mCallback.
                hide();
                if (mCallback != null) {
                    mCallback.onBackRequested(getSupportFragmentManager());
                }
            }

            @Override
            public void onHide() {
                hide();
            }
        });
        return mMultiLiveSetContainer;
    }


    @Override
    public int getWindowWidth() {
        // For example, at a density of 2 this is 327 × 2 = 654 px plus the horizontal navigation
        // offset. The height below works the same way from 375 dip.
        return DensityUtil.dipToPx(ArkValue.gContext, 327f) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public int getWindowHeight() {
        return DensityUtil.dipToPx(ArkValue.gContext, 375f) + NavigationUtil.INSTANCE.getNavY();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Clears both links so the container can no longer call back into a destroyed fragment.
        mCallback = null;
        if (mMultiLiveSetContainer != null) {
            mMultiLiveSetContainer.setCallback(null);
        }
        super.onDestroy();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    @Override
    public void show(FragmentManager manager) {

        try {
            // Rotation is reported as H when landscape and V otherwise. A JSONException is only
            // printed, so showing still goes ahead.
            String rotate = LiveConfigManager.getInstance().isLandscape() ? "H" : "V";
            JSONObject json = new JSONObject();
            json.put("rotate", rotate);
            json.put("gid", LiveConfigManager.getInstance().getSeqNo());
            ReportUtils2.reportEventWithFields("usr/click/multi-live/live",
                    "用户/点击/多手机直播/开播中", "", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs only when multi-live is off, so repeated shows neither resend ReservedEvent2 nor
        // reset the guest flag.
        if (!MultiLiveManager2.getInstance().isMultiLiveEnabled()) {
            if (!LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
                ArkUtils.send(new MultiLiveEvent.ReservedEvent2());
                MultiLiveManager2.getInstance().setGuestEnabled(true);
            }
            MultiLiveManager2.getInstance().setMultiLiveEnabled(true);
        }
        // Called after the state changes, so the container sees multi-live already enabled when it
        // appears.
        super.show(manager);
    }


    public interface Callback {
        void onBackRequested(FragmentManager fragmentManager);
    }

}
