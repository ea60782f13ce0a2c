/*
 * Landscape list dialog of extensions that sends the user on to three other dialogs and hides
 * itself each time. Tapping an extension opens the React dialog for it. A router entry from the
 * container opens the detail dialog with this list attached, so dismissing the detail brings the
 * list back. The manage button opens the manager dialog, whose event reopens a list, showing the
 * store when the event bundle asks for it. The showStore flag travels in the fragment arguments:
 * getInstance writes it and initViews reads it.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.ExtMain;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.framework.LandDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.talnoto.R;

public class LandTalnotoListFragment extends LandDialogFragment {
    public static final String TAG = "LandTalnotoListFragment";
    public static final String KEY_SHOW_STORE = "key_show_store";

    /**
     * Arguments are set only on a newly created fragment; a fragment already found under TAG keeps
     * its old arguments, so showStore has no effect in that case.
     */
    public static LandTalnotoListFragment getInstance(FragmentManager fragmentManager, boolean showStore) {
        LandTalnotoListFragment fragment = (LandTalnotoListFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandTalnotoListFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean(KEY_SHOW_STORE, showStore);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public LandTalnotoListFragment() {
    }

    private TalnotoListMainContainer mListMainContainer;
    private TextView mTvManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_ext_list_portrait;
    }

    @Override
    protected int getWindowWidth() {
        // Fixed width of 345 dp, converted to pixels for the current screen density.
        return DensityUtil.dip2px(getActivity(), 345f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {

        mListMainContainer = (TalnotoListMainContainer) findViewById(R.id.talnoto_list_main_container);
        // Passes the child fragment manager so that fragments the container creates are nested
        // inside this dialog.
        mListMainContainer.setFragmentManager(getChildFragmentManager());
        mListMainContainer.setExtDialogListener(new TalnotoListMainContainer.ExtDialogListener() {
            @Override
            public void onRouterEntry(String router, Bundle bundle) {
                // Hides this list before showing the detail; the detail's dismiss handler calls
                // show on this same instance to bring it back.
                hide();
                LandTalnotoDetailFragment fragment = LandTalnotoDetailFragment.getInstance(getFragmentManager());
                fragment.setTalnotoListFragment(LandTalnotoListFragment.this);
                fragment.show(getFragmentManager(), router, bundle);
            }
        });
        mListMainContainer.setListener(new MyExtListContainer.Listener() {
            @Override
            public void onExtClick(ExtMain extMain) {
                // Reports the click with the extension's uuid appended to both the English and the
                // Chinese event paths and its name as the label; for example, uuid "abc" gives
                // "Click/Live2/More/MiniProgram/Personal/abc".
                Report.eventWithLabel("Click/Live2/More/MiniProgram/Personal/" + extMain.extUuid,
                        "点击/直播间/更多/小程序/我的/" + extMain.extUuid,
                        extMain.extName);
                // The React dialog holds no reference to this list, so closing it does not reopen
                // the list.
                LandTalnotoReactDialog dialog = LandTalnotoReactDialog.getInstance(getFragmentManager());
                dialog.show(getFragmentManager(), extMain);
                hide();
            }

            @Override
            public void onGoChooseClick() {
                // Switches views inside this dialog without hiding it.
                mListMainContainer.showChooseList();
            }
        });
        mTvManager = (TextView) findViewById(R.id.tv_manager);
        mTvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                Report.event("Click/Live2/More/MiniProgram/Manage", "点击/直播间/更多/小程序/管理");
                LandTalnotoManagerFragment managerFragment = LandTalnotoManagerFragment.getInstance(getFragmentManager());
                // This listener decides which list comes back after the manager fires its event.
                managerFragment.setEventListener(new BaseDialogFragment.IDialogFragmentEventListener() {
                    @Override
                    public void onEvent(Object extra) {
                        boolean showStore = false;
                        // A non-null extra is cast to Bundle, so any other type throws
                        // ClassCastException; the manager sends a Bundle with key_show_store set
                        // to true when its store router is entered.
                        if (extra != null) {
                            Bundle bundle = (Bundle) extra;
                            showStore = bundle == null ? false : bundle.getBoolean(KEY_SHOW_STORE, false);
                            // Looks up by TAG in the manager's fragment manager, so if a list is
                            // still registered there the same instance comes back with its
                            // original arguments; showStore only takes effect for a newly created
                            // list.
                            LandTalnotoListFragment.getInstance(managerFragment.getFragmentManager(), showStore).show(managerFragment.getFragmentManager());
                        } else {
                            // A null extra reopens this same instance without opening the store.
                            LandTalnotoListFragment.this.show(managerFragment.getFragmentManager());
                        }
                    }
                });
                managerFragment.show(getFragmentManager());
            }
        });

        // Missing arguments or an absent flag both leave the default list view.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean(KEY_SHOW_STORE)) {
            mListMainContainer.showStore();
        }
    }

    public void show(FragmentManager manager) {
        // Repeat calls are ignored once the fragment is added or flagged as shown.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }
}
