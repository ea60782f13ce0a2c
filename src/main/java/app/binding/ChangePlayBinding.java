/*
 * Holds typed references to the views of the ve_change_playactivity layout, so callers can reach
 * each view without their own lookups. One of the inflate methods builds the view tree from that
 * layout and hands its root to bind. bind looks up 32 required child views by id in a fixed order.
 * It then passes them, with the root cast to ConstraintLayout, to the constructor. The first
 * lookup that yields null ends the search with a NullPointerException naming that id, so a binding
 * object exists only when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomVideoSeekBar;
import com.duowan.live.anchor.uploadvideo.widget.VeCircleProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dallevex.live.common.ui.cornerLayout.CornerRelativeLayout;

/**
 * Instances normally come from bind or inflate. The public constructor checks nothing, so code
 * that calls it directly must supply non-null views of the right types itself.
 */
public final class ChangePlayBinding {
    /**
     * The outermost view of the layout, the same object that was passed to bind. getRoot returns
     * it when the whole tree is needed.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This and each field below is a descendant of rootView, found under the matching R.id in
     * bind. Its declared type must match the view class in the layout, or the cast in bind fails.
     */
    @NonNull
    public final View bottomShape;
    @NonNull
    public final TextView currentPlaytime;
    @NonNull
    public final FrameLayout fyUploadRoot;
    @NonNull
    public final ImageView ivAfter;
    @NonNull
    public final ImageView ivBefore;
    @NonNull
    public final CornerRelativeLayout ivBeforeChangeRoot;
    @NonNull
    public final ImageView ivChangeBefore;
    @NonNull
    public final ImageView ivChangePlayBg;
    @NonNull
    public final LinearLayout llDataEmpty;
    @NonNull
    public final LinearLayout llRootEditOrUpload;
    @NonNull
    public final ProgressBar pbVideoStickers;
    @NonNull
    public final LinearLayout playBarLayout;
    @NonNull
    public final ImageView playImage;
    @NonNull
    public final CustomVideoSeekBar playProgressBar;
    @NonNull
    public final CustomSeekBar playSeekBar;
    /**
     * Only the view reference is stored here. This class attaches no player to it.
     */
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final FrameLayout playerViewRoot;
    @NonNull
    public final RelativeLayout rlGuide;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView totalDuration;
    @NonNull
    public final ImageView tvBack;
    @NonNull
    public final TextView tvChangeUpdatePic;
    @NonNull
    public final TextView tvEditVideo;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleList;
    @NonNull
    public final TextView tvUploadPic;
    @NonNull
    public final TextView tvUploadVideo;
    @NonNull
    public final View vShape;
    @NonNull
    public final VeCircleProgress veUploadProgress;
    @NonNull
    public final FrameLayout videoPreviewLayout;
    @NonNull
    public final TextView videoTvEmptyTip;

