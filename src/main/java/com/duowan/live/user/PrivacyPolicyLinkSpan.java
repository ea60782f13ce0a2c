/*
 * Handles a tap on the first privacy policy link by opening the fragment's configured URL in an
 * in-app web view titled with a string resource, and does nothing when no web view service is
 * registered.
 */
package com.duowan.live.user;

import android.view.View;

import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

public class PrivacyPolicyLinkSpan extends PrivacyPolicyDialogFragment.NoUnderlineClickableSpan {

    private final PrivacyPolicyDialogFragment fragment;

    public PrivacyPolicyLinkSpan(PrivacyPolicyDialogFragment fragment) {
        // The qualified super call supplies the enclosing fragment that the inner
        // NoUnderlineClickableSpan requires.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(fragment.getActivity(), fragment.mPrivacyPolicyUrl, fragment.getString(R.string.hyzs_privacy_policy_huya), false);
        }
    }

}
