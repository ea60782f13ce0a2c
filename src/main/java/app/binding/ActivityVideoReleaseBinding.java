/*
 * Holds typed references to the views of the video release screen layout, so callers reach each
 * one through a field instead of looking it up again. The inflate methods inflate
 * R.layout.activity_video_release and pass the root to bind. bind can also wrap a root that was
 * inflated some other way. bind looks up each required child in a fixed order and stops at the
 * first one that comes back null. In that case it throws a NullPointerException naming that id, so
 * a binding exists only when all fifty-two looked-up views were found. The root is stored twice,
 * as root and as rootLayout, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.ecommerce.view.CommoditySelectView;
import com.duowan.live.anchor.uploadvideo.sdk.view.ReleaseBottomOperationView;
import com.duowan.live.anchor.uploadvideo.skill.AccompanyFeedContainer;
import com.duowan.live.anchor.uploadvideo.view.VideoTopicDataContainer;
import com.duowan.live.anchor.uploadvideo.view.squareprogressbar.SquareProgressBar;
import com.duowan.live.anchor.uploadvideo.widget.VoteViewContent;
import com.duowan.live.anchor.uploadvideo.widget.selecttag.VideoForumHorizonSelectView;
import com.duowan.live.anchor.uploadvideo.widget.selecttag.VideoTagHorizonSelectView;

import util.ViewBinderUtils;

public final class ActivityVideoReleaseBinding {
    /**
     * Every field is final and set only by the constructor. bind passes only views it found
     * non-null, so after bind returns none of them is null.
     */
    @NonNull
    public final AccompanyFeedContainer accompanyFeed;

    @NonNull
    public final ImageView aivVideoCover;

    @NonNull
    public final CheckBox cbAgreeVideoRules;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * A custom view class. It has already been constructed by the layout inflater before bind sees
     * it, so a failure inside its constructor surfaces from inflate, not from this binding.
     */
    @NonNull
    public final CommoditySelectView commoditySelectView;

    @NonNull
    public final EditText etVideoName;

    @NonNull
    public final EditText etVideoSimpleIntroduction;

    /**
     * Declared as plain View, so bind accepts any element type that carries this id.
     * introductionLine, statementLine, tagLine, titleLine and typeLine are likewise plain Views.
     */
    @NonNull
    public final View forumLine;

    /**
     * A ConstraintLayout Group is itself a View in the hierarchy, so it is found like any other
     * child. In that library a Group applies its visibility to the views it references.
     */
    @NonNull
    public final Group gpSelectTag;

    @NonNull
    public final View introductionLine;

    @NonNull
    public final ImageView ivBgVideoDuration;

    @NonNull
    public final ImageView ivDeleteAccompany;

    @NonNull
    public final ImageView ivStatementArrow;

    /**
     * Its type is RelativeLayout, as are llForum and llTab, while llBottom, llTitle and
     * llTopicAndCommodity are LinearLayouts. Code using these fields should rely on the declared
     * type, not on the name.
     */
    @NonNull
    public final RelativeLayout llAccompanyFeed;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RelativeLayout llForum;

    @NonNull
    public final RelativeLayout llTab;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llTopicAndCommodity;

    @NonNull
    public final FrameLayout lyTitle;

    /**
     * The field name matches its id exactly, operationView, rather than the underscore form the
     * other ids use.
     */
    @NonNull
    public final ReleaseBottomOperationView operationView;

    @NonNull
    public final RelativeLayout rlAgainUpload;

    @NonNull
    public final RelativeLayout rlChangeCover;

    /**
     * When built by bind this is the root view itself, cast rather than looked up, so it is the
     * same object as root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SquareProgressBar squareProgressBar;

    @NonNull
    public final View statementLine;

    /**
     * Bound like every other child, so a layout variant without sv_main cannot be bound at all,
     * even if scrolling is not needed there.
     */
    @NonNull
    public final ScrollView svMain;

    @NonNull
    public final View tagLine;

    @NonNull
    public final View titleLine;

    @NonNull
    public final TextView tvAgainUpload;

    /**
     * Holds an ImageView, so TextView methods such as setText are not available through this
     * field.
     */
    @NonNull
    public final ImageView tvBack;

    @NonNull
    public final TextView tvChangeCover;

    @NonNull
    public final TextView tvForumTitle;

    @NonNull
    public final TextView tvGameTitle;

    @NonNull
    public final TextView tvIntroCounts;

    /**
     * Both this field and tvIntroductionLayout are LinearLayout containers, not TextViews.
     */
    @NonNull
    public final LinearLayout tvIntroduction;

    @NonNull
    public final LinearLayout tvIntroductionLayout;

    @NonNull
    public final TextView tvIntroductionTitle;

    @NonNull
    public final TextView tvReleaseVideo;

    @NonNull
    public final TextView tvSelectGame;

    @NonNull
    public final TextView tvStatement;

    @NonNull
    public final TextView tvStatementContent;

    @NonNull
    public final TextView tvTagTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTypeTitle;

    @NonNull
    public final TextView tvTypeTitleTips;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final TextView tvVideoRules;

    @NonNull
    public final View typeLine;

    /**
     * videoForumList and videoTagList are separate custom selector types, each bound to its own
     * id, so they cannot stand in for one another in the layout.
     */
    @NonNull
    public final VideoForumHorizonSelectView videoForumList;

    @NonNull
    public final VideoTagHorizonSelectView videoTagList;

    @NonNull
    public final VideoTopicDataContainer videoTopicContainer;

    @NonNull
    public final VoteViewContent voteViewContent;

    /**
     * The view passed to bind. When the binding comes from inflate, it is the inflated layout's
     * top view, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    public ActivityVideoReleaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull AccompanyFeedContainer accompanyFeed, @NonNull ImageView aivVideoCover,
            @NonNull CheckBox cbAgreeVideoRules, @NonNull ConstraintLayout clContent,
            @NonNull CommoditySelectView commoditySelectView, @NonNull EditText etVideoName,
            @NonNull EditText etVideoSimpleIntroduction, @NonNull View forumLine,
            @NonNull Group gpSelectTag, @NonNull View introductionLine,
            @NonNull ImageView ivBgVideoDuration, @NonNull ImageView ivDeleteAccompany,
            @NonNull ImageView ivStatementArrow, @NonNull RelativeLayout llAccompanyFeed,
            @NonNull LinearLayout llBottom, @NonNull RelativeLayout llForum,
            @NonNull RelativeLayout llTab, @NonNull LinearLayout llTitle,
            @NonNull LinearLayout llTopicAndCommodity, @NonNull FrameLayout lyTitle,
            @NonNull ReleaseBottomOperationView operationView,
            @NonNull RelativeLayout rlAgainUpload, @NonNull RelativeLayout rlChangeCover,
            @NonNull ConstraintLayout rootLayout, @NonNull SquareProgressBar squareProgressBar,
            @NonNull View statementLine, @NonNull ScrollView svMain, @NonNull View tagLine,
            @NonNull View titleLine, @NonNull TextView tvAgainUpload, @NonNull ImageView tvBack,
            @NonNull TextView tvChangeCover, @NonNull TextView tvForumTitle,
            @NonNull TextView tvGameTitle, @NonNull TextView tvIntroCounts,
            @NonNull LinearLayout tvIntroduction, @NonNull LinearLayout tvIntroductionLayout,
            @NonNull TextView tvIntroductionTitle, @NonNull TextView tvReleaseVideo,
            @NonNull TextView tvSelectGame, @NonNull TextView tvStatement,
            @NonNull TextView tvStatementContent, @NonNull TextView tvTagTitle,
            @NonNull TextView tvTitle, @NonNull TextView tvTypeTitle,
            @NonNull TextView tvTypeTitleTips, @NonNull TextView tvVideoDuration,
            @NonNull TextView tvVideoRules, @NonNull View typeLine,
            @NonNull VideoForumHorizonSelectView videoForumList,
            @NonNull VideoTagHorizonSelectView videoTagList,
            @NonNull VideoTopicDataContainer videoTopicContainer,
            @NonNull VoteViewContent voteViewContent) {
        // root comes from rootView and rootLayout from its own parameter. The two fields are the
        // same object only when the caller passes the same view twice, as bind does.
        this.root = rootView;
        this.accompanyFeed = accompanyFeed;
        this.aivVideoCover = aivVideoCover;
        this.cbAgreeVideoRules = cbAgreeVideoRules;
        this.clContent = clContent;
        this.commoditySelectView = commoditySelectView;
        this.etVideoName = etVideoName;
        this.etVideoSimpleIntroduction = etVideoSimpleIntroduction;
        this.forumLine = forumLine;
        this.gpSelectTag = gpSelectTag;
        this.introductionLine = introductionLine;
        this.ivBgVideoDuration = ivBgVideoDuration;
        this.ivDeleteAccompany = ivDeleteAccompany;
        this.ivStatementArrow = ivStatementArrow;
        this.llAccompanyFeed = llAccompanyFeed;
        this.llBottom = llBottom;
        this.llForum = llForum;
        this.llTab = llTab;
        this.llTitle = llTitle;
        this.llTopicAndCommodity = llTopicAndCommodity;
        this.lyTitle = lyTitle;
        this.operationView = operationView;
        this.rlAgainUpload = rlAgainUpload;
        this.rlChangeCover = rlChangeCover;
        this.rootLayout = rootLayout;
        this.squareProgressBar = squareProgressBar;
        this.statementLine = statementLine;
        this.svMain = svMain;
        this.tagLine = tagLine;
        this.titleLine = titleLine;
        this.tvAgainUpload = tvAgainUpload;
        this.tvBack = tvBack;
        this.tvChangeCover = tvChangeCover;
        this.tvForumTitle = tvForumTitle;
        this.tvGameTitle = tvGameTitle;
        this.tvIntroCounts = tvIntroCounts;
        this.tvIntroduction = tvIntroduction;
        this.tvIntroductionLayout = tvIntroductionLayout;
        this.tvIntroductionTitle = tvIntroductionTitle;
        this.tvReleaseVideo = tvReleaseVideo;
        this.tvSelectGame = tvSelectGame;
        this.tvStatement = tvStatement;
        this.tvStatementContent = tvStatementContent;
        this.tvTagTitle = tvTagTitle;
        this.tvTitle = tvTitle;
        this.tvTypeTitle = tvTypeTitle;
        this.tvTypeTitleTips = tvTypeTitleTips;
        this.tvVideoDuration = tvVideoDuration;
        this.tvVideoRules = tvVideoRules;
        this.typeLine = typeLine;
        this.videoForumList = videoForumList;
        this.videoTagList = videoTagList;
        this.videoTopicContainer = videoTopicContainer;
        this.voteViewContent = voteViewContent;
    }

    /**
     * Looks up each required child of rootView in the alphabetical order of the id names. Each
     * lookup is nested inside the success branch of the one before it. Control reaches the
     * constructor call only if every lookup returns non-null. Any null drops out through all the
     * closing braces to the throw at the end. rootView must itself be a ConstraintLayout, because
     * it is cast to that type.
     */
    @NonNull
    public static ActivityVideoReleaseBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup in progress, so it is assigned before each call.
        // Starting it at the first id means a failure on the very first lookup is still reported
        // under the right name.
        int i = R.id.accompany_feed;
        // Example: if this returns null, the if is skipped, nothing else is searched, and the
        // message names accompany_feed.
        AccompanyFeedContainer accompanyFeed = ViewBinderUtils.findChildViewById(rootView, R.id.accompany_feed);
        if(accompanyFeed != null) {
            i = R.id.aiv_video_cover;
            ImageView aivVideoCover = ViewBinderUtils.findChildViewById(rootView, R.id.aiv_video_cover);
            if(aivVideoCover != null) {
                // Each step does three things: record the id in i, look up the view, and go deeper
                // only if the result is non-null. A new required view needs the same three steps
                // at the depth matching its place in the order.
                i = R.id.cb_agree_video_rules;
                CheckBox cbAgreeVideoRules = ViewBinderUtils.findChildViewById(rootView, R.id.cb_agree_video_rules);
                if(cbAgreeVideoRules != null) {
                    // Example of a failure mid-chain: if cl_content is absent, i has just become
                    // R.id.cl_content and the check fails. No later id is looked up, so any other
                    // missing views stay unreported until this one is present.
                    i = R.id.cl_content;
                    ConstraintLayout clContent = ViewBinderUtils.findChildViewById(rootView, R.id.cl_content);
                    if(clContent != null) {
                        i = R.id.commodity_select_view;
                        // A custom view type is checked only for being non-null here, like the
                        // standard widgets.
                        CommoditySelectView commoditySelectView = ViewBinderUtils.findChildViewById(rootView, R.id.commodity_select_view);
                        if(commoditySelectView != null) {
                            i = R.id.et_video_name;
                            EditText etVideoName = ViewBinderUtils.findChildViewById(rootView, R.id.et_video_name);
                            if(etVideoName != null) {
                                // The id given to the lookup must be the same one just stored in
                                // i. If the two disagreed, a failure would be reported under the
                                // wrong name.
                                i = R.id.et_video_simple_introduction;
                                EditText etVideoSimpleIntroduction = ViewBinderUtils.findChildViewById(rootView, R.id.et_video_simple_introduction);
                                if(etVideoSimpleIntroduction != null) {
                                    i = R.id.forum_line;
                                    // The local is typed View, so forum_line may be any kind of
                                    // element.
                                    View forumLine = ViewBinderUtils.findChildViewById(rootView, R.id.forum_line);
                                    if(forumLine != null) {
                                        i = R.id.gp_select_tag;
                                        // The Group helper is required like the rest. A layout
                                        // that drops it fails at this point, before any ImageView
                                        // lookups run.
                                        Group gpSelectTag = ViewBinderUtils.findChildViewById(rootView, R.id.gp_select_tag);
                                        if(gpSelectTag != null) {
                                            i = R.id.introduction_line;
                                            View introductionLine = ViewBinderUtils.findChildViewById(rootView, R.id.introduction_line);
                                            if(introductionLine != null) {
                                                i = R.id.iv_bg_video_duration;
                                                ImageView ivBgVideoDuration = ViewBinderUtils.findChildViewById(rootView, R.id.iv_bg_video_duration);
                                                if(ivBgVideoDuration != null) {
                                                    i = R.id.iv_delete_accompany;
                                                    // When several views are missing, only the first in
                                                    // this order is named. Here, a missing
                                                    // iv_delete_accompany is reported even if later ids
                                                    // such as ll_bottom are also absent.
                                                    ImageView ivDeleteAccompany = ViewBinderUtils.findChildViewById(rootView, R.id.iv_delete_accompany);
                                                    if(ivDeleteAccompany != null) {
                                                        i = R.id.iv_statement_arrow;
                                                        ImageView ivStatementArrow = ViewBinderUtils.findChildViewById(rootView, R.id.iv_statement_arrow);
                                                        if(ivStatementArrow != null) {
                                                            i = R.id.ll_accompany_feed;
                                                            // Assigned to a RelativeLayout variable even though
                                                            // the id starts with ll_.
                                                            RelativeLayout llAccompanyFeed = ViewBinderUtils.findChildViewById(rootView, R.id.ll_accompany_feed);
                                                            if(llAccompanyFeed != null) {
                                                                i = R.id.ll_bottom;
                                                                LinearLayout llBottom = ViewBinderUtils.findChildViewById(rootView, R.id.ll_bottom);
                                                                if(llBottom != null) {
                                                                    i = R.id.ll_forum;
                                                                    RelativeLayout llForum = ViewBinderUtils.findChildViewById(rootView, R.id.ll_forum);
                                                                    if(llForum != null) {
                                                                        i = R.id.ll_tab;
                                                                        RelativeLayout llTab = ViewBinderUtils.findChildViewById(rootView, R.id.ll_tab);
                                                                        if(llTab != null) {
                                                                            i = R.id.ll_title;
                                                                            LinearLayout llTitle = ViewBinderUtils.findChildViewById(rootView, R.id.ll_title);
                                                                            if(llTitle != null) {
                                                                                i = R.id.ll_topic_and_commodity;
                                                                                LinearLayout llTopicAndCommodity = ViewBinderUtils.findChildViewById(rootView, R.id.ll_topic_and_commodity);
                                                                                if(llTopicAndCommodity != null) {
                                                                                    i = R.id.ly_title;
                                                                                    FrameLayout lyTitle = ViewBinderUtils.findChildViewById(rootView, R.id.ly_title);
                                                                                    if(lyTitle != null) {
                                                                                        i = R.id.operationView;
                                                                                        // The id is written in camelCase. R.id field names
                                                                                        // follow the layout ids as written, so this
                                                                                        // reference must keep that exact spelling.
                                                                                        ReleaseBottomOperationView operationView = ViewBinderUtils.findChildViewById(rootView, R.id.operationView);
                                                                                        if(operationView != null) {
                                                                                            i = R.id.rl_again_upload;
                                                                                            RelativeLayout rlAgainUpload = ViewBinderUtils.findChildViewById(rootView, R.id.rl_again_upload);
                                                                                            if(rlAgainUpload != null) {
                                                                                                i = R.id.rl_change_cover;
                                                                                                RelativeLayout rlChangeCover = ViewBinderUtils.findChildViewById(rootView, R.id.rl_change_cover);
                                                                                                if(rlChangeCover != null) {
                                                                                                    // rootLayout is not looked up. It is the root view
                                                                                                    // cast to ConstraintLayout, and i stays at
                                                                                                    // rl_change_cover because nothing is searched. If
                                                                                                    // rootView has another type, this cast throws
                                                                                                    // ClassCastException instead of the missing-view
                                                                                                    // exception, and only after the earlier lookups have
                                                                                                    // all succeeded.
                                                                                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                                                    // Lookups resume after the cast in the same
                                                                                                    // alphabetical order, starting with
                                                                                                    // square_progress_bar.
                                                                                                    i = R.id.square_progress_bar;
                                                                                                    SquareProgressBar squareProgressBar = ViewBinderUtils.findChildViewById(rootView, R.id.square_progress_bar);
                                                                                                    if(squareProgressBar != null) {
                                                                                                        i = R.id.statement_line;
                                                                                                        View statementLine = ViewBinderUtils.findChildViewById(rootView, R.id.statement_line);
                                                                                                        if(statementLine != null) {
                                                                                                            i = R.id.sv_main;
                                                                                                            // A ScrollView is required here. A layout that used
                                                                                                            // another scrolling container under this id would
                                                                                                            // not pass the non-null check if its class is not a
                                                                                                            // ScrollView.
                                                                                                            ScrollView svMain = ViewBinderUtils.findChildViewById(rootView, R.id.sv_main);
                                                                                                            if(svMain != null) {
                                                                                                                i = R.id.tag_line;
                                                                                                                View tagLine = ViewBinderUtils.findChildViewById(rootView, R.id.tag_line);
                                                                                                                if(tagLine != null) {
                                                                                                                    i = R.id.title_line;
                                                                                                                    View titleLine = ViewBinderUtils.findChildViewById(rootView, R.id.title_line);
                                                                                                                    if(titleLine != null) {
                                                                                                                        i = R.id.tv_again_upload;
                                                                                                                        TextView tvAgainUpload = ViewBinderUtils.findChildViewById(rootView, R.id.tv_again_upload);
                                                                                                                        if(tvAgainUpload != null) {
                                                                                                                            i = R.id.tv_back;
                                                                                                                            // The local for tv_back is an ImageView, matching
                                                                                                                            // the field type.
                                                                                                                            ImageView tvBack = ViewBinderUtils.findChildViewById(rootView, R.id.tv_back);
                                                                                                                            if(tvBack != null) {
                                                                                                                                i = R.id.tv_change_cover;
                                                                                                                                TextView tvChangeCover = ViewBinderUtils.findChildViewById(rootView, R.id.tv_change_cover);
                                                                                                                                if(tvChangeCover != null) {
                                                                                                                                    i = R.id.tv_forum_title;
                                                                                                                                    TextView tvForumTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_forum_title);
                                                                                                                                    if(tvForumTitle != null) {
                                                                                                                                        i = R.id.tv_game_title;
                                                                                                                                        TextView tvGameTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_game_title);
                                                                                                                                        if(tvGameTitle != null) {
                                                                                                                                            i = R.id.tv_intro_counts;
                                                                                                                                            TextView tvIntroCounts = ViewBinderUtils.findChildViewById(rootView, R.id.tv_intro_counts);
                                                                                                                                            if(tvIntroCounts != null) {
                                                                                                                                                i = R.id.tv_introduction;
                                                                                                                                                // The tv_introduction id is bound to a LinearLayout,
                                                                                                                                                // and tv_introduction_layout, next, is too.
                                                                                                                                                LinearLayout tvIntroduction = ViewBinderUtils.findChildViewById(rootView, R.id.tv_introduction);
                                                                                                                                                if(tvIntroduction != null) {
                                                                                                                                                    i = R.id.tv_introduction_layout;
                                                                                                                                                    LinearLayout tvIntroductionLayout = ViewBinderUtils.findChildViewById(rootView, R.id.tv_introduction_layout);
                                                                                                                                                    if(tvIntroductionLayout != null) {
                                                                                                                                                        i = R.id.tv_introduction_title;
                                                                                                                                                        TextView tvIntroductionTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_introduction_title);
                                                                                                                                                        if(tvIntroductionTitle != null) {
                                                                                                                                                            i = R.id.tv_release_video;
                                                                                                                                                            // From here to tv_video_rules, every lookup but
                                                                                                                                                            // tv_release_video's neighbours follows the same
                                                                                                                                                            // TextView pattern. Each one is still required, so
                                                                                                                                                            // removing a label from the layout breaks binding.
                                                                                                                                                            TextView tvReleaseVideo = ViewBinderUtils.findChildViewById(rootView, R.id.tv_release_video);
                                                                                                                                                            if(tvReleaseVideo != null) {
                                                                                                                                                                i = R.id.tv_select_game;
                                                                                                                                                                TextView tvSelectGame = ViewBinderUtils.findChildViewById(rootView, R.id.tv_select_game);
                                                                                                                                                                if(tvSelectGame != null) {
                                                                                                                                                                    i = R.id.tv_statement;
                                                                                                                                                                    TextView tvStatement = ViewBinderUtils.findChildViewById(rootView, R.id.tv_statement);
                                                                                                                                                                    if(tvStatement != null) {
                                                                                                                                                                        i = R.id.tv_statement_content;
                                                                                                                                                                        TextView tvStatementContent = ViewBinderUtils.findChildViewById(rootView, R.id.tv_statement_content);
                                                                                                                                                                        if(tvStatementContent != null) {
                                                                                                                                                                            i = R.id.tv_tag_title;
                                                                                                                                                                            TextView tvTagTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_tag_title);
                                                                                                                                                                            if(tvTagTitle != null) {
                                                                                                                                                                                i = R.id.tv_title;
                                                                                                                                                                                // tv_title sits after tv_tag_title because the order
                                                                                                                                                                                // is alphabetical by id, not by position on screen.
                                                                                                                                                                                TextView tvTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_title);
                                                                                                                                                                                if(tvTitle != null) {
                                                                                                                                                                                    i = R.id.tv_type_title;
                                                                                                                                                                                    TextView tvTypeTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_type_title);
                                                                                                                                                                                    if(tvTypeTitle != null) {
                                                                                                                                                                                        i = R.id.tv_type_title_tips;
                                                                                                                                                                                        TextView tvTypeTitleTips = ViewBinderUtils.findChildViewById(rootView, R.id.tv_type_title_tips);
                                                                                                                                                                                        if(tvTypeTitleTips != null) {
                                                                                                                                                                                            i = R.id.tv_video_duration;
                                                                                                                                                                                            TextView tvVideoDuration = ViewBinderUtils.findChildViewById(rootView, R.id.tv_video_duration);
                                                                                                                                                                                            if(tvVideoDuration != null) {
                                                                                                                                                                                                i = R.id.tv_video_rules;
                                                                                                                                                                                                TextView tvVideoRules = ViewBinderUtils.findChildViewById(rootView, R.id.tv_video_rules);
                                                                                                                                                                                                if(tvVideoRules != null) {
                                                                                                                                                                                                    i = R.id.type_line;
                                                                                                                                                                                                    View typeLine = ViewBinderUtils.findChildViewById(rootView, R.id.type_line);
                                                                                                                                                                                                    if(typeLine != null) {
                                                                                                                                                                                                        i = R.id.video_forum_list;
                                                                                                                                                                                                        // Both selector views and the topic container that
                                                                                                                                                                                                        // follow are custom classes, each needing its own id
                                                                                                                                                                                                        // in the layout.
                                                                                                                                                                                                        VideoForumHorizonSelectView videoForumList = ViewBinderUtils.findChildViewById(rootView, R.id.video_forum_list);
                                                                                                                                                                                                        if(videoForumList != null) {
                                                                                                                                                                                                            i = R.id.video_tag_list;
                                                                                                                                                                                                            VideoTagHorizonSelectView videoTagList = ViewBinderUtils.findChildViewById(rootView, R.id.video_tag_list);
                                                                                                                                                                                                            if(videoTagList != null) {
                                                                                                                                                                                                                i = R.id.video_topic_container;
                                                                                                                                                                                                                VideoTopicDataContainer videoTopicContainer = ViewBinderUtils.findChildViewById(rootView, R.id.video_topic_container);
                                                                                                                                                                                                                if(videoTopicContainer != null) {
                                                                                                                                                                                                                    i = R.id.vote_view_content;
                                                                                                                                                                                                                    // vote_view_content is the last id. Only when it too
                                                                                                                                                                                                                    // is found does the method return a binding.
                                                                                                                                                                                                                    VoteViewContent voteViewContent = ViewBinderUtils.findChildViewById(rootView, R.id.vote_view_content);
                                                                                                                                                                                                                    if(voteViewContent != null) {
                                                                                                                                                                                                                        // rootView is cast again for the root argument, and
                                                                                                                                                                                                                        // rootLayout is that same reference, so both fields
                                                                                                                                                                                                                        // point to one object. The arguments follow the
                                                                                                                                                                                                                        // constructor's parameter order.
                                                                                                                                                                                                                        return new ActivityVideoReleaseBinding((ConstraintLayout) rootView, accompanyFeed, aivVideoCover, cbAgreeVideoRules, clContent, commoditySelectView, etVideoName, etVideoSimpleIntroduction, forumLine, gpSelectTag, introductionLine, ivBgVideoDuration, ivDeleteAccompany, ivStatementArrow, llAccompanyFeed, llBottom, llForum, llTab, llTitle, llTopicAndCommodity, lyTitle, operationView, rlAgainUpload, rlChangeCover, rootLayout, squareProgressBar, statementLine, svMain, tagLine, titleLine, tvAgainUpload, tvBack, tvChangeCover, tvForumTitle, tvGameTitle, tvIntroCounts, tvIntroduction, tvIntroductionLayout, tvIntroductionTitle, tvReleaseVideo, tvSelectGame, tvStatement, tvStatementContent, tvTagTitle, tvTitle, tvTypeTitle, tvTypeTitleTips, tvVideoDuration, tvVideoRules, typeLine, videoForumList, videoTagList, videoTopicContainer, voteViewContent);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the successful path returns from the
        // innermost block. getResourceName yields the full name in the form package:id/entry, so a
        // missing tv_title produces a message ending in :id/tv_title.
        String missingId = rootView.getResources().getResourceName(i);
        // NullPointerException is unchecked, so callers of bind and inflate need no try block. The
        // message carries the resource name, not the bare integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
     * layout params for the root, so the root's own layout_ attributes are not applied until the
     * view is added somewhere with params.
     */
    @NonNull
    public static ActivityVideoReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater uses parent only to build the root's layout params, because attachToRoot is
     * always false. Attaching, when asked for, is done afterwards by addView. parent must be
     * non-null whenever attachToParent is true, since addView is called on it directly.
     */
    @NonNull
    public static ActivityVideoReleaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind needs, because it casts that root to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_video_release, parent, false);
        if(attachToParent) {
            // The view is added before bind runs, so if bind throws for a missing view, the root
            // stays attached to parent.
            parent.addView(root);
        }
        // The result comes straight from bind, so the same missing-view and cast failures apply to
        // inflated layouts.
        return bind(root);
    }

    /**
     * The same ConstraintLayout as rootLayout whenever the binding came from bind or inflate.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
