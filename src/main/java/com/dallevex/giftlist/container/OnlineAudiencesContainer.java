/*
 * Hosts a web container that loads an extension fragment for the online audience list. The
 * constructor that takes a FragmentManager creates the web container and gives it a generated view
 * id. On attach, the extension is looked up by key and its fragment is created inside that
 * container. The AttributeSet constructor sets neither the web container nor the FragmentManager.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkValue;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.TalnoToWebContainer;
import com.dallevex.live.talnoto.common.utils.WebExtHelper;
import com.dallevex.live.service.ServiceManager;

import java.util.HashMap;

public class OnlineAudiencesContainer extends BaseViewContainer {
    public TalnoToWebContainer webContainer;
    public FragmentManager fragmentManager;

    public OnlineAudiencesContainer(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        if (webContainer == null) {
            webContainer = new TalnoToWebContainer(getContext());
            addView(webContainer);
            // A generated id gives the fragment host a view id not used by any other view in the
            // app.
            webContainer.setResId(View.generateViewId());
        }
    }

    public OnlineAudiencesContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void loadAudienceFragment() {
        // Looks up the extension entry by key from the global extension manager and creates its
        // fragment with an empty report map and a fixed source tag.
        ExtMain extMain = ServiceManager.getInstance().getService(IReactService.class).getGlobalExtManager().getExtMain(getAudienceExt());
        HashMap<String, Object> reportDataMap = new HashMap<>();
        WebExtHelper.createFragment(webContainer, fragmentManager, extMain, true, reportDataMap, "zs_inner_h5");
    }

    private String getAudienceExt() {
        String audienceExt = "pzrk8cnt";
        // Debuggable builds use a different extension key from release builds.
        if (ArkValue.debuggable()) {
            audienceExt = "zi0b3rn3";
        }
        return audienceExt;
    }

    @Override
    public void init() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fragment is created again on every attach, not only the first one.
        loadAudienceFragment();
    }
}
