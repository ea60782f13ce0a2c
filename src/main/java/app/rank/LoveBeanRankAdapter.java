/*
 * Renders a ranked list of RevenueRankItem rows in two layouts. The row whose pid equals the
 * logged-in uid gets the compact "me" layout, and every other row gets the full layout with score
 * text, an online animation and a divider. getItemViewType picks the type, getItemLayout and
 * createViewHolder map it to a layout and a holder filled through the holders' static setters, and
 * bindViewHolder reads that holder back through the static getters. The current user's list
 * position, stored in meRank by setMeRank, is shared state that bindViewHolder uses to word
 * unchanged scores and to place the divider, so it should be set before rows are bound.
 */
package app.rank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import image.ImageLoader;
import app.pk.RevenueRankItem;
import util.SafeLists;

public class LoveBeanRankAdapter extends BaseListAdapter<RevenueRankItem> {

    /**
     * List position of the current user's row. With the default of -2, pos < meRank and pos ==
     * meRank - 1 are false for every real position, so until setMeRank is called every unchanged
     * score reads "up to" and no divider is shown.
     */
    public int meRank = -2;

    public LoveBeanRankAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public int getItemLayout(int type) {
        // Type 0 is any other user and type 1 is the current user, matching the values returned by
        // getItemViewType; any other type yields a layout id of 0.
        switch (type) {
            case 0:
                return R.layout.hyzs_love_beans_item_others;
            case 1:
                return R.layout.hyzs_love_beans_item_me;
        }
        return 0;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(View convertView, int type) {
        // Views are looked up once per newly created row and cached in the holder. The me layout
        // has no score, online flag or divider, so its holder keeps only three views.
        switch (type) {
            case 0: {
                OthersRankViewHolder othersRankViewHolder = new OthersRankViewHolder();
                OthersRankViewHolder.setRankingText(othersRankViewHolder, (TextView) convertView.findViewById(R.id.tv_ranking));
                OthersRankViewHolder.setAvatar(othersRankViewHolder, (CircleImageView) convertView.findViewById(R.id.civ_avatar));
                OthersRankViewHolder.setOnlineFlag(othersRankViewHolder, (ImageView) convertView.findViewById(R.id.iv_onlive_flag));
                OthersRankViewHolder.setNickName(othersRankViewHolder, (TextView) convertView.findViewById(R.id.tv_nick_name));
                OthersRankViewHolder.setScoreText(othersRankViewHolder, (TextView) convertView.findViewById(R.id.tv_score));
                OthersRankViewHolder.setDividerView(othersRankViewHolder, convertView.findViewById(R.id.devider_me));
                return othersRankViewHolder;
            }
            case 1: {
                MeRankViewHolder meRankViewHolder = new MeRankViewHolder();
                MeRankViewHolder.setRankingText(meRankViewHolder, (TextView) convertView.findViewById(R.id.tv_ranking));
                MeRankViewHolder.setAvatar(meRankViewHolder, (CircleImageView) convertView.findViewById(R.id.civ_avatar));
                MeRankViewHolder.setNickName(meRankViewHolder, (TextView) convertView.findViewById(R.id.tv_nick_name));
                return meRankViewHolder;
            }
        }
        // Types other than 0 and 1 get no holder.
        return null;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, RevenueRankItem rankInfo, int pos, int type) {
        switch (type) {
            case 0: {
                OthersRankViewHolder othersRankViewHolder = (OthersRankViewHolder) viewHolder;
                // First place shows an icon background with empty text. The other branch sets the
                // number and clears the background, because rows are reused and must not keep an
                // earlier row's icon.
                if (rankInfo.getRanking() == 1) {
                    (OthersRankViewHolder.getRankingText(othersRankViewHolder)).setText("");
                    (OthersRankViewHolder.getRankingText(othersRankViewHolder)).setBackgroundResource(R.drawable.hyzs_week_rank_1_icon);
                } else {
                    (OthersRankViewHolder.getRankingText(othersRankViewHolder)).setText(String.valueOf(rankInfo.getRanking()));
                    (OthersRankViewHolder.getRankingText(othersRankViewHolder)).setBackgroundResource(0);
                }
                // Loads the remote avatar when a URL is present; otherwise the default drawable
                // depends on whether LiveProperties.mainModuleName equals "VoiceChatSdk".
                if (!FP.isTextEmpty(rankInfo.getAvatarUrl())) {
                    ImageLoader.loadAvatar((OthersRankViewHolder.getAvatar(othersRankViewHolder)), rankInfo.getAvatarUrl());
                } else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    (OthersRankViewHolder.getAvatar(othersRankViewHolder)).setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    (OthersRankViewHolder.getAvatar(othersRankViewHolder)).setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
                // A getLive() value of 1 shows the flag and starts its background animation.
                // Otherwise the flag is hidden and the animation stopped, so a reused row does not
                // keep animating; a missing background is skipped.
                if (rankInfo.getLive() == 1) {
                    (OthersRankViewHolder.getOnlineFlag(othersRankViewHolder)).setVisibility(View.VISIBLE);
                    AnimationDrawable onlineAnimation = (AnimationDrawable) (OthersRankViewHolder.getOnlineFlag(othersRankViewHolder)).getBackground();
                    if (onlineAnimation != null) {
                        onlineAnimation.start();
                    }
                } else {
                    (OthersRankViewHolder.getOnlineFlag(othersRankViewHolder)).setVisibility(View.GONE);
                    AnimationDrawable onlineAnimation = (AnimationDrawable) (OthersRankViewHolder.getOnlineFlag(othersRankViewHolder)).getBackground();
                    if (onlineAnimation != null) {
                        onlineAnimation.stop();
                    }
                }
                (OthersRankViewHolder.getNickName(othersRankViewHolder)).setText(StringUtils2.truncate(rankInfo.getNick(), 9));
                // The sign of getScoreChange picks the wording: negative uses the "down to"
                // string, positive the "up to" string, and zero falls through to the position test
                // against meRank. The score is formatted with DigitUtils.formatNumber.
                if (rankInfo.getScoreChange() < 0) {
                    (OthersRankViewHolder.getScoreText(othersRankViewHolder)).setText(getContext().getString(R.string.hyzs_love_beans_down_to, DigitUtils.formatNumber(rankInfo.getScore())));
                } else if (rankInfo.getScoreChange() > 0) {
                    (OthersRankViewHolder.getScoreText(othersRankViewHolder)).setText(getContext().getString(R.string.hyzs_love_beans_up_to, DigitUtils.formatNumber(Math.abs(rankInfo.getScore()))));
                } else {
                    // no change: rows above the current user show "down to", the rest "up to"
                    (OthersRankViewHolder.getScoreText(othersRankViewHolder)).setText(getContext().getString(pos < meRank ? R.string.hyzs_love_beans_down_to : R.string.hyzs_love_beans_up_to, DigitUtils.formatNumber(rankInfo.getScore())));
                }

                // The divider appears only on the row directly above the current user's. For
                // example, with meRank 5 the row at position 4 shows it and all other rows hide
                // it.
                if (pos == (meRank - 1)) {
                    OthersRankViewHolder.getDividerView(othersRankViewHolder).setVisibility(View.VISIBLE);
                } else {
                    OthersRankViewHolder.getDividerView(othersRankViewHolder).setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                MeRankViewHolder meRankViewHolder = (MeRankViewHolder) viewHolder;
                // Ranking 1 shows the icon. A positive ranking shows the number, and 0 or negative
                // shows the hyzs_love_bean_none string.
                if (rankInfo.getRanking() == 1) {
                    (MeRankViewHolder.getRankingText(meRankViewHolder)).setText("");
                    (MeRankViewHolder.getRankingText(meRankViewHolder)).setBackgroundResource(R.drawable.hyzs_week_rank_1_icon);
                } else {
                    (MeRankViewHolder.getRankingText(meRankViewHolder)).setText(
                            rankInfo.getRanking() > 0 ? String.valueOf(rankInfo.getRanking()) : getContext().getString(R.string.hyzs_love_bean_none));
                    (MeRankViewHolder.getRankingText(meRankViewHolder)).setBackgroundResource(0);
                }
                if (!FP.isTextEmpty(rankInfo.getAvatarUrl())) {
                    ImageLoader.loadAvatar((MeRankViewHolder.getAvatar(meRankViewHolder)), rankInfo.getAvatarUrl());
                } else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    (MeRankViewHolder.getAvatar(meRankViewHolder)).setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    (MeRankViewHolder.getAvatar(meRankViewHolder)).setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }

                (MeRankViewHolder.getNickName(meRankViewHolder)).setText(StringUtils2.truncate(rankInfo.getNick(), 9));
                // The trend arrow to the right of the nickname appears only when the user is
                // ranked: a positive index gives the up icon, a negative index the down icon, and
                // 0 none. Clearing the drawables in the remaining cases removes an arrow left from
                // an earlier bind of the reused view.
                if (rankInfo.getRanking() > 0) {
                    if (rankInfo.getIndex() > 0) {
                        (MeRankViewHolder.getNickName(meRankViewHolder)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hyzs_ic_fans_score_up, 0);
                    } else if (rankInfo.getIndex() < 0) {
                        (MeRankViewHolder.getNickName(meRankViewHolder)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hyzs_ic_score_down, 0);
                    } else {
                        (MeRankViewHolder.getNickName(meRankViewHolder)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    (MeRankViewHolder.getNickName(meRankViewHolder)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the row's pid with the logged-in uid, so exactly the current user's entry uses
        // the me layout.
        if (SafeLists.get(mItems, position, null).getPid() == LoginApi.getUid()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Covers both values returned by getItemViewType, 0 and 1.
        return 2;
    }

    /**
     * Only stores the position; rows already bound keep their wording and divider until they are
     * bound again.
     */
    public void setMeRank(int meRank) {
        this.meRank = meRank;
    }

    /**
     * Holder for other users' rows. Its static accessors take the holder explicitly, and each
     * setter returns the view it assigned.
     */
    public static class OthersRankViewHolder extends BaseListAdapter.ViewHolder {
        public TextView rankingText;
        public CircleImageView avatar;
        public TextView nickName;
        public TextView scoreText;
        public ImageView onlineFlag;
        public View dividerView;

        public OthersRankViewHolder() {
        }

        public static TextView getRankingText(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.rankingText;
        }

        public static TextView setRankingText(OthersRankViewHolder othersRankViewHolder, TextView textView) {
            return othersRankViewHolder.rankingText = textView;
        }

        public static CircleImageView getAvatar(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.avatar;
        }

        public static CircleImageView setAvatar(OthersRankViewHolder othersRankViewHolder, CircleImageView circleImageView) {
            return othersRankViewHolder.avatar = circleImageView;
        }

        public static ImageView getOnlineFlag(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.onlineFlag;
        }

        public static ImageView setOnlineFlag(OthersRankViewHolder othersRankViewHolder, ImageView imageView) {
            return othersRankViewHolder.onlineFlag = imageView;
        }

        public static TextView getNickName(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.nickName;
        }

        public static TextView setNickName(OthersRankViewHolder othersRankViewHolder, TextView textView) {
            return othersRankViewHolder.nickName = textView;
        }

        public static TextView getScoreText(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.scoreText;
        }

        public static TextView setScoreText(OthersRankViewHolder othersRankViewHolder, TextView textView) {
            return othersRankViewHolder.scoreText = textView;
        }

        public static View getDividerView(OthersRankViewHolder othersRankViewHolder) {
            return othersRankViewHolder.dividerView;
        }

        public static View setDividerView(OthersRankViewHolder othersRankViewHolder, View view) {
            return othersRankViewHolder.dividerView = view;
        }
    }

    /**
     * Holder for the current user's row, with only the ranking, avatar and nickname views that the
     * me layout provides.
     */
    public static class MeRankViewHolder extends BaseListAdapter.ViewHolder {
        public TextView rankingText;
        public CircleImageView avatar;
        public TextView nickName;

        public MeRankViewHolder() {
        }

        public static TextView getRankingText(MeRankViewHolder meRankViewHolder) {
            return meRankViewHolder.rankingText;
        }

        public static TextView setRankingText(MeRankViewHolder meRankViewHolder, TextView textView) {
            return meRankViewHolder.rankingText = textView;
        }

        public static CircleImageView getAvatar(MeRankViewHolder meRankViewHolder) {
            return meRankViewHolder.avatar;
        }

        public static CircleImageView setAvatar(MeRankViewHolder meRankViewHolder, CircleImageView circleImageView) {
            return meRankViewHolder.avatar = circleImageView;
        }

        public static TextView getNickName(MeRankViewHolder meRankViewHolder) {
            return meRankViewHolder.nickName;
        }

        public static TextView setNickName(MeRankViewHolder meRankViewHolder, TextView textView) {
            return meRankViewHolder.nickName = textView;
        }
    }
}
