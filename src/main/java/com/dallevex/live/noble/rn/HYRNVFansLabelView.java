/*
 * Shows a fan badge label, either as a React Native view or in code, by inflating a layout that
 * holds one text view. The caller passes a BadgeInfo to setViews, which turns the super-fan flag
 * and variety into a type and an identity code. It then hands these values, the badge fields and
 * the logged-in uid to FansUtil, which fills the label.
 */
package com.dallevex.live.noble.rn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.SuperFansInfo;
import com.duowan.auk.util.L;
import com.dallevex.live.newpk.api.R;
import com.duowan.live.common.utils.FansUtil;
import com.dallevex.component.login.api.LoginApi;

public class HYRNVFansLabelView extends FrameLayout {
    /**
     * Set by initView in every constructor, so it is bound before setViews can run.
     */
    public TextView fansLabel;

    public HYRNVFansLabelView(Context context) {
        super(context);
        initView(context);
    }

    public HYRNVFansLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HYRNVFansLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        // Passing this as the parent with attachToRoot true makes the inflated layout a child of
        // this frame.
        LayoutInflater.from(context).inflate(R.layout.fans_label_view, this, true);
        fansLabel = findViewById(R.id.tv_fans);
        isInEditMode();
    }

    /**
     * info must not be null, because its fields are read directly; a null tSuperFansInfo leaves
     * both superFansType and identity at 0.
     */
    public void setViews(BadgeInfo info) {
        int superFansType = 0;
        int identity = 0;
        SuperFansInfo tSuperFansInfo = info.tSuperFansInfo;

        if (tSuperFansInfo != null) {
            superFansType = tSuperFansInfo.iSFFlag;
        }
        int iSFVariety = tSuperFansInfo == null ? 0 : tSuperFansInfo.iSFVariety;

        // identity: 1/3 for an active flag, 2/4 for an expired one, by variety
        if (superFansType == 1) {
            // Trace: iSFFlag 2 and iSFVariety 1 give identity 4; a flag other than 1 or 2, or a
            // variety other than 0 or 1, leaves identity 0.
            if (iSFVariety == 0) {
                identity = 1;
            } else if (iSFVariety == 1) {
                identity = 3;
            }
        } else if (superFansType == 2) {
            if (iSFVariety == 0) {
                identity = 2;
            } else if (iSFVariety == 1) {
                identity = 4;
            }
        }
        L.info("RNVFansLabelView", "superFansType: " + superFansType + " identity: " + identity + " level:" + info.iBadgeLevel + "name: " + info.sBadgeName + " iCustomBadgeFlag: " + info.iCustomBadgeFlag + "iExtinguished: " + info.iExtinguished
                + ",data:" + info);
        // The label is filled from the current LoginApi uid plus the derived type and identity,
        // the badge level, the custom-badge flag, the extinguished value and the badge name.
        FansUtil.setRalreTia(
                fansLabel,
                LoginApi.getUid(),
                superFansType,
                identity,
                info.iBadgeLevel,
                info.iCustomBadgeFlag,
                info.iExtinguished,
                info.sBadgeName
        );
    }
}
