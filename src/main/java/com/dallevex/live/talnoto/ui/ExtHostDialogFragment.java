/*
 * Shows an extension page inside a dialog. newInstance keeps the uuid, url and params in the
 * arguments and the extras in a field. show adds the dialog under tagOf(uuid) unless that tag is
 * already present or state is saved. onCreateView builds a container whose id the retained
 * instance keeps; onViewCreated puts the page into it once; onStart sizes the window and, for a
 * web page, registers the extras and an event center in TalnoToInfoManager under the web view's
 * hash. onDismiss and onDestroy both run notifyGone, which removes those entries and, outside a
 * configuration change, tells the dismiss listener once.
 */
package com.dallevex.live.talnoto.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.react.HYReactRouter;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.jssdk.JsSdkModuleManager;
import com.dallevex.live.talnoto.common.base.TalnoToInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one page of an extension (or any url) as a dialog: a React page when the url is a React
 * one (hyaction=newrn or a development bundle), else a web page. The extras reach the page
 * (extAppInfo.ext is the ExtMain that the extension modules read back); "containerWidth" (a
 * fraction of the screen width) and "needTransparent" in them shape the window.
 */
public class ExtHostDialogFragment extends DialogFragment {

    private static final String TAG = "ExtHostDialogFragment";
    private static final String KEY_URL = "url";
    private static final String KEY_EXT_UUID = "ext_uuid";
    private static final String KEY_PARAMS = "params";

    /** Told when the dialog of an extension goes away. */
    public interface OnExtDismissListener {
        void onExtDismiss(String extUuid, ExtHostDialogFragment dialog);
    }

    private Map<String, Object> mExtras = new HashMap<>();
    private OnExtDismissListener mDismissListener;
    private String mWebIdentifier;
    private int mContainerId = View.NO_ID;

    public static String tagOf(String extUuid) {
        return TAG + "_" + extUuid;
    }

    public static ExtHostDialogFragment newInstance(String extUuid, String url, Bundle params,
                                                    Map<String, Object> extras) {
        ExtHostDialogFragment fragment = new ExtHostDialogFragment();
        // Retaining the instance keeps the values that are not in the arguments (mExtras,
        // mContainerId, the listener) across a configuration change.
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString(KEY_EXT_UUID, extUuid);
        args.putString(KEY_URL, url);
        if (params != null) {
            args.putBundle(KEY_PARAMS, params);
        }
        fragment.setArguments(args);
        // With null extras the empty map stays, so the later mExtras.get calls never run on a null
        // map.
        if (extras != null) {
            fragment.mExtras = extras;
        }
        return fragment;
    }

    public void setOnExtDismissListener(OnExtDismissListener listener) {
        mDismissListener = listener;
    }

    public String getExtUuid() {
        return getArguments() != null ? getArguments().getString(KEY_EXT_UUID) : null;
    }

    public String getUrl() {
        return getArguments() != null ? getArguments().getString(KEY_URL) : null;
    }

