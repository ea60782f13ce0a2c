/*
 * Shows one interact page inside a TalnoToWebContainer built in onCreateView: either an
 * extension's panel page, created through WebExtHelper, or a plain HYWebFragment loading a url.
 * The container's view id is made once and written to the saved state, and onViewCreated then
 * places the child page into that container through the child fragment manager.
 */
package com.dallevex.live.interact.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.MidExtQuery.ExtMain;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.live.talnoto.common.base.TalnoToWebContainer;
import com.dallevex.live.talnoto.common.utils.WebExtHelper;

import java.util.HashMap;

/**
 * One page of the interact dialog: the panel page of an extension, or a web page by url, shown in
 * a web container.
 */
public class InteractPageFragment extends Fragment {

    /** The extension endpoint that the interact pages show. */
    private static final String EXT_TYPE = "zs_anchor_panel_h5";

    private ExtMain mExtMain;
    private String mUrl;
    private TalnoToWebContainer mContainer;
    /** Id of the container view; kept so that restored child fragments find their container. */
    private int mResId;

    /**
     * Sets neither the extension nor the url, so a fragment made this way, including one the
     * system recreates, adds no child page in onViewCreated.
     */
    public InteractPageFragment() {
    }

    public InteractPageFragment(ExtMain extMain) {
        mExtMain = extMain;
    }

    public InteractPageFragment(String url) {
        mUrl = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new TalnoToWebContainer(inflater.getContext());
        // A saved id is read only while none is set yet, and a fresh id is generated only if it is
        // still 0, so a restored page reuses its earlier id and a live instance never replaces its
        // own.
        if (mResId == 0 && savedInstanceState != null) {
            mResId = savedInstanceState.getInt("interact_page_res_id");
        }
        if (mResId == 0) {
            mResId = View.generateViewId();
        }
        mContainer.setResId(mResId);
        return mContainer;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("interact_page_res_id", mResId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each content constructor sets just one source; with no extension and a null or empty
        // url, the container stays empty.
        if (mExtMain != null) {
            WebExtHelper.createFragment(mContainer, getChildFragmentManager(), mExtMain, true, new HashMap<>(), EXT_TYPE);
        } else if (!TextUtils.isEmpty(mUrl)) {
            Bundle args = new Bundle();
            args.putString("url", mUrl);
            HYWebFragment fragment = new HYWebFragment();
            fragment.setArguments(args);
            // Using replace keeps at most one page in the container id, and
            // commitAllowingStateLoss lets the transaction run even if the state has already been
            // saved.
            getChildFragmentManager().beginTransaction().replace(mContainer.getResId(), fragment).commitAllowingStateLoss();
        }
    }
}
