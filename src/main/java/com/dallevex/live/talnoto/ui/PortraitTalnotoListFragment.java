/*
 * Dialog listing the user's exts through TalnotoListMainContainer and routing taps to the other
 * talnoto dialogs. getInstance puts a show-store flag in the arguments only when it creates a new
 * instance, and initViews reads that flag to switch the container to the store. Opening a detail,
 * an ext or the manager also hides this dialog. The detail dialog shows this same instance again
 * on dismiss, while the manager's event listener shows either this instance or the list found
 * under TAG, using a store flag taken from the event Bundle.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.ExtMain;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.framework.PortraitDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.impl.ExtStoreLoader;

/**
 * List
 */
public class PortraitTalnotoListFragment extends PortraitDialogFragment {
    public static final String TAG = "PortraitTalnotoListFragment";
    public static final String KEY_SHOW_STORE = "key_show_store";
    private TalnotoListMainContainer mListMainContainer;
    private TextView mTvManager;

    /**
     * An instance already registered under TAG is returned as it is, so showStore has no effect on
     * it; only a newly created instance gets the flag in its arguments.
     */
    public static PortraitTalnotoListFragment getInstance(FragmentManager fm, boolean showStore) {
        PortraitTalnotoListFragment sListFragment = (PortraitTalnotoListFragment) fm.findFragmentByTag(TAG);
        if (sListFragment == null) {
            sListFragment = new PortraitTalnotoListFragment();
            Bundle arg = new Bundle();
            arg.putBoolean(KEY_SHOW_STORE, showStore);
            sListFragment.setArguments(arg);
        }
        return sListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_ext_list_portrait;
    }

    @Override
    protected int getWindowHeight() {
        // Fixed height of 363 dp, converted to pixels.
        return DensityUtil.dip2px(getActivity(), 363);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mListMainContainer = findViewById(R.id.talnoto_list_main_container);
        // The child fragment manager is passed so that pages the container adds are nested inside
        // this dialog.
        mListMainContainer.setFragmentManager(getChildFragmentManager());
        mListMainContainer.setExtDialogListener(new TalnotoListMainContainer.ExtDialogListener() {
            @Override
            public void onOpenDetail(String router, Bundle args) {
                // The list hides before the detail shows; the detail's onDismiss shows this
                // instance again through setTalnotoListFragment.
                hide();
                PortraitTalnotoDetailFragment detailFragment = PortraitTalnotoDetailFragment.getInstance(getFragmentManager());
                detailFragment.setTalnotoListFragment(PortraitTalnotoListFragment.this);
                detailFragment.show(getFragmentManager(), router, args);
            }
        });
        mListMainContainer.setListener(new MyExtListContainer.Listener() {
            @Override
            public void onGoChooseClick() {
                // The empty-state button switches the container to its choose view.
                mListMainContainer.showChoose();
            }

            @Override
            public void onExtClick(ExtMain extMain) {
                // Both the event key and its label end with the ext's uuid, and the ext's name
                // goes in as the extra label.
                Report.eventWithLabel("Click/Live2/More/MiniProgram/Personal/" + extMain.extUuid, "点击/直播间/更多/小程序/我的/" + extMain.extUuid, extMain.extName);
                // The react dialog gets only the ext and no reference to this list, unlike the
                // detail flow, which registers this list for reshowing.
                PortraitTalnotoReactDialog.getInstance(getFragmentManager()).show(getFragmentManager(), extMain);
                hide();
            }
        });

        mTvManager = findViewById(R.id.tv_manager);
        mTvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                Report.event("Click/Live2/More/MiniProgram/Manage", "点击/直播间/更多/小程序/管理");
                final PortraitTalnotoManagerFragment managerFragment = PortraitTalnotoManagerFragment.getInstance(getFragmentManager());
                // Set before every manager show, so the manager can report how the list should
                // come back.
                managerFragment.setEventListener(new BaseDialogFragment.IDialogFragmentEventListener() {
                    @Override
                    public void onEvent(Object o) {
                        if (null != o) {
                            // Assumes any non-null event is a Bundle, as dispatched by
                            // PortraitTalnotoManagerFragment.
                            Bundle args = (Bundle) o;
                            boolean showStore = args != null && args.getBoolean(KEY_SHOW_STORE, false);
                            // getInstance returns any list still registered under TAG, whose
                            // stored flag wins; showStore only takes effect when no list is found
                            // and a new one is created.
                            PortraitTalnotoListFragment.getInstance(managerFragment.getFragmentManager(), showStore).show(managerFragment.getFragmentManager());
                        } else {
                            // A null event shows this same instance again, keeping its original
                            // arguments.
                            PortraitTalnotoListFragment.this.show(managerFragment.getFragmentManager());
                        }
                    }
                });
                managerFragment.show(getFragmentManager());
            }
        });
        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtStoreLoader.openStore(getActivity(), "http://203.0.113.10:8081/index.bundle?platform=android&rnmodule=kiwi-ext-store");
            }
        });

        // Read each time the view is created; a true flag switches the container straight to the
        // store.
        Bundle args = getArguments();
        if (args != null && args.getBoolean(KEY_SHOW_STORE)) {
            mListMainContainer.showStore();
        }
    }

    public void show(FragmentManager manager) {
        // Same guard as the other dialogs: mShown blocks a repeat show before the add commits.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }

}