    /** Shows the dialog under the extension's tag, once per fragment manager. */
    public void show(FragmentManager manager) {
        // show commits a transaction, and committing after state is saved throws
        // IllegalStateException, so the call is skipped instead. A second show for the same uuid
        // is ignored while the first dialog is still attached.
        if (manager == null || manager.isStateSaved() || manager.findFragmentByTag(tagOf(getExtUuid())) != null) {
            return;
        }
        show(manager, tagOf(getExtUuid()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog's content is set, which happens after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The id is generated only once. The retained instance reuses it, so a page kept across a
        // configuration change still matches the container it was put in.
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(mContainerId) != null) {
            // The instance is kept over a configuration change, and so is its page.
            return;
        }
        if (savedInstanceState != null) {
            // The extras do not outlive the process; a page restored without them is closed.
            dismissAllowingStateLoss();
            return;
        }
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "no url for " + getExtUuid());
            dismissAllowingStateLoss();
            return;
        }
        Bundle params = getArguments().getBundle(KEY_PARAMS);
        Uri uri = Uri.parse(url);
        Fragment page;
        if (ReactUriHelper.isReactUri(uri)) {
            // The same extras map is passed for both extra arguments. An absent params bundle
            // becomes an empty one.
            page = HYReactRouter.createFragmentWithUri(uri, params != null ? params : new Bundle(), mExtras, mExtras);
        } else {
            Bundle args = new Bundle();
            if (params != null) {
                args.putAll(params);
            }
            // The url is written after the params are copied, so a "url" key in params is replaced
            // by this dialog's url.
            args.putString(KEY_URL, url);
            HYWebFragment webFragment = new HYWebFragment();
            webFragment.setArguments(args);
            webFragment.setExtraData(mExtras);
            page = webFragment;
        }
        // Only the React branch can yield null; the web branch always builds a fragment.
        if (page == null) {
            L.error(TAG, "no page for " + url);
            dismissAllowingStateLoss();
            return;
        }
        // commitNow attaches the page synchronously, so onStart can already find it with
        // findFragmentById.
        getChildFragmentManager().beginTransaction().replace(mContainerId, page).commitNow();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // For example, containerWidth 0.4 on a 1080-pixel-wide screen gives a width of 432.
            // Values of 0, 1 or more, negative values, and missing or unparseable values give
            // MATCH_PARENT.
            double fraction = readFraction(mExtras.get("containerWidth"));
            int width = fraction > 0 && fraction < 1 ? (int) (screenWidth * fraction) : WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END | Gravity.BOTTOM);
            // Only a Boolean true counts; the string "true" leaves the default background.
            if (Boolean.TRUE.equals(mExtras.get("needTransparent"))) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The extension modules of a web page find their extension by the web view's identity.
        Fragment page = getChildFragmentManager().findFragmentById(mContainerId);
        // Registration happens once per web view, because notifyGone resets mWebIdentifier to
        // null.
        if (page instanceof HYWebFragment && mWebIdentifier == null) {
            HYWebView webView = ((HYWebFragment) page).getWebView();
            if (webView != null) {
                mWebIdentifier = String.valueOf(webView.hashCode());
                TalnoToInfoManager.INSTANCE.putExtExtra(mWebIdentifier, mExtras);
                // and the events they dispatch reach the page through its JS bridge
                final WeakReference<HYWebView> pageView = new WeakReference<>(webView);
                TalnoToInfoManager.INSTANCE.putNativeEventCenter(mWebIdentifier, (event, value) -> {
                    HYWebView view = pageView.get();
                    if (view != null) {
                        view.post(() -> {
                            JsSdkModuleManager modules = view.getJsSdkModuleManager();
                            if (modules != null) {
                                modules.notifyChange(event, value);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Accepts a Number or a numeric string, for example "0.5" gives 0.5. Anything else, including
     * null or "abc", gives 0, which the caller treats as full width.
     */
    private static double readFraction(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both onDismiss and onDestroy call notifyGone. The second call finds the entries already
        // removed and the listener already cleared.
        notifyGone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyGone();
    }

    private void notifyGone() {
        if (mWebIdentifier != null) {
            TalnoToInfoManager.INSTANCE.removeExtExtra(mWebIdentifier);
            TalnoToInfoManager.INSTANCE.removeNativeEventCenter(mWebIdentifier);
            mWebIdentifier = null;
        }
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            // The retained dialog is only rebuilt for the new configuration: onStart registers the
            // page's new web view again, and the listener waits for the real dismissal.
            return;
        }
        OnExtDismissListener listener = mDismissListener;
        // The field is cleared before the call, so a listener is told at most once even though
        // notifyGone runs twice.
        mDismissListener = null;
        if (listener != null) {
            listener.onExtDismiss(getExtUuid(), this);
        }
    }
}
