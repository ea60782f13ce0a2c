/*
 * Landscape manager dialog that hosts a React page whose router comes from dynamic config. Each
 * start builds the React fragment in showRNView. Once the page loads, it registers rnRouterLister
 * with the HYRNRouter native module reached through the bridge, so router entries from the page
 * come back here. A store router sends a bundle with key_show_store through the event wrapper and
 * hides this dialog, which lets the list's listener reopen the list with the store. Any other
 * router hides this dialog, swaps the rnentry parameter in the config router and opens the detail
 * dialog; the detail's event listener shows this dialog again and rebuilds the React view.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.ark.util.Reflect;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.framework.LandDialogFragment;
import com.google.gson.Gson;
import com.dallevex.kiwi.hyreact.impl.ui.HYReactFragment;
import com.dallevex.kiwi.hyreact.impl.ui.OnReactLoadListener;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.utils.ExtLogger;
import com.dallevex.live.talnoto.common.TalnotoReactContainer;
import com.dallevex.live.talnoto.data.TalnotoConfig;
import com.dallevex.live.talnoto.modules.HYRNRouter;
import com.dallevex.live.talnoto.modules.events.NativeEventMessage;

public class LandTalnotoManagerFragment extends LandDialogFragment {
    public static final String TAG = "LandTalnotoManagerFragment";
    public static final String KEY_SHOW_STORE = "key_show_store";

    public static LandTalnotoManagerFragment getInstance(FragmentManager fragmentManager) {
        LandTalnotoManagerFragment fragment = (LandTalnotoManagerFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new LandTalnotoManagerFragment() : fragment;
    }

    private TalnotoReactContainer mTalnotoReactContainer;

    private ImageView mIvBack;

    private HYRNRouter.IRouterLister rnRouterLister = new HYRNRouter.IRouterLister() {
        @Override
        public boolean onRouterEntry(String router, String jsonObject, Bundle bundle) {
            ExtLogger.log(TAG, "HYRNRouter entry:" + router + " module:" + jsonObject);
            // A detached fragment or one without an activity does nothing. Any router other than
            // "kiwi-ext-store" takes the detail path. Only the store router with a live activity goes
            // back to the list.
            if (isDetached() || getActivity() == null) {
                // Every path returns true, including this early exit, so each entry is reported as
                // handled.
                return true;
            }
            if (!router.equals("kiwi-ext-store")) {
                // Hidden with a plain transaction rather than dismissed, so this dialog stays
                // added and the detail's listener can show it again.
                getFragmentManager().beginTransaction().hide(LandTalnotoManagerFragment.this).commit();
                // Point the manager router at the requested rn entry
                String replace = getRouter().replaceFirst("rnentry=.*?&", "rnentry=" + router + "&");
                LandTalnotoDetailFragment fragment = LandTalnotoDetailFragment.getInstance(getFragmentManager());
                // show is ignored if the detail is already added or flagged, but the listener
                // below is still attached to the returned instance.
                fragment.show(getFragmentManager(), replace, bundle);
                fragment.setEventListener(new BaseDialogFragment.IDialogFragmentEventListener() {
                    @Override
                    public void onEvent(Object extra) {
                        // Shows this dialog again, then showRNView creates a new React fragment
                        // and registers the listener again once it has loaded.
                        getFragmentManager().beginTransaction().show(LandTalnotoManagerFragment.this).commit();
                        showRNView();
                    }
                });
                return true;
            } else {
                // The work is posted to the UI thread and isShow is checked there, so a dialog
                // that was closed in the meantime sends no event.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow()) {
                            Bundle b = new Bundle();
                            b.putBoolean("key_show_store", true);
                            // The list's listener reads this key and reopens a list with the store
                            // showing.
                            dialogFragmentEventWrapper.notifyEvent(b);
                            hide();
                        }
                    }
                });
            }
            return true;
        }
    };


    @Override
    protected int getWindowWidth() {
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_portrait_manager;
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
        // Runs on every start, so each start, including a return from the detail dialog, builds
        // the React fragment again.
        showRNView();
    }

    private void showRNView() {
        HYReactFragment reactFragment = (HYReactFragment) mTalnotoReactContainer.createReactFragment(getChildFragmentManager(), getRouter());
        try {
            // The bridge is a private field of the react fragment
            HYRNBridge rnBridge = (HYRNBridge) Reflect.on(reactFragment).get("mBridge");
            reactFragment.setOnReactLoadListener(new OnReactLoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {
                    // The React context is checked at load time; if it is null, only a log line is
                    // written and no router listener is added.
                    if (rnBridge.reactInstance.getCurrentReactContext() != null) {
                        HYRNRouter nativeModule = rnBridge.reactInstance.getCurrentReactContext().getNativeModule(HYRNRouter.class);
                        if (nativeModule != null) {
                            // Adds the same rnRouterLister instance after every successful load.
                            nativeModule.addRouterLister(rnRouterLister);
                        }
                    } else {
                        L.info(TAG, "HyRnBridge getCurrentReactContext is null");
                    }
                }

                @Override
                public void onLoadError() {

                }
            });
        } catch (Exception e) {
            L.info(TAG, "showRNView router listener not registered: " + e);
        }
    }


    /**
     * Reads extStoreManagerRouter from the TALNOTO_CONFIG JSON. Gson returns null for null or empty
     * input, which leaves the router as an empty string.
     */
    private String getRouter() {
        String parm = com.duowan.live.dynamicconfig.config.DynamicConfigs.TALNOTO_CONFIG.get();
        TalnotoConfig bean = new Gson().fromJson(parm, TalnotoConfig.class);
        String router = "";
        if (bean != null) {
            router = bean.extStoreManagerRouter;
        }
        if (FP.empty(router)) {

        }
        return router;
    }

    public void show(FragmentManager manager) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @IASlot(executorID = 1)
    public void onRNEventCallback(NativeEventMessage event) {
        if (!isVisible()) {
            return;
        }
    }
}