    /**
     * Stores each argument in the field of the same name. bind calls this with its local views in
     * exactly this parameter order. A view added to the layout therefore needs a new field, a new
     * parameter here and a new lookup in bind, all in matching positions.
     */
    public ChangePlayBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomShape,
                              @NonNull TextView currentPlaytime, @NonNull FrameLayout fyUploadRoot,
                              @NonNull ImageView ivAfter, @NonNull ImageView ivBefore,
                              @NonNull CornerRelativeLayout ivBeforeChangeRoot,
                              @NonNull ImageView ivChangeBefore, @NonNull ImageView ivChangePlayBg,
                              @NonNull LinearLayout llDataEmpty,
                              @NonNull LinearLayout llRootEditOrUpload,
                              @NonNull ProgressBar pbVideoStickers, @NonNull LinearLayout playBarLayout,
                              @NonNull ImageView playImage, @NonNull CustomVideoSeekBar playProgressBar,
                              @NonNull CustomSeekBar playSeekBar, @NonNull PlayerView playerView,
                              @NonNull FrameLayout playerViewRoot, @NonNull RelativeLayout rlGuide,
                              @NonNull RecyclerView rvList, @NonNull TextView totalDuration,
                              @NonNull ImageView tvBack, @NonNull TextView tvChangeUpdatePic,
                              @NonNull TextView tvEditVideo, @NonNull TextView tvLoading,
                              @NonNull TextView tvTitle, @NonNull TextView tvTitleList,
                              @NonNull TextView tvUploadPic, @NonNull TextView tvUploadVideo,
                              @NonNull View vShape, @NonNull VeCircleProgress veUploadProgress,
                              @NonNull FrameLayout videoPreviewLayout, @NonNull TextView videoTvEmptyTip) {
        this.rootView = rootView;
        this.bottomShape = bottomShape;
        this.currentPlaytime = currentPlaytime;
        this.fyUploadRoot = fyUploadRoot;
        this.ivAfter = ivAfter;
        this.ivBefore = ivBefore;
        this.ivBeforeChangeRoot = ivBeforeChangeRoot;
        this.ivChangeBefore = ivChangeBefore;
        this.ivChangePlayBg = ivChangePlayBg;
        this.llDataEmpty = llDataEmpty;
        this.llRootEditOrUpload = llRootEditOrUpload;
        this.pbVideoStickers = pbVideoStickers;
        this.playBarLayout = playBarLayout;
        this.playImage = playImage;
        this.playProgressBar = playProgressBar;
        this.playSeekBar = playSeekBar;
        this.playerView = playerView;
        this.playerViewRoot = playerViewRoot;
        this.rlGuide = rlGuide;
        this.rvList = rvList;
        this.totalDuration = totalDuration;
        this.tvBack = tvBack;
        this.tvChangeUpdatePic = tvChangeUpdatePic;
        this.tvEditVideo = tvEditVideo;
        this.tvLoading = tvLoading;
        this.tvTitle = tvTitle;
        this.tvTitleList = tvTitleList;
        this.tvUploadPic = tvUploadPic;
        this.tvUploadVideo = tvUploadVideo;
        this.vShape = vShape;
        this.veUploadProgress = veUploadProgress;
        this.videoPreviewLayout = videoPreviewLayout;
        this.videoTvEmptyTip = videoTvEmptyTip;
    }

    /**
     * Returns the root stored at construction, already typed as ConstraintLayout, so callers need
     * no cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
     * cannot turn the root element's layout attributes into layout params, so the caller must add
     * the root to a hierarchy with params of its own.
     */
    @NonNull
    public static ChangePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot always false, even when attaching is requested. With true,
     * LayoutInflater would return the parent instead of the layout root, and bind needs the root.
     * The parent is still passed so it can build layout params for the root. When attachToParent
     * is true, parent must be non-null.
     */
    @NonNull
    public static ChangePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ve_change_playactivity, parent, false);
        if (attachToParent) {
            // Appends the root as the last child of parent, using the layout params made during
            // inflation.
            parent.addView(root);
        }
        // A missing view surfaces here as the NullPointerException thrown by bind. By then the
        // root may already have been added to parent.
        return bind(root);

    }

    /**
     * Checks the views one at a time, and only while each earlier one was found, so only the first
     * missing id in this order is reported. For example, if every view before tv_loading is found
     * but tv_loading is absent, the block breaks with id equal to R.id.tv_loading. The eight views
     * after it are never looked up.
     */
    @NonNull
    public static ChangePlayBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported by name
        int id;
        // The labeled block works as a forward jump. Every break missingId skips the return and
        // lands on the throw below, with id still holding the view that failed.
        missingId:
        {
            // Each lookup starts from rootView. The result stays a plain View because the field
            // type is View, so no cast is applied.
            id = R.id.bottom_shape;
            View bottomShape = ViewBinderUtils.findChildView(rootView, id);
            if (bottomShape == null) break missingId;
            id = R.id.currentPlaytime;
            // A view found under this id but of another class fails this cast with
            // ClassCastException. That case is not reported by name like a missing view.
            TextView currentPlaytime = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (currentPlaytime == null) break missingId;
            id = R.id.fy_upload_root;
            FrameLayout fyUploadRoot = (FrameLayout) ViewBinderUtils.findChildView(rootView, id);
            if (fyUploadRoot == null) break missingId;
            id = R.id.iv_after;
            ImageView ivAfter = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivAfter == null) break missingId;
            id = R.id.iv_before;
            ImageView ivBefore = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivBefore == null) break missingId;
            id = R.id.iv_before_change_root;
            CornerRelativeLayout ivBeforeChangeRoot = (CornerRelativeLayout) ViewBinderUtils.findChildView(rootView, id);
            if (ivBeforeChangeRoot == null) break missingId;
            id = R.id.iv_change_before;
            ImageView ivChangeBefore = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivChangeBefore == null) break missingId;
            id = R.id.iv_change_play_bg;
            ImageView ivChangePlayBg = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivChangePlayBg == null) break missingId;
            id = R.id.ll_data_empty;
            LinearLayout llDataEmpty = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (llDataEmpty == null) break missingId;
            id = R.id.ll_root_edit_or_upload;
            LinearLayout llRootEditOrUpload = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (llRootEditOrUpload == null) break missingId;
            id = R.id.pb_video_stickers;
            ProgressBar pbVideoStickers = (ProgressBar) ViewBinderUtils.findChildView(rootView, id);
            if (pbVideoStickers == null) break missingId;
            id = R.id.playBarLayout;
            LinearLayout playBarLayout = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (playBarLayout == null) break missingId;
            id = R.id.playImage;
            ImageView playImage = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (playImage == null) break missingId;
            id = R.id.play_progressBar;
            // play_progressBar and play_seekBar are bound to two different custom seek bar
            // classes. The layout must keep each id on its own class, or one of these casts fails.
            CustomVideoSeekBar playProgressBar = (CustomVideoSeekBar) ViewBinderUtils.findChildView(rootView, id);
            if (playProgressBar == null) break missingId;
            id = R.id.play_seekBar;
            CustomSeekBar playSeekBar = (CustomSeekBar) ViewBinderUtils.findChildView(rootView, id);
            if (playSeekBar == null) break missingId;
            id = R.id.player_view;
            PlayerView playerView = (PlayerView) ViewBinderUtils.findChildView(rootView, id);
            if (playerView == null) break missingId;
            id = R.id.player_view_root;
            FrameLayout playerViewRoot = (FrameLayout) ViewBinderUtils.findChildView(rootView, id);
            if (playerViewRoot == null) break missingId;
            id = R.id.rl_guide;
            RelativeLayout rlGuide = (RelativeLayout) ViewBinderUtils.findChildView(rootView, id);
            if (rlGuide == null) break missingId;
            id = R.id.rv_list;
            RecyclerView rvList = (RecyclerView) ViewBinderUtils.findChildView(rootView, id);
            if (rvList == null) break missingId;
            id = R.id.totalDuration;
            TextView totalDuration = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (totalDuration == null) break missingId;
            id = R.id.tv_back;
            ImageView tvBack = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (tvBack == null) break missingId;
            id = R.id.tv_change_update_pic;
            TextView tvChangeUpdatePic = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvChangeUpdatePic == null) break missingId;
            id = R.id.tv_edit_video;
            TextView tvEditVideo = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvEditVideo == null) break missingId;
            id = R.id.tv_loading;
            TextView tvLoading = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvLoading == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tv_title_list;
            TextView tvTitleList = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvTitleList == null) break missingId;
            id = R.id.tv_upload_pic;
            TextView tvUploadPic = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvUploadPic == null) break missingId;
            id = R.id.tv_upload_video;
            TextView tvUploadVideo = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvUploadVideo == null) break missingId;
            id = R.id.v_shape;
            // Like bottom_shape, v_shape is kept as a plain View with no cast, so any view class
            // is accepted under this id.
            View vShape = ViewBinderUtils.findChildView(rootView, id);
            if (vShape == null) break missingId;
            id = R.id.ve_upload_progress;
            VeCircleProgress veUploadProgress = (VeCircleProgress) ViewBinderUtils.findChildView(rootView, id);
            if (veUploadProgress == null) break missingId;
            id = R.id.videoPreviewLayout;
            FrameLayout videoPreviewLayout = (FrameLayout) ViewBinderUtils.findChildView(rootView, id);
            if (videoPreviewLayout == null) break missingId;
            id = R.id.video_tv_empty_tip;
            TextView videoTvEmptyTip = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (videoTvEmptyTip == null) break missingId;

            // The root is cast only after all 32 lookups succeed. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here, not the missing-view
            // error. The arguments follow the constructor's parameter order exactly.
            return new ChangePlayBinding((ConstraintLayout) rootView, bottomShape, currentPlaytime, fyUploadRoot, ivAfter, ivBefore,
                    ivBeforeChangeRoot, ivChangeBefore, ivChangePlayBg, llDataEmpty, llRootEditOrUpload, pbVideoStickers, playBarLayout,
                    playImage, playProgressBar, playSeekBar, playerView, playerViewRoot, rlGuide, rvList, totalDuration, tvBack, tvChangeUpdatePic,
                    tvEditVideo, tvLoading, tvTitle, tvTitleList, tvUploadPic, tvUploadVideo, vShape, veUploadProgress, videoPreviewLayout, videoTvEmptyTip);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name in package:type/entry form. For the tv_loading example, the name ends in
        // id/tv_loading, which keeps the crash message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException. Code that catches it can
        // recognise this case by the message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
