/*
 * Fills a viewer ranking list of UserInfo with two row types: a full user row, and a tip row for
 * items whose uid is -1, which shows that item's nickname as its text. Full rows take their rank
 * label and medal from the position, load the avatar, noble icon and noble background, and make
 * the nickname send an ActionCallback for that user. The score and background image come from
 * item.extra only when it is a WeekRankExtra. compoundDrawableRes, fixed at construction, decides
 * which icon sits beside the score.
 */
package app.rank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.utils.UserLevelUtils;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.FP;

import java.text.DecimalFormat;

import app.pk.WeekRankExtra;
import app.props.ActionCallback;
import imageloader.ImageLoader;
import util.SafeLists;

/**
 * 观众榜列表适配器
 */
public class UserRankAdapter extends BaseListAdapter<UserInfo> {

    /**
     * Groups digits in threes, e.g. 12345 becomes "12,345" under a locale whose grouping separator
     * is a comma.
     */
    public final DecimalFormat numberFormat = new DecimalFormat("#,###");
    /**
     * 0 means no icon beside the score; a score with showIcon set then gets the plain grouped
     * format.
     */
    public int compoundDrawableRes = 0;

    public UserRankAdapter(Context context, int drawableRes) {
        super(context);
        this.compoundDrawableRes = drawableRes;
    }

    private String formatCount(long count) {
        return numberFormat.format(count);
    }

    /**
     * Positions 0 to 2 get no number, since their drawable marks the rank; position 3 shows "4".
     */
    private String rankLabel(int rank) {
        return rank < 3 ? "" : String.valueOf(rank + 1);
    }

    /**
     * Positions 0 to 2 map to rank1 to rank3 and all others to 0, meaning no background.
     */
    private int rankDrawable(int rank) {
        int resId;
        switch (rank) {
            case 0:
                resId = R.drawable.hyzs_ic_rank1;
                break;
            case 1:
                resId = R.drawable.hyzs_ic_rank2;
                break;
            case 2:
                resId = R.drawable.hyzs_ic_rank3;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    /**
     * Any other view type falls through to layout id 0.
     */
    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.hyzs_gift_week_rank_item;
            case 1:
                return R.layout.hyzs_vip_rank_item_more_tips;
        }
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int viewType) {
        ViewHolder holder = null;

        switch (viewType) {
            case 0:
                UserRankHolder userRankHolder = new UserRankHolder();
                userRankHolder.rankText = (TextView) convertView.findViewById(R.id.tv_ranking);
                userRankHolder.nobleIcon = (ImageView) convertView.findViewById(R.id.iv_noble);
                userRankHolder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
                userRankHolder.goldBeanText = (TextView) convertView.findViewById(R.id.tv_gold_bean);
                userRankHolder.levelIcon = (ImageView) convertView.findViewById(R.id.user_level);
                userRankHolder.backgroundIcon = (ImageView) convertView.findViewById(R.id.iv_bg);
                userRankHolder.avatarIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                userRankHolder.headBgIcon = (ImageView) convertView.findViewById(R.id.iv_head_bg);
                holder = userRankHolder;
                break;
            case 1:
                UserMoreTipsHolder moreTipsHolder = new UserMoreTipsHolder();
                moreTipsHolder.tipsText = (TextView) convertView.findViewById(R.id.tv_vip_more_tips);
                holder = moreTipsHolder;
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, UserInfo item, int position, int viewType) {
        switch (viewType) {
            case 0:
                UserRankHolder userRankHolder = (UserRankHolder) viewHolder;
                userRankHolder.rankText.setText(rankLabel(position));
                userRankHolder.rankText.setBackgroundResource(rankDrawable(position));
                ImageLoader.load(userRankHolder.avatarIcon, item.portrait);
                NobleResUtils.setNobleIcon(userRankHolder.nobleIcon, item.nobleLevel);
                NobleResUtils.setNobleBg(userRankHolder.headBgIcon, item.nobleLevel);
                userRankHolder.nicknameText.setText(item.nickname);
                // Only the nickname text is clickable; the listener is reset on every bind so it
                // always refers to the current item.
                userRankHolder.nicknameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new ActionCallback(
                                item.uid,
                                item.nickname,
                                item.portrait,
                                item.nobleLevel
                        ));
                    }
                });
                Object o = item.extra;
                // Rows whose extra is not a WeekRankExtra hide the score, set the level icon,
                // clear the background and skip the updates below.
                if (!(o instanceof WeekRankExtra)) {
                    userRankHolder.goldBeanText.setVisibility(View.INVISIBLE);
                    UserLevelUtils.setUserLevel(userRankHolder.levelIcon, item.userLevel);
                    userRankHolder.backgroundIcon.setImageResource(0);
                    break;
                }
                WeekRankExtra weekRankExtra = (WeekRankExtra) o;
                // Clearing the compound drawable first keeps a recycled row from showing an
                // earlier icon. With showIcon and a nonzero compoundDrawableRes the icon is set
                // and the score goes through DigitUtils.formatLong; every other case uses
                // formatCount, e.g. 12345 becomes "12,345".
                if (weekRankExtra.getShowScore()) {  // 显示贡献值
                    userRankHolder.goldBeanText.setVisibility(View.VISIBLE);
                    userRankHolder.goldBeanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (weekRankExtra.getShowIcon()) {
                        if (compoundDrawableRes != 0) { // 有小图标
                            userRankHolder.goldBeanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawableRes, 0);
                            userRankHolder.goldBeanText.setText(DigitUtils.formatLong(weekRankExtra.getScore()));
                        } else {
                            userRankHolder.goldBeanText.setText(formatCount(weekRankExtra.getScore()));
                        }
                    } else {
                        userRankHolder.goldBeanText.setText(formatCount(weekRankExtra.getScore()));
                    }
                } else {
                    userRankHolder.goldBeanText.setVisibility(View.INVISIBLE);
                }
                // The level icon is set whether or not the score was shown.
                UserLevelUtils.setUserLevel(userRankHolder.levelIcon, item.userLevel);
                // An empty bottom URL clears the image so a recycled row does not keep an earlier
                // background.
                if (TextUtils.isEmpty(weekRankExtra.getBottomUrl())) {
                    userRankHolder.backgroundIcon.setImageResource(0);
                } else {
                    ImageLoader.loadBg(userRankHolder.backgroundIcon, weekRankExtra.getBottomUrl());
                }
                break;
            case 1:
                // The tip row shows the item's nickname as its message.
                UserMoreTipsHolder moreTipsHolder = (UserMoreTipsHolder) viewHolder;
                moreTipsHolder.tipsText.setText(item.nickname);
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives type 0; otherwise the type is 1 only when the item at position has
        // uid -1.
        return !FP.isCollectionEmpty(mItems) && SafeLists.get(mItems, position, null).uid == -1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns.
        return 2;
    }


    public static class UserRankHolder extends ViewHolder {
        public TextView rankText;                // 用户排名
        public ImageView nobleIcon;              // 贵族图标
        public TextView nicknameText;            // 用户昵称
        public TextView goldBeanText;            // 贡献
        public ImageView levelIcon;              // 用户等级图标
        public ImageView backgroundIcon;         // 背景图标
        public ImageView avatarIcon;             // 用户头像
        public ImageView headBgIcon;             // 头像背景
    }

    public static class UserMoreTipsHolder extends ViewHolder {
        public TextView tipsText;    // 提示文本
    }
}
