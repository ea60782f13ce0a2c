/*
 * Dialog showing the ext manager page, whose router comes from the dynamic config, inside a
 * TalnotoReactContainer while listening to that page's navigation. Each onStart calls showRNView,
 * which shows the page and, once it has loaded, registers rnRouterLister with the HYRNRouter
 * module reached through the fragment's mBridge. A route to the kiwi-ext-store entry dispatches a
 * Bundle with KEY_SHOW_STORE true and hides this dialog, which the list fragment's listener turns
 * into a list opened on the store. Any other entry hides this dialog, opens the detail dialog with
 * the router's rnentry replaced, and brings this dialog and its page back when the detail reports
 * an event.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.ark.util.Reflect;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.framework.PortraitDialogFragment;
import com.duowan.live.dynamicconfig.config.DynamicConfigKeys;
import com.google.gson.Gson;
import com.dallevex.kiwi.hyreact.impl.ui.HYReactFragment;
import com.dallevex.kiwi.hyreact.impl.ui.OnReactLoadListener;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.common.TalnotoReactContainer;
import com.dallevex.live.talnoto.data.TalnotoConfig;
import com.dallevex.live.talnoto.log.ExtLogger;
import com.dallevex.live.talnoto.modules.HYRNRouter;
import com.dallevex.live.talnoto.modules.event.NativeEventMessage;

/**
 * Manager
 */
public class PortraitTalnotoManagerFragment extends PortraitDialogFragment {

    public static final String TAG = "PortraitTalnotoManagerFragment";

    /**
     * Must equal PortraitTalnotoListFragment.KEY_SHOW_STORE, since the list reads the dispatched
     * Bundle with its own constant.
     */
    public static final String KEY_SHOW_STORE = "key_show_store";

    private ImageView mIvBack;

    private TalnotoReactContainer mTalnotoReactContainer;

    /**
     * Returns the instance registered under TAG, or a new one when none is found.
     */
    public static PortraitTalnotoManagerFragment getInstance(FragmentManager fm){
        PortraitTalnotoManagerFragment sPortraitTalnotoManagerFragment =
                (PortraitTalnotoManagerFragment) fm.findFragmentByTag(TAG);
        if(sPortraitTalnotoManagerFragment ==null){
            sPortraitTalnotoManagerFragment = new PortraitTalnotoManagerFragment();
        }
        return sPortraitTalnotoManagerFragment;
    }

    @Override
    protected int getWindowHeight() {
        return DensityUtil.dip2px(getActivity(), 363);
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

    private void initView(){
        mTalnotoReactContainer = findViewById(R.id.talnoto_react_container);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        showRNView();
    }

    /**
     * The cast runs before the try; only failures from fetching mBridge or setting the load
     * listener are caught, and they leave the page shown without the route listener.
     */
    private void showRNView() {
        final HYReactFragment hyReactFragment = (HYReactFragment) mTalnotoReactContainer.showReactFragment(getChildFragmentManager(),
                getRouter());
        try {
       		final HYRNBridge bridge = Reflect.on(hyReactFragment).get("mBridge");
       		hyReactFragment.setOnReactLoadListener(new OnReactLoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {
                	// 添加路由
                    if (bridge.reactInstance.getCurrentReactContext() != null) {
                    	HYRNRouter router = (HYRNRouter) bridge.reactInstance.getCurrentReactContext().getNativeModule(HYRNRouter.class);
                    	if (router != null) {
                    		router.addRouterLister(rnRouterLister);
                    	}
                    }else{
                        L.info("PortraitTalnotoManagerFragment","HyRnBridge getCurrentReactContext is null");
                    }
                }

                @Override
                public void onLoadError() {

                }
            });
       	} catch (Exception e1) {
       		L.info(TAG, "showRNView router listener not registered: " + e1);
       	}
    }

    private HYRNRouter.IRouterLister rnRouterLister = new HYRNRouter.IRouterLister() {
		@Override
		public boolean onRoute(String rnentry, String action, Bundle args) {
            ExtLogger.info(TAG, "HYRNRouter entry:" + rnentry  + " module:" + action);
            // Every path of onRoute returns true, including this early exit when the fragment is
            // detached or has no activity.
            if (isDetached() || getActivity() == null) {
                return true;
            }
            if (rnentry.equals("kiwi-ext-store")) {
				// Runs through runOnUiThread, and isShow skips the dispatch and hide if the dialog
				// is no longer shown by then.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isShow()) {
							Bundle args = new Bundle();
							args.putBoolean(KEY_SHOW_STORE, true);
							// Dispatched before hide(), to the listener the list fragment set
							// before showing this dialog.
							dialogFragmentEventWrapper.dispatchEvent(args);
							hide();
						}
					}
				});
			} else {
                // Hidden through a fragment transaction, which keeps the fragment added so the
                // detail's event can show it again.
                PortraitTalnotoManagerFragment.this.getFragmentManager().beginTransaction().hide(PortraitTalnotoManagerFragment.this).commit();
				// Swaps the first rnentry value in the manager router for the routed entry; the
				// lazy match stops at the next '&', so '...?rnentry=manager&x=1' with entry
				// 'detail' becomes '...?rnentry=detail&x=1'. A router with no '&' after rnentry is
				// left unchanged.
				String detailRouter = PortraitTalnotoManagerFragment.this.getRouter().replaceFirst("rnentry=.*?&", new StringBuilder("rnentry=").append(rnentry).append("&").toString());
				PortraitTalnotoDetailFragment detailFragment = PortraitTalnotoDetailFragment.getInstance(getFragmentManager());
				detailFragment.show(PortraitTalnotoManagerFragment.this.getFragmentManager(), detailRouter, args);
				detailFragment.setEventListener(new BaseDialogFragment.IDialogFragmentEventListener() {

					@Override
					public void onEvent(Object data) {
                        // The detail's event shows this dialog again and calls showRNView, which
                        // sets up the page and its load listener once more.
                        PortraitTalnotoManagerFragment.this.getFragmentManager().beginTransaction().show(PortraitTalnotoManagerFragment.this).commit();
                        showRNView();
					}
				});
			}
			return true;
		}
    };
    
    private String getRouter() {
    	String router = "";
    	// Parses the TALNOTO_CONFIG dynamic value with Gson on every call; when Gson yields no
    	// config, the router stays the empty string.
    	TalnotoConfig config = new Gson().fromJson(DynamicConfigKeys.TALNOTO_CONFIG.get(), TalnotoConfig.class);
    	if (config != null) {
    		router = config.extStoreManagerRouter;
    	}
    	if (FP.empty(router)) {

    	}
    	return router;
    }
    

    public void show(FragmentManager manager) {
        // Same guard as the list and detail dialogs, so a repeat show before the add commits is
        // ignored.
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
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	rnRouterLister = null;
    }

    @IASlot(executorID = 1)
    public void onRNEventCallback(NativeEventMessage message) {
        if (isVisible()) {

        }
    }
}
