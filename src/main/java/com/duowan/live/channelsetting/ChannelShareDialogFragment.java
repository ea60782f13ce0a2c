/*
 * Shows the share panel as a dialog that slides in from the right in landscape or from the bottom
 * in portrait. onCreateView picks the animation and the window edge, onResume sizes the window as
 * a 375 dp side column or a full-width bottom sheet, and onViewCreated wires the share view.
 * Tapping a share target closes the dialog and reports a click event; when the share finishes, its
 * outcome reports a success or failure event. The cancel button also closes the dialog.
 * getInstance reuses a fragment already registered under TAG so callers do not stack a second
 * copy.
 */
package com.duowan.live.channelsetting;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.share.LivingShareView;
import com.duowan.live.share.R;

public class ChannelShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * getInstance looks this tag up, so the fragment is found again only if it was shown or added
     * under this same tag.
     */
    public static final String TAG = "ChannelShareDialogFragment";

    private LivingShareView mShareView;
    protected TextView mBtnCancel;

    /**
     * Returns the fragment registered under TAG, or a new one if there is none. It neither adds
     * nor shows the new instance; the caller must do that with TAG.
     */
    public static ChannelShareDialogFragment getInstance(FragmentManager fragmentManager) {
        ChannelShareDialogFragment fragmentFrag = (ChannelShareDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragmentFrag == null) {
            fragmentFrag = new ChannelShareDialogFragment();
        }
        return fragmentFrag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen style as the base; the animation, gravity and size applied below
        // then turn it into a side panel or a bottom sheet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Orientation is read each time the view is created, so a rotation that rebuilds the view
        // gets the matching slide and edge. For any other value, such as undefined, neither branch
        // runs and the window keeps its defaults.
        int ori = getActivity().getResources().getConfiguration().orientation;

        if(ori == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
            getDialog().getWindow().setGravity(Gravity.RIGHT);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Must run before the dialog gets its content view, which DialogFragment attaches only
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return inflater.inflate(R.layout.layout_share_default_view, container);
    }

    /**
     * Converts dp to pixels using the system display density and truncates the result. For
     * example, 375 dp at density 2.75 gives 1031.25, returned as 1031.
     */
    public static int dp2px(int dp) {
        Resources resources = Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Landscape gives a full-height panel 375 dp wide, which fits the right gravity. Portrait
        // gives a full-width panel only as tall as its content, which fits the bottom gravity.
        if (getDialog() != null) {
            int ori = getActivity().getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                getDialog().getWindow().setLayout(dp2px(375), WindowManager.LayoutParams.MATCH_PARENT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnCancel = (TextView) view.findViewById(R.id.cancel);
        mBtnCancel.setOnClickListener(this);
        mShareView = (LivingShareView) view.findViewById(R.id.portrait_share);

        // The share view gets the host activity before its adapter and listeners are set.
        mShareView.setActivity(getActivity());
        mShareView.setShareAdapter(new ChannelShareAdapter(true, 1));
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onItemClick(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id) {
                // A null item is logged and ignored, and the dialog stays open.
                if (shareItem == null) {
                    L.error(TAG, "shareItem is null");
                    return;
                }
                // Closes with state loss allowed, so a tap that arrives after the activity saved
                // its state does not throw. The click event is reported after the dialog is
                // dismissed.
                dismissAllowingStateLoss();
                shareReport(shareItem);
            }
        });

        // true reports the success event for the target; false reports its failure event.
        mShareView.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem shareItem, boolean success) {
                if (success) {
                    shareResultReport(shareItem);
                }else{
                    shareResultReportCancel(shareItem);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button closes the dialog here; share targets are handled by the item
        // listener.
        if (v.getId() == R.id.cancel) {
            dismissAllowingStateLoss();
        }
    }
    /**
     * Maps the share type to a single click event; a share type with no case reports nothing.
     */
    private void shareReport(XBaseShareItem shareItem) {
        if (shareItem != null) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChat",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircle",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeibo",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u535a");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQ",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzone",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ\u7a7a\u95f4");
                    break;
                case COPY:
                    Report.event("Click/Setting/ShareCopyLink",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u590d\u5236\u94fe\u63a5");
                default:
                    break;
            }
        }
    }
    /**
     * Only five targets have a success event; copy-link reaches default and reports nothing.
     */
    private void shareResultReport(XBaseShareItem shareItem) {
        if (shareItem != null) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatSuccess",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1\u6210\u529f");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleSuccess",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u6210\u529f");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboSuccess",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u535a\u6210\u529f");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQSuccess",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ\u6210\u529f");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneSuccess",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ\u7a7a\u95f4\u6210\u529f");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called for every false result from the share view and reports the failure event for the five
     * targets; any other type reports nothing.
     */
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        if (shareItem != null) {
            switch (shareItem.getShareType()) {
                case WEIXIN:
                    Report.event("Click/Setting/ShareWeChatFails",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1\u5931\u8d25");
                    break;
                case PENYOUQUAN:
                    Report.event("Click/Setting/ShareWeChatCircleFail",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u5931\u8d25");
                    break;
                case SINA:
                    Report.event("Click/Setting/ShareWeiboFail",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u5fae\u535a\u5931\u8d25");
                    break;
                case QQ:
                    Report.event("Click/Setting/ShareQQFail",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ\u5931\u8d25");
                    break;
                case QZONE:
                    Report.event("Click/Setting/ShareQzoneFail",
                            "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eabQQ\u7a7a\u95f4\u5931\u8d25");
                    break;
                default:
                    break;
            }
        }
    }
}
