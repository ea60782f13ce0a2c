/*
 * Shows a landscape dialog that hosts a React page chosen by a router string and an extra bundle.
 * show stores both values and then shows the dialog under TAG. onStart hands them to the
 * container, so show must run before the first start. When the dialog is dismissed, it reopens the
 * list fragment passed to setTalnotoListFragment, so the list and detail dialogs take turns on
 * screen.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.LandDialogFragment;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.common.TalnotoReactContainer;
import com.dallevex.live.talnoto.modules.events.NativeEventMessage;

public class LandTalnotoDetailFragment extends LandDialogFragment {
    public static final String TAG = "LandTalnotoDetailFragment";

    /**
     * Returns the instance already registered under TAG in this manager, or else a new one that is
     * not yet shown, so callers reuse a single detail dialog per manager.
     */
    public static LandTalnotoDetailFragment getInstance(FragmentManager fragmentManager) {
        LandTalnotoDetailFragment fragment = (LandTalnotoDetailFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new LandTalnotoDetailFragment() : fragment;
    }

    /**
     * Stays null unless a caller sets it, and in that case dismissing reopens nothing.
     */
    private LandTalnotoListFragment mTalnotoListFragment;

    public void setTalnotoListFragment(LandTalnotoListFragment fragment) {
        this.mTalnotoListFragment = fragment;
    }

    private TalnotoReactContainer mTalnotoReactContainer;

    private ImageView mIvBack;

    private String router;
    private Bundle extra;

    @Override
    protected int getWindowWidth() {
        // Takes the window width from the display's height in pixels rather than from a fixed
        // dimension.
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_ext_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTalnotoReactContainer = (TalnotoReactContainer) findViewById(R.id.talnoto_react_container);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, and reloads the router and extra that show
        // stored; both are null if the dialog started without going through show.
        mTalnotoReactContainer.loadRouter(getChildFragmentManager(), router,extra);
    }

    public void show(FragmentManager manager, String router, Bundle extra) {
        // Later calls are ignored once the fragment is added or the inherited mShown flag is set,
        // so the router and extra from the first call stay in place.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        this.extra = extra;
        this.router = router;
        super.show(manager, TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mTalnotoListFragment != null) {
            // Reopens the list in this dialog's fragment manager; the list's own show ignores the
            // call if that list is already added or flagged as shown.
            mTalnotoListFragment.show(getFragmentManager());
        }
    }


    @IASlot(executorID = 1)
    public void onRNEventCallback(NativeEventMessage event) {
    }
}
