/*
 * Compound row that shows either an add prompt or one accompany skill with its name, unit and
 * price. resetToAddState switches the row to the add prompt with a small fixed-size icon, and
 * bindSkill fills it from a skill detail. showOptionPopup opens a SkillOptionPopupWindow anchored
 * to this view, so the caller's listener receives the picked skill.
 */
package com.duowan.live.anchor.uploadvideo.skill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.AccompanyMasterSkillDetail;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Locale;

import imageloader.ImageLoader2;

/**
 * 陪玩技能信息展示
 */

public class AccompanyFeedContainer extends LinearLayout {
    /**
     * Icon edge used in the add state: 13 dp, converted to pixels once when the class loads.
     */
    public static final int iconSize = DisplayUtil.dpToPx(13f);
    public ImageView iconView;
    public TextView nameView;
    public TextView priceView;
    public TextView descView;
    public TextView originPriceView;
    public TextView tipsView;

    public AccompanyFeedContainer(Context context) {
        this(context, null);
    }

    public AccompanyFeedContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanyFeedContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Inflates with this view as parent, so the layout is attached to the container and
        // rootView is the container itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ve_item_accompany_feed, this);

        iconView = rootView.findViewById(R.id.iv_icon);
        nameView = rootView.findViewById(R.id.tv_name);
        priceView = rootView.findViewById(R.id.tv_price);
        descView = rootView.findViewById(R.id.tv_desc);
        originPriceView = rootView.findViewById(R.id.tv_origin_price);
        tipsView = rootView.findViewById(R.id.tv_tips);

        // Strikes through the original price; setFlags replaces the paint's other flags.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Hides the name and description, blanks the price text and shows the tips; the visibility of
     * priceView itself is left as it was.
     */
    public void resetToAddState() {
        tipsView.setVisibility(VISIBLE);
        nameView.setVisibility(GONE);
        descView.setVisibility(GONE);
        priceView.setText("");
        originPriceView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.ve_ic_add_accompany);
        LinearLayout.LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.width = lp.height = iconSize;
        iconView.setVisibility(VISIBLE);
    }

    /**
     * Returns without change for a null skill or a null base. A skill named "all" shows only its
     * description, in the name view; any other skill shows its name, unit and price, plus its icon
     * when requested.
     */
    public void bindSkill(AccompanyMasterSkillDetail skill, boolean showIcon) {
        if (skill == null || skill.tBase == null) {
            return;
        }
        tipsView.setVisibility(GONE);
        nameView.setVisibility(VISIBLE);
        if (StringUtils2.isEqual(skill.tBase.sName, "all")) {
            nameView.setText(skill.tBase.sDesc);
            iconView.setVisibility(GONE);
            descView.setVisibility(GONE);
            priceView.setVisibility(GONE);
            originPriceView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            priceView.setVisibility(VISIBLE);

            nameView.setText(skill.tBase.sName);
            descView.setText("币/" + skill.tBase.sUnit);
            int discountPrice = 0;
            if (skill.tStat != null && skill.tStat.tDiscountsInfo != null) {
                discountPrice = skill.tStat.tDiscountsInfo.iDiscountPrice;
            }
            // Integer division by 100, e.g. 1599 shows as 15; without discount info the shown
            // price is 0.
            priceView.setText(String.format(Locale.CHINA, "%d", discountPrice / 100));

            if (skill.tStat != null && skill.tStat.tDiscountsInfo != null) {
                // Types 1 and 2 show the struck-through original price; any other type leaves the
                // visibility of originPriceView as it was.
                switch (skill.tStat.tDiscountsInfo.iType) {
                    case 2:
                    case 1:
                        originPriceView.setVisibility(VISIBLE);
                        originPriceView.setTextColor(Color.LTGRAY);
                        originPriceView.setTextSize(10);
                        originPriceView.setText(String.format("%d币/" + skill.tBase.sUnit, skill.tStat.tDiscountsInfo.iSrcPrice / 100));
                        break;
                }

            } else {
                originPriceView.setVisibility(GONE);
            }

            if (showIcon) {
                ImageLoader2.getInstance().loadImage(getContext(), skill.tBase.sIcon, iconView);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }
    }

    /**
     * Opens the popup only when the context is an Activity; otherwise nothing happens.
     */
    public void showOptionPopup(int skillType, ArrayList<AccompanyMasterSkillDetail> skillDetails, SkillOptionPopupWindow.Listener listener) {
        if (getContext() instanceof Activity) {
            new SkillOptionPopupWindow((Activity) getContext(), skillType, skillDetails, listener).showAtBottom(this);
        }
    }
}
