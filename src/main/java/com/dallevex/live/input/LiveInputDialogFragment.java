/*
 * Input dialog fragment that hosts a SimpleInputView. It passes typed messages on as events and
 * closes itself when the view asks, or on Enter. getInstance reuses a fragment already registered
 * under TAG. initViews wires the view's callback to this fragment, which then receives sendMsg and
 * onDismiss.
 */
package com.dallevex.live.input;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.interact.R;
import com.duowan.live.emotion.impl.widget.SimpleInputView;
import com.dallevex.live.ui.CommInputDialogFragment;

import notice.bean.NameCountHolder;

public class LiveInputDialogFragment extends CommInputDialogFragment implements View.OnKeyListener, SimpleInputView.OnSimpleInputCallback {
    public static String TAG = "LiveInputDialogFragment";

    private SimpleInputView mView;

    public LiveInputDialogFragment() {
    }

    /**
     * Looks up an existing fragment by TAG and creates a new one only if none is found. A new
     * instance is not added to the manager here, so the caller must show it under TAG for the next
     * lookup to find it.
     */
    public static LiveInputDialogFragment getInstance(final FragmentManager fm) {
        Fragment fragmentFromManager = fm.findFragmentByTag(TAG);
        LiveInputDialogFragment dialogFragment = null;
        if (fragmentFromManager == null) {
            dialogFragment = new LiveInputDialogFragment();
        } else {
            dialogFragment = (LiveInputDialogFragment) fragmentFromManager;
        }
        return dialogFragment;
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        // The layout may lack the simple_input view. In that case the callback is not set and no
        // messages or dismiss requests arrive.
        mView = (SimpleInputView) findViewById(R.id.simple_input);
        if (mView != null) {
            mView.setSimpleInputCallback(this);
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key release, so a single Enter press dismisses once, not on both down and
        // up. Returning false leaves the event unconsumed for other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            dismissAllowingStateLoss();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_simple_input_layout;
    }

    @Override
    public void sendMsg(String msg) {
        // Posts the message through ArkUtils with a count of 0; this fragment does not handle it
        // any further.
        ArkUtils.send(new NameCountHolder(msg, 0));
    }

    @Override
    public void onDismiss() {
        this.dismissAllowingStateLoss();
    }
}
