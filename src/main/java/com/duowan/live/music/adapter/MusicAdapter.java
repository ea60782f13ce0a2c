/*
 * Binds MusicData items into a single row layout and turns taps on a row's action icon into status
 * changes and ArkUtils events. bindItem copies an item into a MusicViewHolder and keeps the item
 * on the holder. The holder's onActionClicked later reads and changes that item's status, then
 * swaps the icon through statusIconOf and recolors the row through refreshStatusColors, the same
 * two helpers bindItem uses. The holder's progress methods let callers move a row between the
 * download-progress, download and play icons.
 */
package com.duowan.live.music.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.menu2.DeleteMusicHolder;
import app.menu2.MusicListWrapper;
import app.menu2.MusicUtil;
import app.menu2.RecentMusicHolder;
import app.menu2.RemoveMusicHolder;
import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;
import math.MathUtils2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.fragment.MusicListFragment;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.live.utils.TimeFormatUtil;
import util.SafeLists;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseListAdapter<MusicData> {
    /**
     * Text colors are resolved once per adapter: the first three from theme attributes,
     * playingTextColor from a fixed color resource.
     */
    public int primaryTextColor;
    public int secondaryTextColor;
    public int tertiaryTextColor;
    public int playingTextColor;

    public MusicAdapter(Context context) {
        super(context);
		// TypedArray indexes 0, 1 and 2 follow the order of this attribute array, and Color.BLACK
		// is used for any attribute the theme does not define.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.text_color_level_1, R.attr.text_color_level_3, R.attr.text_color_level_4});
		primaryTextColor = typedArray.getColor(0, Color.BLACK);
		secondaryTextColor = typedArray.getColor(1, Color.BLACK);
		tertiaryTextColor = typedArray.getColor(2, Color.BLACK);
		typedArray.recycle();
		playingTextColor = context.getResources().getColor(R.color.hyzs_color_ffa900);
	}

    @Override
    public int getItemLayout(int p) {
        return R.layout.hyzs_my_music_item_view;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        // Each row's views are looked up once here and kept on the holder. The holder is also the
        // click listener of its action icon, so taps reach onActionClicked.
        MusicViewHolder mvh = new MusicViewHolder();

        MusicViewHolder.setPositionText(mvh, (TextView) view.findViewById(R.id.tv_music_position));
        MusicViewHolder.setNameText(mvh, (TextView) view.findViewById(R.id.tv_music_name));
        MusicViewHolder.setLogoImage(mvh, (ImageView) view.findViewById(R.id.iv_accompaniment_logo));
        MusicViewHolder.setAuthorText(mvh, (TextView) view.findViewById(R.id.tv_author_name));
        MusicViewHolder.setDurationText(mvh, (TextView) view.findViewById(R.id.tv_durtion));
        MusicViewHolder.setActionImage(mvh, (ImageView) view.findViewById(R.id.iv_status_action));
        MusicViewHolder.getActionImage(mvh).setOnClickListener(mvh);
        MusicViewHolder.setProgressView(mvh, (CircleProgressView) view.findViewById(R.id.cpv_downloading_progress));

        return mvh;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the only type is 0 and the type count is 1; the type
        // must stay between 0 and getViewTypeCount() - 1.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, MusicData item, int p, int viewType) {
        bindItem(holder, item, p);
    }

    public void onReset() {

    }

    /**
     * Holds one row's views and its bound item. The static get and set helpers take the holder as
     * an explicit argument, and each setter returns the view it stores.
     */
    public class MusicViewHolder extends ViewHolder implements View.OnClickListener {
        public TextView positionText;
        public TextView nameText;
        public ImageView logoImage;
        public TextView authorText;
        public TextView durationText;
        public ImageView actionImage;
		public CircleProgressView progressView;

        /**
         * Set by bindItem and read by onActionClicked, so a tap acts on the item the reused holder
         * was last bound to. It is null until the first bind.
         */
        public MusicData data = null;

        public static TextView getNameText(MusicViewHolder thiz) {
            return thiz.nameText;
        }

        public static TextView setNameText(MusicViewHolder thiz, TextView nameText) {
            thiz.nameText = nameText;
            return nameText;
        }

        public static TextView getPositionText(MusicViewHolder thiz) {
            return thiz.positionText;
        }

        public static TextView setPositionText(MusicViewHolder thiz, TextView positionText) {
			thiz.positionText = positionText;
            return positionText;
        }

        public static TextView getAuthorText(MusicViewHolder thiz) {
			return thiz.authorText;
        }

        public static TextView setAuthorText(MusicViewHolder thiz, TextView authorText) {
			thiz.authorText = authorText;
            return authorText;
        }

        public static TextView getDurationText(MusicViewHolder thiz) {
			return thiz.durationText;
        }

        public static TextView setDurationText(MusicViewHolder thiz, TextView durationText) {
			thiz.durationText = durationText;
            return durationText;
        }

        public static ImageView getLogoImage(MusicViewHolder thiz) {
			return thiz.logoImage;
        }

        public static ImageView setLogoImage(MusicViewHolder thiz, ImageView logoImage) {
			thiz.logoImage = logoImage;
            return logoImage;
        }

        public static ImageView getActionImage(MusicViewHolder thiz) {
			return thiz.actionImage;
        }

        public static ImageView setActionImage(MusicViewHolder thiz, ImageView actionImage) {
			thiz.actionImage = actionImage;
            return actionImage;
        }

		public static CircleProgressView getProgressView(MusicViewHolder thiz) {
			return thiz.progressView;
		}

		public static CircleProgressView setProgressView(MusicViewHolder thiz, CircleProgressView progressView) {
			thiz.progressView = progressView;
			return progressView;
		}

		/**
		 * Hides the progress ring and shows the download icon; resetToPlayIcon does the same with
		 * the play icon.
		 */
		public void resetToDownloadIcon() {
			progressView.setVisibility(View.GONE);
			actionImage.setImageResource(R.drawable.hyzs_music_icon_status_download);
		}

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_status_action) {
                onActionClicked(v.getContext());
            }
        }

		/**
		 * Keeps the download icon and shows the ring at current/count as a truncated whole
		 * percent, so 3 of 8 gives 300 / 8 = 37. The long cast keeps current * 100 from
		 * overflowing int, and a count of zero or below shows 0.
		 */
		public void updateDownloadProgress(int current, int count) {
			actionImage.setImageResource(R.drawable.hyzs_music_icon_status_download);
			progressView.setVisibility(View.VISIBLE);

			int progress = 0;
			if (count > 0) {
				progress = (int) ((long) current * 100 / MathUtils2.max(count, 1));
			}
			progressView.setPercent(progress);
		}

		public void resetToPlayIcon() {
			progressView.setVisibility(View.GONE);
			actionImage.setImageResource(R.drawable.hyzs_music_icon_status_play);
		}

		public final void onActionClicked(Context context) {
            // Needs data set by an earlier bindItem. A Downloading status matches no case and only
            // refreshes the colors.
            switch (data.status) {
                case WaitPlay:
					// Playback is attempted only when MusicUtil finds a local file path for the
					// item; otherwise a toast is shown and no event is sent, though the report
					// call below still runs.
					if(!TextUtils.isEmpty(MusicUtil.getMusicFilePath(data))){
						List<MusicData> musicDatas = new ArrayList<>();
						SafeLists.add(musicDatas, data);
						ArkUtils.send(new MusicListWrapper(musicDatas));
						if(context instanceof FragmentActivity) {
							// When the context is a FragmentActivity, the fragment registered
							// under the tag MusicListFragment is hidden if it is showing.
							MusicListFragment fragment = (MusicListFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("MusicListFragment");
							if(fragment != null && fragment.isShow()) {
								fragment.hide();
							}
						}
					} else {
						ArkToast.show(R.string.hyzs_music_file_not_exist);
					}
					ReportUtils2.report("Click/Music/HotMusic/Play", "点击/音乐/热门推荐/播放");
                    break;
                case Playing:
                    // Playing and Paused toggle each other. The status changes before statusIconOf
                    // runs, so the icon matches the new state; for example, Playing becomes Paused
                    // and the icon becomes the play icon.
                    data.status = MusicData.Status.Paused;
                    actionImage.setImageResource(statusIconOf(data));
					ArkUtils.send(new RecentMusicHolder(data));
                    break;
                case Paused:
                    data.status = MusicData.Status.Playing;
                    actionImage.setImageResource(statusIconOf(data));
					ArkUtils.send(new RemoveMusicHolder(data));
                    break;
				case WaitDownload:
					// The ring is shown at 0 percent and the status becomes Downloading before the
					// DeleteMusicHolder event is posted. The two reports that follow each carry
					// the item id under musicid.
					progressView.setVisibility(View.VISIBLE);
					progressView.setPercent(0);
					data.status = MusicData.Status.Downloading;
					ArkUtils.send(new DeleteMusicHolder(data));
					StatisticEvent event = new StatisticEvent();
					event.put("musicid", data.id);
					ReportUtils2.reportEventWithParams("Click/Live2/Music/Recommend/DownloadMusic", "点击/直播间/音乐/热门推荐/下载音乐", data.label, event);
					StatisticEvent e2 = new StatisticEvent();
					e2.put("musicid", data.id);
					ReportUtils2.reportEventWithParams("Status/Live2/DownloadMusic", "状态/直播间/下载音乐", data.label, e2);
					break;
            }

            // Runs after every case, so the row colors follow whatever status the switch has just
            // set.
            refreshStatusColors(data, this);
        }

	}

    public void bindItem(ViewHolder holder, MusicData item, int p) {
        MusicViewHolder mvh = ((MusicViewHolder)holder);
        mvh.data = item;

        String name;
        try {
            // A name that fails to URL-decode is shown as an empty string instead of stopping the
            // bind.
            name = URLDecoder.decode(item.musicName);
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        MusicViewHolder.getLogoImage(mvh).setVisibility(View.GONE);
        // Positions are shown one-based, so p = 0 displays 1.
        MusicViewHolder.getPositionText(mvh).setText(String.valueOf(p + 1));
        MusicViewHolder.getNameText(mvh).setText(name);
        MusicViewHolder.getLogoImage(mvh).setVisibility(item.isAccompaniment ? View.VISIBLE : View.GONE);
        MusicViewHolder.getAuthorText(mvh).setText(StringUtils2.truncate(item.authorName, 10));
        // A duration of 0 or less hides the duration text, though the text is still formatted and
        // set.
        MusicViewHolder.getDurationText(mvh).setVisibility(item.durtion > 0 ? View.VISIBLE : View.GONE);
        MusicViewHolder.getDurationText(mvh).setText(formatDuration(item.durtion));
        MusicViewHolder.getActionImage(mvh).setImageResource(statusIconOf(item));

        // The ring is visible only while Downloading, and its percent is not changed here;
        // progress comes from updateDownloadProgress calls.
        MusicViewHolder.getProgressView(mvh).setVisibility(item.status == MusicData.Status.Downloading ? View.VISIBLE : View.GONE);

        refreshStatusColors(item, mvh);

    }

    public final String formatDuration(int sumSeconds) {
        // Converts seconds to milliseconds in long arithmetic, so 185 becomes 185000 and large
        // values do not overflow int.
        return TimeFormatUtil.formatDuration(sumSeconds * 1000L);
    }

    public final void refreshStatusColors(MusicData data, MusicViewHolder mvh) {
        // Playing rows use playingTextColor for all four texts. Any other status uses the level 1
        // color for the name, level 3 for the position, and level 4 for the author and duration.
        if (data.status == MusicData.Status.Playing) {
            MusicViewHolder.getNameText(mvh).setTextColor(playingTextColor);
			MusicViewHolder.getPositionText(mvh).setTextColor(playingTextColor);
			MusicViewHolder.getAuthorText(mvh).setTextColor(playingTextColor);
			MusicViewHolder.getDurationText(mvh).setTextColor(playingTextColor);
        } else {
            MusicViewHolder.getNameText(mvh).setTextColor(primaryTextColor);
			MusicViewHolder.getPositionText(mvh).setTextColor(secondaryTextColor);
			MusicViewHolder.getAuthorText(mvh).setTextColor(tertiaryTextColor);
			MusicViewHolder.getDurationText(mvh).setTextColor(tertiaryTextColor);
        }
    }

    public final int statusIconOf(MusicData data) {
        switch (data.status) {
			case Downloading:
			case WaitDownload:
				return R.drawable.hyzs_music_icon_status_download;
            case WaitPlay:
                return R.drawable.hyzs_music_icon_status_play;
            case Playing:
                return R.drawable.hyzs_music_icon_status_pause;
            case Paused:
                return R.drawable.hyzs_music_icon_status_play;
        }
        // Returns 0 for a status that none of the cases above matches.
        return 0;
    }
}
