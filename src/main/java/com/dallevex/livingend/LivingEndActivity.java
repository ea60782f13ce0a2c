/*
 * Shows the screen a presenter sees after a broadcast ends: a blurred stream snapshot, a
 * highlighted tip line, a grid of score tiles, an editable live announcement, a schedule or
 * guild-contract panel, and a share entry. onCreate reads the LivingEndParam from the intent in
 * setupViews and builds the score grid. It then starts independent network requests whose
 * main-thread callbacks fill the views and the shared fields: mLiveSummary, mNewGifts and the
 * score adapter. Live-summary numbers are compared with a summary string cached per uid, so the
 * tip line can name what grew since the previous broadcast, and the new numbers then replace the
 * cache. The guild and schedule responses race, and a visible guild panel suppresses later
 * schedule results.
 */
package com.dallevex.livingend;

import common.util.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import call.WupCall;

import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusReq;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusRsp;
import com.duowan.HUYA.GetPresenterSignRecommendationReq;
import com.duowan.HUYA.GetPresenterSignRecommendationRsp;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.PresenterSignChannelRcmd;
import com.duowan.HUYA.QueryGiftReq;
import com.duowan.HUYA.QueryGiftRsp;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.PresenterServer.PresenterLatelyRewardRsp;
import com.duowan.PresenterServer.QueryLatelyRewardReq;
import com.duowan.ShopApp.ShopAppInfo;
import com.duowan.ShopPresenter.PresenterDataSummaryReq;
import com.duowan.ShopPresenter.PresenterDataSummaryRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.foreshow.api.IForeshowService;
import com.duowan.live.one.module.props.wup.IPropsWupApi;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.ordercover.IOrderCallback;
import com.duowan.live.ordercover.OrderCoverManager;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.api.IShareService;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.action.JumpParams;
import com.dallevex.live.anchor.integral.IntegralHelper;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.BitmapFileLoader;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.InputGuard;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.livingend.ui.NoScrollGridManager;
import com.dallevex.livingend.ui.ScoreAdapter;
import com.dallevex.livingend.wup.ILivingEndWup;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;

import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.props.PropsManager;
import app.presenter2.PresenterScheduleCallback;
import app.presenter2.TextHolder;
import app.presenter2.WebUrls;
import app.report4.ReportUtils2;
import app.config6.AppConfig;
import app.live2.TimeUtils;
import app.live.decor.GridDividerDecoration;
import app.live.decor.ScoreInfo;
import app.live.decor.ScoreInfoFactory;
import app.image.blur.BitmapBlur;
import app.core.LiveConfigManager;
import ixteren.IxteRenReporter;
import channel.ChannelTypeHelper;
import live.LiveEndStatus;
import parse.NumberParser;
import rxutil.EmptyObserver;
import util.SafeArrays;
import util.SafeMaps;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import avatar.AvatarConfig;
import report.ChatNoticeReporter;
import summary.SummaryCache;
import bitmap.BitmapLoader;
import emoticon.DrawableSpan;

/**
 * Handles its own view clicks as a View.OnClickListener and is passed as the IOrderCallback to the
 * OrderCoverManager built in onCreate.
 */
public class LivingEndActivity extends BaseFragmentActivity implements View.OnClickListener, IOrderCallback {
  
  
  public static final String TAG = "LivingEndActivity";
  /**
   * Intent extra key under which launchLivingEnd stores the Parcelable LivingEndParam, which
   * setupViews reads back.
   */
  public static final String KEY_PARAM = "key_param";
  public static final String KEY_NEW_GIFTS = "new_gifts";
  /**
   * 新增数据样式
   */
  private static final int COLOR_NEW = Color.argb(255, 255, 168, 6);
  /**
   * 下一步样式
   */
  private static final int COLOR_NEXT_TEXT = 0xffffa200;
  /**
   * Used only to clamp the cursor when the editor is filled from a server announcement; for
   * example, a 75-character text puts the selection at 60.
   */
  private static final int MAX_ANNOUNCEMENT_SIZE = 60;
  /**
   * The editor and the read-only announcement view swap visibility: showAnnouncementEditor shows
   * this one, and showAnnouncementView shows the TextView.
   */
  private ArkView<EditText> mEtAnchorAnnouncement;
  private ArkView<TextView> mTvAnchorAnnouncement;
  /**
   * Touch layer: a down event outside the focused editor triggers a save attempt and is consumed.
   */
  private ArkView<FrameLayout> mFlEditTouch;

  private ArkView<FrameLayout> mMain;
  private ArkView<TextView> mTvEndTips;
  private ArkView<TextView> mTvForeShowTitle;
  private ArkView<TextView> mTvForeShowTextContent;
  private ArkView<TextView> mTvSetForeShow;
  private ArkView<ImageView> mLiveSnapshot;
  private ArkView<RelativeLayout> mRlForeShowContent;
  private ArkView<FrameLayout> mSvContent;
  private ArkView<Button> mBack;
  private ArkView<TextView> mTvShare;
  private ArkView<RecyclerView> mRvList;
  /**
   * Created in setupScoreList; the summary, reward and order callbacks update or insert tiles
   * through it, so it must exist before those responses arrive.
   */
  private ScoreAdapter mScoreAdapter;
  private ArkView<TextView> mTvShareRank;
  private ArkView<RelativeLayout> mRlAnchorTips;
  private ArkView<TextView> mTvGoAnchorTips;
  private ArkView<TextView> mTvAnchorTipsTitle;
  private ArkView<ImageView> mIvNewIcon;
  private ArkView<ImageView> mIvAnchorRight;
  /**
   * Read from the intent in setupViews; it stays null when the intent has no parcel, which skips
   * the summary and reward requests and disables the share action.
   */
  private LivingEndParam mParam;
  private ArkView<TextView> mTvUnrealnameTip;
  private ArkView<LinearLayout>  mLlKeyBoardShow;
  private ArkView<LinearLayout> mLlKeyBoardHide;
  private ArkView<LinearLayout> mLlMainContent;
  /**
   * Baseline announcement, either loaded from the server event or saved successfully;
   * saveAnnouncementIfChanged compares the trimmed editor text against it.
   */
  private String mLiveAnnouncement;
  /**
   * Text of the most recent save request; it becomes the new baseline once the server answers with
   * a response.
   */
  private String mPendingAnnouncement;
  private String mLiveName;

  private ArkView<ImageView> mIvBlackMask;
  private ArkView<ImageView> mIvGradientMask;
  /**
   * Null until requestLiveSummary gets a response; it is handed to the share dialog as it is at
   * click time.
   */
  private GetLiveSummaryRsp mLiveSummary;
  private OrderCoverManager mOrderManager;
  private ArkView<GuildContractContainer> mGuildContractContainer;
  /**
   * Number of gifts gained since the previously stored total, computed in applyGiftData and passed
   * to the share dialog.
   */
  private int mNewGifts = 0;
  /**
   * Broadcast duration in seconds from the intent; it seeds the first tip and the first score
   * tile, and reportSummary sends it as liveTime.
   */
  private long mLiveTime = 0L;
  /**
   * Set only at the end of a full onCreate, so the early-finish path sends no close event from
   * onDestroy.
   */
  private boolean mNeedReport = false;

  /**
   * Starts the screen from any Context; FLAG_ACTIVITY_NEW_TASK is required when the context is not
   * an Activity. A failure to start is logged and swallowed, so callers get no signal.
   */
  public static void launchLivingEnd(Context context, LivingEndParam param) {
    try {
      Intent intent = new Intent(context, LivingEndActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(KEY_PARAM, param);
      context.startActivity(intent);
    } catch (Exception e) {
      L.error(TAG, e.getMessage());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setSignalRegisterLifeCycle(1);
    mOrderManager = new OrderCoverManager(this, this, this);
    super.onCreate(savedInstanceState);

    // Without the global app context, the activity closes at once and skips all view setup,
    // requests and page reports.
    if (ArkValue.gContext == null) {
        markCalledFlag();
      finish();
      // Applies the orientation rule after finish(), in the same order the back button uses.
      updateScreenOrientation();
      return;
    }

    StatusBarUtils.setActivityStatusBarMode(this,true);
    // Pushes the content down by the status bar height so it does not sit under the bar.
    if (mSvContent.get() != null) {
      mSvContent.get().setPadding(0, DisplayUtil.getStatusBarHeight(), 0, 0);
    }
    // setupViews must run first: it reads mParam from the intent and creates the score adapter
    // that the request callbacks below rely on.
    setupViews();
    setupForeShowEntries();
    // The summary and reward requests need the live id, so both are skipped without a parcel; the
    // data-summary, gift and guild requests run on every full creation.
    if (mParam != null) {
      requestLiveSummary(mParam.getLiveId());
      if (LiveProperties.enableReward.get()) {
        requestRewardData(mParam.getLiveId());
      }
    }
    requestDataSummary();

    requestGiftDetails();

    loadGuildContract();
    ReportUtils2.reportEventWithValue("PageView/Live2/TheEnd", "PV/直播间/结束页/");
    ReportUtils2.reportEventWithFields("sys/pageshow/endoflivepage", "系统/曝光/直播结束页", "", buildReportParams());
    mNeedReport = true;

    IShareService service = ServiceManager.getInstance().getService(IShareService.class);
    if (null != service) {
      // 预先初始化分享地址
      service.getShareUrl(null);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The close event fires only when onCreate completed its full path; the destroy event is
    // posted in every case.
    if (mNeedReport) {
      ReportUtils2.reportEventWithFields(
              "usr/click/close/endoflivepage", "用户/点击/关闭/直播结束页", "", buildReportParams());
    }
    ArkUtils.send(new LiveRoomEvent.LivingEndDestroy());
  }

  /**
   * Builds the JSON extra for page reports, holding the uid as a string and the current local time
   * as yyyy-MM-dd HH:mm:ss. Any exception is logged and an empty string is returned instead.
   */
  public final String buildReportParams() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("uid", String.valueOf(LoginApi.getUid()));
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      String format = simpleDateFormat.format(new Date());
      jsonObject.put("time", format);
      return jsonObject.toString();
    } catch (Exception e) {
      L.error(e.getMessage());
    }
    return "";
  }

  /**
   * Does nothing up to API 28. Above that, it looks up the declared field "mCalled" on Activity
   * through getDeclaredField and sets it to true. Any lookup or access failure is only logged.
   */
  public final void markCalledFlag() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      return;
    }
    try {
      Field field = android.app.Activity.class.getDeclaredField("mCalled");
      field.setAccessible(true);
      field.set(this, true);
    } catch (Exception e) {
      L.error(TAG, e);
    }
  }

  /**
   * Wires the close and share buttons, then loads the intent parcel and fills the time tip,
   * announcement placeholder, share-rank line, anchor tips row and score grid. If the intent is
   * null it returns right after the two listeners, leaving mParam and the score adapter unset.
   */
  public final void setupViews() {
    // Loads the bold numeric font from assets for the end tips line.
    Typeface font = Typeface.createFromAsset(getAssets(), "font/DINAlternateBold.ttf");
    mTvEndTips.get().setTypeface(font);

      mBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // 点击关闭按钮埋点
              ReportUtils2.reportEventWithValue("Click/TheEnd/Close", "点击/结束页/返回首页");
              finish();
              updateScreenOrientation();
          }
      });
    mTvShare.get().setOnClickListener(this);

    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    mParam = intent.getParcelableExtra(KEY_PARAM);
    // A missing parcel gives an empty name and zero duration, so the first tip reads 0秒.
    mLiveName = mParam != null ? mParam.getLiveName() : "";

    mLiveTime = mParam != null ? mParam.getLiveTime() : 0;
    // Durations under a minute show whole seconds; longer ones show whole minutes with the
    // remainder dropped, so 45 gives 45秒 and 125 gives 2分钟.
    String timeText = mLiveTime < 60 ? (mLiveTime + "秒") : (mLiveTime / 60 + "分钟");
    String tipsText = getString(R.string.hyzs_livingend_time_default, timeText);
    // Placeholder tip, replaced when the live summary arrives and applySummaryChanges runs.
    setEndTipsHighlight(tipsText, timeText);

    mTvAnchorAnnouncement.setOnClickListener(this);
    // Passes the hint string itself, which is not empty, so the hint first appears as plain white
    // text rather than the three-part placeholder used for an empty announcement.
    setAnnouncementText(getResources().getString(R.string.hyzs_anchor_announcement_hint));
    mFlEditTouch.get().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only a down event while the editor has focus is checked; touches inside the editor's
        // visible bounds fall through to normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mEtAnchorAnnouncement.get().isFocused()) {
          Rect outRect = new Rect();
          mEtAnchorAnnouncement.get().getGlobalVisibleRect(outRect);
          if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            // Returning true consumes this touch so it does not reach the views beneath; the
            // editor stays open if the save attempt rejects empty text.
            saveAnnouncementIfChanged();
            return true;
          }
        }
        return false;
      }
    });

    ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
    if (lastChannelLabel != null && lastChannelLabel.getLabelName() != null) {
      boolean isOutDoor = lastChannelLabel.getLabelName().equals("户外直播");
    }

    // LinkMovementMethod lets the ClickableSpan built in setShareRankText receive taps, and long
    // clicks are disabled on this line.
    mTvShareRank.get().setMovementMethod(LinkMovementMethod.getInstance());
    mTvShareRank.get().setLongClickable(false);
    // The first fill uses the configured share URL; the live-summary response later replaces it
    // with the server text and link.
    setShareRankText(getString(R.string.hyzs_share_rank_tips), AppConfig.shareUrl.get());
    updateAnchorTips();
    mRlAnchorTips.get().setOnClickListener(this);
    setupScoreList();
  }

  /**
   * Starts the schedule status request and lets both the set button and the existing schedule text
   * open the schedule editor.
   */
  public final void setupForeShowEntries() {
    refreshScheduleStatus();
    mTvSetForeShow.get().setOnClickListener(this);
    mTvForeShowTextContent.get().setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.tv_anchor_announcement) {
      // 主播公告
      showAnnouncementEditor();

    } else if (viewId == R.id.tv_fore_show_text_content) {
      ReportUtils2.reportEventWithValue("Click/Live2/TheEnd/SetAnnounce", "点击/直播间/结束页/直播预告按钮");
      IForeshowService service = ServiceManager.getInstance().getService(IForeshowService.class);
      if (null != service) {
        service.openForeshowActivity(this);
      }

    } else if (viewId == R.id.tv_set_fore_show) {
      // 设置节目预告
        ReportUtils2.reportEventWithValue("Click/Live2/TheEnd/SetAnnounce", "点击/直播间/结束页/直播预告按钮");
      IForeshowService service = ServiceManager.getInstance().getService(IForeshowService.class);
      if (null != service) {
        service.openForeshowActivity(this);
      }

    } else if (viewId == R.id.tv_share) {
      // A click that InputGuard rejects, or one made before a parcel exists, does nothing.
      if (!InputGuard.isAllowed()) {
        return;
      }
      if (mParam == null) {
        return;
      }
      // mLiveSummary may still be null if the summary request has not answered yet; the dialog
      // receives whatever is set at this moment.
      LivingEndShareFragment.getInstance(getSupportFragmentManager(), mLiveSummary, mParam, mNewGifts)
              .show(getSupportFragmentManager(), "LivingEndShareFragment");

      ReportUtils2.reportEventWithValue("Click/TheEnd/ShareButton", "点击/结束页/分享按钮");
    } else if (viewId == R.id.rl_anchor_tips) {
      // An available integral entry takes priority over the tips page, matching the titles
      // updateAnchorTips puts on this row.
      if (IntegralHelper.hasLivePreEntry()) {
        IntegralHelper.openEntry(this, 2);
        return;
      }

      IxteRenReporter.reportTutorialClick();
      String url = WebUrls.anchorTipsUrl.get();
      int labelType = ChannelInfoConfig.getLastLabelType();
      // The category is game for game label types and ent for all others, so the final URL ends
      // in, for example, ?category=game.
      String category = ChannelTypeHelper.isGameId(labelType) ? "game" : "ent";
      String params = "?category=" + category;

      IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
      if (service != null) {
        service.openWebViewActivity(this, new WebViewInfo.Builder()
                .setUrl(url + params)
                .setTitle(getResources().getString(R.string.hyzs_anchor_task))
                .setDynamicTitle(true)
                .setBindLogin(true)
                .build());
      }
    }
  }

   /**
    * Only API 26 and 27 (O and O_MR1) set a fixed orientation, landscape or portrait, chosen from
    * the last channel label and the force-portrait setting; other levels only log.
    */
   public void updateScreenOrientation() {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= Build.VERSION_CODES.O && sdk <= Build.VERSION_CODES.O_MR1) {
          boolean land = ChannelInfoConfig.getLastChannelLabelData().isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
          if (land) {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          } else {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
          L.info(TAG, "setScreenOrientation land: " + land);
      } else {
          L.info(TAG, "setScreenOrientation: return " + sdk);
      }
  }


  @Override
  public int getLayoutId() {
    return R.layout.hyzs_activity_living_end;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume: it loads the saved stream snapshot on the io scheduler, blurs it with
    // BitmapBlur, and delivers it on the main thread. RxLife ties the subscription to this
    // activity's lifecycle.
    WupCall.create(new ObservableOnSubscribe<Bitmap>() {
      @Override
      public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        // Without a parcel nothing is emitted, so neither the snapshot nor the default background
        // is set.
        if (getParam(LivingEndActivity.this) != null) {
          String bitmapPath = getParam(LivingEndActivity.this).getLiveShotFile();
          if (!FP.isTextEmpty(bitmapPath)) {
            try {
              // BitmapFileLoader is tried first; if it throws, the same name is read from the
              // app's private files through loadCachedBitmap.
              Bitmap bitmap = BitmapFileLoader.load(bitmapPath);
              if (bitmap != null) {
                emitter.onNext(BitmapBlur.renderScriptBlur(LivingEndActivity.this, bitmap, 12));
              } else {
                emitter.onError(null);
              }
            } catch (Exception e) {
              // 加载失败时从应用私有文件读取
              Bitmap bitmap = loadCachedBitmap(LivingEndActivity.this, bitmapPath);
              if (bitmap != null) {
                emitter.onNext(BitmapBlur.renderScriptBlur(LivingEndActivity.this, bitmap, 12));
              } else {
                emitter.onError(null);
              }
            }
          } else {
            emitter.onError(null);
          }
        }
      }
    }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new Observer<Bitmap>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Bitmap bitmap) {
        int type = ChannelInfoConfig.getLastLabelType();
        boolean gameType = ChannelTypeHelper.isGameId(type);
        // For game categories, the snapshot is stretched to full height and the gradient mask is
        // replaced by the black mask before the bitmap is set.
        if (gameType) {
          ImageView snapShot = (ImageView) getLiveSnapshotView(LivingEndActivity.this).get();
          ViewGroup.LayoutParams params = snapShot.getLayoutParams();
          params.height = ViewGroup.LayoutParams.MATCH_PARENT;
          snapShot.setLayoutParams(params);
          ((ImageView) getBlackMaskView(LivingEndActivity.this).get()).setVisibility(View.VISIBLE);
          ((ImageView) getGradientMaskView(LivingEndActivity.this).get()).setVisibility(View.GONE);
        }
        ((ImageView) getLiveSnapshotView(LivingEndActivity.this).get()).setImageBitmap(bitmap);
      }

      @Override
      public void onError(Throwable e) {
        ChannelInfoConfig.LastChannelLabel label = ChannelInfoConfig.getLastChannelLabelData();
        int type = label.getLabelType();
        boolean gameType = ChannelTypeHelper.isGameId(type);
        // Only non-game categories get the bundled default background; for game categories the
        // snapshot view keeps its current content.
        if (!gameType) {
          ((ImageView) getLiveSnapshotView(LivingEndActivity.this).get()).setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/livingend_default_bg.png"));
        }
      }

      @Override
      public void onComplete() {

      }
    });

    ILiveService service = ServiceManager.getInstance().getService(ILiveService.class);
    if (service != null) {
      // Asks the live service, when present, to show pending popups for this screen.
      service.showPopups(2, this);
    }
  }

  /**
   * Opens a file by name from the app's private files directory and decodes it. decodeStream
   * returns null for undecodable data, and a missing file is logged and also yields null. An
   * opened stream is always closed.
   */
  public final Bitmap loadBitmapFromFile(String bitmapPath) {
    Bitmap bm = null;
    InputStream is = null;
    try {
      is = openFileInput(bitmapPath);
      bm = BitmapFactory.decodeStream(is);
    } catch (FileNotFoundException e) {
      L.error(TAG, e.getMessage());
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return bm;
  }

  /**
   * Builds the share-rank line from the tips text, a space, and the next label in COLOR_NEXT_TEXT;
   * the label's last character carries an icon span and the whole label opens url in a web view.
   * If either argument is empty, the current text is left unchanged.
   */
  public final void setShareRankText(String tis, final String url) {
    if (TextUtils.isEmpty(tis) || TextUtils.isEmpty(url)) {
      return;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder(tis);
    builder.append(" ");
    String next = getString(R.string.hyzs_share_rank_next);
    SpannableString bearNext = new SpannableString(next);
    bearNext.setSpan(new ForegroundColorSpan(COLOR_NEXT_TEXT), 0, next.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    Drawable drawable = getResources().getDrawable(R.drawable.hyzs_icon_share_rank_next);
    // A drawable needs bounds before a span can measure and draw it, so they are set to its
    // intrinsic size.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    // The drawable span covers only the last character of the next label.
    bearNext.setSpan(new DrawableSpan(drawable, 0),
            next.length() - 1, next.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    bearNext.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View view) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
          WebViewInfo webViewInfo = new WebViewInfo.Builder()
                  .setUrl(url)
                  .setTitle(getResources().getString(R.string.hyzs_share_rank))
                  .setDynamicTitle(true)
                  .setBindLogin(false)
                  .build();
          service.openWebViewActivity(LivingEndActivity.this, webViewInfo);
        }
        ReportUtils2.reportEventWithValue("Click/End/hint", "点击/结束页/提示语");
      }

      // Left empty so ClickableSpan's default link color and underline are not applied, keeping
      // the orange color span visible.
      @Override
      public void updateDrawState(TextPaint ds) {

      }
    }, 0, next.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(bearNext);
    mTvShareRank.get().setText(builder);
  }

  public static void showShareRankText(LivingEndActivity activity, String tips, String url) {
    activity.setShareRankText(tips, url);
  }

  /**
   * Swaps the read-only announcement for the editor and gives it focus; the outside-touch check in
   * setupViews only acts while this focus is held.
   */
  public final void showAnnouncementEditor() {
    mTvAnchorAnnouncement.get().setVisibility(View.GONE);
    mEtAnchorAnnouncement.get().setVisibility(View.VISIBLE);
    mEtAnchorAnnouncement.get().requestFocus();
  }

  public final void showAnnouncementView() {
    mTvAnchorAnnouncement.get().setVisibility(View.VISIBLE);
    mEtAnchorAnnouncement.get().setVisibility(View.GONE);
    mEtAnchorAnnouncement.get().clearFocus();
  }

  /**
   * A null value is ignored. An empty announcement shows a three-part placeholder: an intro line
   * with the presenter name in white, the hint in white at alpha 51, and the edit prompt in orange
   * at alpha 128. Any other text shows as is in opaque white.
   */
  public final void setAnnouncementText(String announcement) {
    if(announcement == null){
        return;
    }

      SpannableStringBuilder spannableText = new SpannableStringBuilder();
    if (announcement.isEmpty()) {
      String anchorAnnouncementInit = getResources().getString(R.string.hyzs_anchor_announcement_init, AvatarConfig.presenterName.get());
      SpannableString anchorAnnouncementInitSpan = new SpannableString(anchorAnnouncementInit);
      anchorAnnouncementInitSpan.setSpan(new ForegroundColorSpan(Color.argb(255,255,255,255)), 0, anchorAnnouncementInit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannableText.append(anchorAnnouncementInitSpan);
      spannableText.append("\n");

      String anchorAnnouncementHint = getResources().getString(R.string.hyzs_anchor_announcement_hint);
      SpannableString anchorAnnouncementHintSpan = new SpannableString(anchorAnnouncementHint);
      anchorAnnouncementHintSpan.setSpan(new ForegroundColorSpan(Color.argb(51,255,255,255)), 0, anchorAnnouncementHint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannableText.append(anchorAnnouncementHintSpan);
      spannableText.append(" ");

      String clickHereToEditAnnouncement = getResources().getString(R.string.hyzs_click_here_to_edit_announcement);
      SpannableString anchorAnnouncementEditSpan = new SpannableString(clickHereToEditAnnouncement);
      anchorAnnouncementEditSpan.setSpan(new ForegroundColorSpan(Color.argb(128,255,144,0)), 0, clickHereToEditAnnouncement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannableText.append(anchorAnnouncementEditSpan);
    } else {
      SpannableString spannableString = new SpannableString(announcement);
      ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.argb(255,255,255,255));
      spannableString.setSpan(grayColorSpan, 0, announcement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannableText.append(spannableString);
    }
    mTvAnchorAnnouncement.get().setText(spannableText);
    // The movement method and disabled long click match the share-rank line; a click on the whole
    // view already opens the editor.
    mTvAnchorAnnouncement.get().setMovementMethod(LinkMovementMethod.getInstance());
    mTvAnchorAnnouncement.get().setLongClickable(false);
  }

  @Override
  public void onPause() {
    super.onPause();
      View content = getWindow().getDecorView().findViewById(android.R.id.content);
  }

  @Override
  public void dealPopupData(ZhixuPopupNotify popupNotify) {
    ILiveService service = ServiceManager.getInstance().getService(ILiveService.class);
    for (PresenterPopData data : popupNotify.vData) {
      if (service != null) {
        service.showPopups(LivingEndActivity.this, data);
      }
    }
  }

  @IASlot(executorID = 1)
  public void onSetPresenterLiveSchedule(PresenterScheduleCallback event) {
    if(event.schedule == null){
        return;
    }

    if (event.enabled) {
      refreshScheduleStatus();
    }
  }

  @IASlot(executorID = 1)
  public void onGetMyLiveAnnouncement(TextHolder event) {
    String announcement = "";
      if (event != null && event.value != null) {
        announcement = event.value;
      }

    setAnnouncementText(announcement);
    mLiveAnnouncement = announcement;
    mEtAnchorAnnouncement.get().setText(announcement);
    mEtAnchorAnnouncement.get().setSelection(Math.min(announcement.length(), MAX_ANNOUNCEMENT_SIZE));
  }

    /**
     * A null response is ignored, and a guild response that made its panel visible first also
     * suppresses any schedule result that comes later.
     */
    public void applyScheduleStatus(GetPresenterLiveScheduleInfoStatusRsp rsp) {
        // 已经显示了公会合约就不看节目预告的内容了
        if (mGuildContractContainer.get().isShown()) {
            return;
        }
        if (rsp == null) {
            return;
        }
        updateForeShowView(rsp);
    }

  /**
   * An iEnabled of 0, or a null response, shows only the set-schedule button. Any other value
   * shows the schedule text with the expired title for 2 or the active title otherwise, and logs a
   * matching page view.
   */
  public final void updateForeShowView(GetPresenterLiveScheduleInfoStatusRsp rsp) {
    if (rsp != null && rsp.iEnabled != 0) {
      // 校验过期取消
      if (rsp.iEnabled == 2) {
        mTvForeShowTitle.get().setText(R.string.hyzs_fore_show_next_live_expire);
        ReportUtils2.reportEventWithValue("PageView/Live2/TheEnd/InvalidAnnounce", "PV/直播间/结束页/无效的直播预告文案");
      } else {
        mTvForeShowTitle.get().setText(R.string.hyzs_fore_show_next_live);
        ReportUtils2.reportEventWithValue("PageView/Live2/TheEnd/ValidAnnounce", "PV/直播间/结束页/生效中的直播预告文案");
      }
      mRlForeShowContent.get().setVisibility(View.VISIBLE);
      mTvSetForeShow.get().setVisibility(View.GONE);
      mTvForeShowTextContent.get().setVisibility(View.VISIBLE);
      mTvForeShowTextContent.get().setText(rsp.sSchedule);
    } else {
      mTvForeShowTextContent.get().setVisibility(View.GONE);
      mTvSetForeShow.get().setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ShareApi shareServiceIml = BaseApi.getShareApi();
    if (null != shareServiceIml) {
      shareServiceIml.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  /**
   * 结算请求非礼物数据
   */
  public final void requestLiveSummary(long liveId) {
    final GetLiveSummaryReq req = new GetLiveSummaryReq();
    req.tId = UserApi.getUserId();
    req.lLiveId = liveId;
    NS.get(IPresenterWup.class).getLiveSummary(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<GetLiveSummaryRsp>() {
      @Override
      public void onNext(GetLiveSummaryRsp rsp) {
        if (rsp == null) {
          return;
        }
        L.info(TAG, "getLiveSummary:" + rsp);
        // One response drives three updates in order: the share-rank line, the stored summary for
        // the share dialog, and then the score tiles and tip line.
        showShareRankText(LivingEndActivity.this, rsp.sText, rsp.sJumpUrl);
        saveLiveSummary(LivingEndActivity.this, rsp);
        applyLiveSummaryStats(LivingEndActivity.this, rsp.lTotalIncome, rsp.iPeakViewer,
                rsp.iNewFans, rsp.iDuration);
      }

      @Override
      public void onError(Throwable e) {
        L.info(TAG, "getLiveSummary fail");
      }
    });
  }

  /**
   * 获取发现节目预告情况
   */
  public final void requestScheduleStatus() {
    GetPresenterLiveScheduleInfoStatusReq req = new GetPresenterLiveScheduleInfoStatusReq();
    req.tId = UserApi.getUserId();
    // Queries the schedule state of the logged-in presenter by login uid.
    req.lPresenterId = LoginApi.getUid();

    NS.get(IPresenterWup.class).getPresenterLiveScheduleInfoStatus(req)
            .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this))
            .subscribe(new EmptyObserver<GetPresenterLiveScheduleInfoStatusRsp>() {
              @Override
              public void onNext(GetPresenterLiveScheduleInfoStatusRsp rsp) {
                L.info(TAG, "onGetPresenterLiveScheduleInfoStatus " + rsp);
                applyScheduleStatus(rsp);
              }


              @Override
              public void onError(Throwable error) {
                L.error(TAG, "onGetPresenterLiveScheduleInfoStatus error " + error);
                // An error may still carry a typed response inside a WupError, and that response
                // is applied as if the call had succeeded; otherwise null is applied, which
                // applyScheduleStatus ignores.
                Throwable parsedError = NetworkErrorMapper.map((DataException) error);
                GetPresenterLiveScheduleInfoStatusRsp rsp = null;
                if (parsedError instanceof WupError) {
                  Object response = ((WupError) parsedError).mResponse;
                  if (response instanceof GetPresenterLiveScheduleInfoStatusRsp) {
                    rsp = (GetPresenterLiveScheduleInfoStatusRsp) response;
                  }
                }
                applyScheduleStatus(rsp);
              }

            });
  }

  /**
   * Single entry point that setup and the schedule event use to re-query the status.
   */
  public final void refreshScheduleStatus() {
    requestScheduleStatus();
  }

  /**
   * Uses the live id from the parcel as the session id and is called only when enableReward is on;
   * a null response is not passed on.
   */
  public final void requestRewardData(long sessionId) {
    QueryLatelyRewardReq req = new QueryLatelyRewardReq();
    req.presenterId = UserApi.getUserId().lUid;
    req.sessionId = sessionId;
    req.cateId = (int) LiveConfigManager.getInstance().getSeqNo();
    L.info(TAG, "getRewardData:" + req);
    NS.get(ILivingEndWup.class).queryLatelyReward(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<PresenterLatelyRewardRsp>() {
      @Override
      public void onNext(PresenterLatelyRewardRsp rsp) {
        L.info(TAG, "queryLatelyReward:" + rsp);
        if (rsp != null) {
          applyRewardRsp(LivingEndActivity.this, rsp);
        }
      }

      @Override
      public void onError(Throwable e) {
        L.info(TAG, "queryLatelyReward fail");
      }
    });
  }

  /**
   * Requests the shop order summary; the response is passed to applyDataSummary whether or not it
   * is null, and that method checks it.
   */
  public final void requestDataSummary() {
    PresenterDataSummaryReq req = new PresenterDataSummaryReq();
    req.userId = UserApi.getUserId();
    ShopAppInfo shopAppInfo = new ShopAppInfo();
    shopAppInfo.sAppId = "streamapp";
    shopAppInfo.sBizType = "shop";
    req.shopAppInfo = shopAppInfo;
    req.timeType = 1;
    NS.get(ILivingEndWup.class).getPresenterDataSummary(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<PresenterDataSummaryRsp>() {
      @Override
      public void onNext(PresenterDataSummaryRsp rsp) {
        if (rsp != null) {
          L.info(TAG, "PresenterDataSummaryRsp:" + rsp);
        }
        applyDataSummaryRsp(LivingEndActivity.this, rsp);
      }

      @Override
      public void onError(Throwable e) {
        L.info(TAG, "PresenterDataSummaryRsp fail");
      }
    });
  }

  /**
   * 结算请求礼物数据
   */
  public final void requestGiftDetails() {
    QueryGiftReq req = new QueryGiftReq();
    req.tId = UserApi.getUserId();
    NS.get(IPropsWupApi.class).queryGiftDetails(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<QueryGiftRsp>() {
      @Override
      public void onNext(QueryGiftRsp rsp) {
        L.info(TAG, "queryGiftDetails:" + rsp);
        applyGiftData(rsp);
      }

      @Override
      public void onError(Throwable error) {
        // The default error handling runs first; applyGiftData(null) then returns without changing
        // the stored total or mNewGifts.
        super.onError(error);
        L.error(TAG, "queryGiftDetails error " + error);
        applyGiftData(null);
      }
    });
  }

  /**
   * Sums iCount over the gift types PropsManager knows, skipping null items, and compares the sum
   * with the stored total. For example, stored 120 and sum 150 gives 30 new gifts; a sum of 100
   * gives 0 and lowers the stored total to 100. A null response changes nothing, and null data
   * resets both values to 0.
   */
  public void applyGiftData(QueryGiftRsp rsp) {
    if (rsp == null) {
      return;
    }
    if (rsp.data == null) {
      AvatarConfig.lastGiftCount.set(0);
      mNewGifts = 0;
    } else {
      int lastCount = 0;
      for (Map.Entry<Integer, GiftItem> entry : SafeMaps.entrySet(rsp.data)) {
        if (entry.getValue() == null) {
          continue;
        }
        Integer type = entry.getKey();
        if (PropsManager.getInstance().getPropItem(type) != null) {
          lastCount += entry.getValue().iCount;
        }
      }
      Property<Integer> lastGiftCount = AvatarConfig.lastGiftCount;
      mNewGifts = Math.max(lastCount - lastGiftCount.get(), 0);
      lastGiftCount.set(lastCount);
    }
  }


  /**
   * Stores the response for the share dialog and returns it.
   */
  public static GetLiveSummaryRsp saveLiveSummary(LivingEndActivity activity, GetLiveSummaryRsp rsp) {
    return activity.mLiveSummary = rsp;
  }

  public static void applyLiveSummaryStats(LivingEndActivity activity, long money, int popularity, int newSubscribe, long rspLiveTime) {
    activity.applySummaryChanges(money, popularity, newSubscribe, rspLiveTime);
  }

  /**
   * Clamps negative inputs to 0, reads the previous broadcast's cached values, and updates one
   * tile per metric. Each metric that applies overwrites summary and highlightValue in the order
   * time, viewers, fans, money, so the last one sets the tip line. With a cache of 1000,50,3,600
   * and new values 3000,40,0,900, time grows by 300 (5分钟), viewers show 40, fans are skipped at 0,
   * and the money-growth text is what finally shows.
   */
  public final void applySummaryChanges(long money, int popularity, int newSubscribe, long rspLiveTime) {
    // 负数按0处理
    if (money < 0) {
      money = 0;
    }
    if (popularity < 0) {
      popularity = 0;
    }
    if (newSubscribe < 0) {
      newSubscribe = 0;
    }
    String lastSummary = SummaryCache.get(LoginApi.getUid());
    long lastMoney = 0L;
    int lastPopularity = 0;
    int lastNewSubscribe = 0;
    int lastLiveTime = 0;
    // A cache entry is used only when it splits into exactly four parts, and unparsable parts fall
    // back to 0. A missing entry compares against all zeros, so every positive value counts as
    // growth.
    if (!TextUtils.isEmpty(lastSummary)) {
      L.info(TAG, "lastSummary:" + lastSummary);
      String[] split = lastSummary.split(",");
      if (split.length == 4) {
        lastMoney = NumberParser.parseLong(SafeArrays.getString(split, 0, ""), 0);
        lastPopularity = NumberParser.parseInt(SafeArrays.getString(split, 1, ""), 0);
        lastNewSubscribe = NumberParser.parseInt(SafeArrays.getString(split, 2, ""), 0);
        lastLiveTime = NumberParser.parseInt(SafeArrays.getString(split, 3, ""), 0);
      }
    }


    // 最后一次赋值的数值用于提示文案高亮
    String highlightValue;
    String summary;
    //直播时长
    if (rspLiveTime > lastLiveTime) {
      long diff = rspLiveTime - lastLiveTime;
      // Growth uses the same format as the first tip; for example, a 90-second gain gives 1分钟.
      if (diff < 60) {
        highlightValue = diff + "秒";
      } else {
        highlightValue = diff / 60 + "分钟";
      }
      summary = getString(R.string.hyzs_livingend_time_improve, highlightValue);
      mScoreAdapter.updateItem(1, rspLiveTime * 1000, true, true, true);
    } else {
      if (rspLiveTime < 60) {
        highlightValue = rspLiveTime + "秒";
      } else {
        highlightValue = rspLiveTime / 60 + "分钟";
      }
      summary = getString(R.string.hyzs_livingend_time_default, highlightValue);
      mScoreAdapter.updateItem(1, rspLiveTime * 1000, false, false, true);
    }

    //观众人数
    if (popularity > lastPopularity) {
      highlightValue = DigitUtils.formatCount((long) popularity - lastPopularity);
      summary = getString(R.string.hyzs_livingend_attendance_improve, highlightValue);
      mScoreAdapter.updateItem(2, popularity, true, true, true);
      ReportUtils2.reportEventWithValue("PageView/TheEnd/MoreRQ", "PV/结束页/人气增长文案");
    } else if (popularity != 0) {
      highlightValue = DigitUtils.formatCount(popularity);
      summary = getString(R.string.hyzs_livingend_attendance_default, highlightValue);
      mScoreAdapter.updateItem(2, popularity, false, false, true);
    }

    //粉丝盒子
    if (newSubscribe > lastNewSubscribe) {
      highlightValue = DigitUtils.formatCount((long) newSubscribe - lastNewSubscribe);
      int res;
      // enableFollow chooses between the two wordings of the fans text.
      if (WebUrls.enableFollow.get()) {
        res = R.string.hyzs_livingend_new_fans_improve;
      } else {
        res = R.string.hyzs_livingend_fans_improve;
      }
      summary = getString(res, highlightValue);
      mScoreAdapter.updateItem(3, newSubscribe, true, true, true);
      ReportUtils2.reportEventWithValue("PageView/TheEnd/MoreFans", "PV/结束页/订阅增长文案");
    } else if (newSubscribe != 0) {
      highlightValue = DigitUtils.formatCount(newSubscribe);
      int res;
      if (WebUrls.enableFollow.get()) {
        res = R.string.hyzs_livingend_new_fans_default;
      } else {
        res = R.string.hyzs_livingend_fans_default;
      }
      String format = getString(res, highlightValue);
      summary = format;
      mScoreAdapter.updateItem(3, newSubscribe, false, false, true);
    }

    //得到的流水
    if (money > lastMoney) {
      // The money difference passes through TimeUtils.millisToSeconds before formatting, the same
      // conversion the plain total uses below.
      highlightValue = DigitUtils.formatMoney(TimeUtils.millisToSeconds(money - lastMoney));
      summary = getString(R.string.hyzs_livingend_gift_improve, highlightValue);
      mScoreAdapter.updateItem(4, money, true, true, true);
      ReportUtils2.reportEventWithValue("PageView/TheEnd/MoreIncome", "PV/结束页/流水增长文案");
    } else if (money != 0) {
      highlightValue = DigitUtils.formatMoney(TimeUtils.millisToSeconds(money));
      summary = getString(R.string.hyzs_livingend_gift_default, highlightValue);
      mScoreAdapter.updateItem(4, money, false, false, true);
    }

    setEndTipsHighlight(summary, highlightValue);


    // The cache is written after the comparison, so the next broadcast compares against these
    // clamped values, in the same four-part order that is read back above.
    String newSummary = money + "," + popularity + "," + newSubscribe + "," + rspLiveTime;
    L.info(TAG, "newSummary:" + newSummary);
    SummaryCache.put(LoginApi.getUid(), newSummary);

    reportSummary(money, popularity, newSubscribe);
  }

   /**
    * Sends the page metrics; liveTime comes from the intent value mLiveTime rather than the
    * response, and totalSubscribe adds the new subscribers to the stored subscribeCount.
    */
   public final void reportSummary(long money, int popularity, int newSubscribe) {
        HashMap<String, Object> data = new HashMap<>();
        SafeMaps.put(data, "money", money);
        SafeMaps.put(data, "popularity", popularity);
        SafeMaps.put(data, "newSubscribe", newSubscribe);
       SafeMaps.put(data, "liveTime", mLiveTime);
       SafeMaps.put(data, "gid", ChannelInfoConfig.getLastLabelId());
       SafeMaps.put(data, "liveMode", LiveConfigManager.getInstance().getRetryCount());
       SafeMaps.put(data, "totalSubscribe", 0 + newSubscribe + AvatarConfig.subscribeCount.get());
       Func.report(LiveEndStatus.LiveEndCodes.pageInfo, data);
    }

    /**
     * Colors, bolds and sizes the first occurrence of timeValue at 21dp. The text is replaced only
     * when that occurrence starts after index 0, so a missing value, or one at the very start,
     * leaves the view as it was.
     */
    public final void setEndTipsHighlight(String endTips, String timeValue) {
        int beginIndex = endTips.indexOf(timeValue);
        if (beginIndex > 0) {
            SpannableString spannableString = new SpannableString(endTips);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyzs_white)), beginIndex, beginIndex + timeValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), beginIndex, beginIndex + timeValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(21, true), beginIndex, beginIndex + timeValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvEndTips.get().setText(spannableString);
        }
    }

  /**
   * Unchanged text just closes the editor. Empty text shows a toast and keeps the editor open. Any
   * other text is sent, and the editor stays open until the answer arrives.
   */
  public void saveAnnouncementIfChanged() {
    if (mEtAnchorAnnouncement == null || mEtAnchorAnnouncement.get() == null) {
      return;
    }
    String newAnnouncement = mEtAnchorAnnouncement.get().getText().toString().trim();
    // A null baseline never matches, so a save is sent even before any announcement was loaded.
    if (mLiveAnnouncement != null && mLiveAnnouncement.equals(newAnnouncement)) {
      showAnnouncementView();
      return;
    }

    if (TextUtils.isEmpty(newAnnouncement)) {
      ArkToast.show(R.string.hyzs_anchor_announcement_not_empty);

      return;
    }

    requestSetAnnouncement(newAnnouncement);
  }

    /**
     * Records the text as pending before sending, so the success handler applies exactly what was
     * sent even if the editor changes in the meantime.
     */
    public final void requestSetAnnouncement(String announcement) {
        L.info(TAG, "setLiveAnnouncement: " + announcement);
        final LiveAnnouncementSettingReq request = new LiveAnnouncementSettingReq();
        request.tId = UserApi.getUserId();
        request.sLiveAnnouncement = announcement;
        mPendingAnnouncement = announcement;

        NS.get(IPresenterWup.class).setPresenterLiveAnnouncement(request).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<LiveAnnouncementSettingRsp>() {
            @Override
            public void onNext(LiveAnnouncementSettingRsp rsp) {
                L.info(TAG, "onLiveAnnouncementSetting " + rsp);
                String message = "";
                boolean success = false;
                // Any non-null response counts as success; its sMessage is only shown when the
                // call fails.
                if (rsp != null) {
                    success = true;
                    message = rsp.sMessage;
                }
                notifyAnnouncementResult(LivingEndActivity.this, message, success);
            }

            @Override
            public void onError(Throwable error) {
                notifyAnnouncementResult(LivingEndActivity.this, "", false);
            }
        });
    }

    public static void notifyAnnouncementResult(LivingEndActivity activity, String message, boolean success) {
        activity.handleAnnouncementResult(message, success);
    }

    /**
     * On success the editor text is used only when nothing is pending, and the editor closes. On
     * failure the editor stays open and a toast shows the server message, or the default failure
     * text when the message is empty.
     */
    public final void handleAnnouncementResult(String message, boolean success) {
        if (success) {
            // The text that was sent becomes the new baseline and display text.
            String trim = mPendingAnnouncement != null ? mPendingAnnouncement
                    : this.mEtAnchorAnnouncement.get().getText().toString().trim();
            this.mLiveAnnouncement = trim;
            this.mEtAnchorAnnouncement.get().setText(trim);
            setAnnouncementText(trim);
            showAnnouncementView();
            return;
        }
        if (StringUtils2.isEmpty(message)) {
            message = ArkValue.gContext.getString(R.string.hyzs_anchor_announcement_release_failed);
        }
        ArkToast.show(message);
    }

    public static ArkView getForeShowContentView(LivingEndActivity activity) {
        return activity.mRlForeShowContent;
    }

  /**
   * With an integral entry, the row always shows its two titles, the new icon and the fire icon,
   * and logs an exposure. Otherwise the rocket icon is set, and the row and its new icon show only
   * when the parcel's attendance is at or below the configured threshold; a null parcel hides
   * both.
   */
  public final void updateAnchorTips() {
    if (IntegralHelper.hasLivePreEntry()) {
      mRlAnchorTips.get().setVisibility(View.VISIBLE);
      mTvAnchorTipsTitle.get().setText(IntegralHelper.getLiveEndTitle1());
      mTvGoAnchorTips.get().setText(IntegralHelper.getLiveEndTitle2());
      mIvNewIcon.get().setVisibility(View.VISIBLE);
      mIvAnchorRight.get().setImageResource(R.drawable.hyzs_ic_fire);
      ChatNoticeReporter.report();
      return;
    }

    mIvAnchorRight.get().setImageResource(R.drawable.hyzs_ic_rocket);

    if (mParam != null && mParam.getAttendance() <= WebUrls.anchorPopThreshold.get()) {
      mRlAnchorTips.get().setVisibility(View.VISIBLE);
      mIvNewIcon.get().setVisibility(View.VISIBLE);
    } else {
      mRlAnchorTips.get().setVisibility(View.GONE);
      mIvNewIcon.get().setVisibility(View.GONE);
    }
  }

  public static void applyRewardRsp(LivingEndActivity activity, PresenterLatelyRewardRsp rspRewardRet) {
        activity.applyLatelyReward(rspRewardRet);
    }

    public static void applyDataSummaryRsp(LivingEndActivity activity, PresenterDataSummaryRsp rspRewardRet) {
        activity.applyDataSummary(rspRewardRet);
    }

    /**
     * Adds the reward tile at index 4, after the four initial tiles, only when the code is 200.
     */
    public final void applyLatelyReward(PresenterLatelyRewardRsp res) {
        if (res.code == 200) {
            mScoreAdapter.insertItem(createScoreItem(5, res.rewardIncome), 4);
        }
    }

  /**
   * Adds the order tile at index 5, the slot after the reward tile, only for code 200 with a
   * non-null order item.
   */
  public final void applyDataSummary(PresenterDataSummaryRsp res) {
    if (res != null && res.code == 200 && res.orderItem != null) {
      mScoreAdapter.insertItem(createScoreItem(6, res.orderItem.buyAmount), 5);
    }
  }

    /**
     * Builds a three-column vertical grid with four initial tiles: time, seeded from the intent
     * duration times 1000, and viewers, fans and money at 0 until the summary updates them.
     */
    private void setupScoreList() {
        NoScrollGridManager glm = new NoScrollGridManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvList.get().setLayoutManager(glm);
        mScoreAdapter = new ScoreAdapter();
        List<ScoreInfo> datas = new ArrayList<>();
        datas.add(createScoreItem(1, mLiveTime * 1000));
        datas.add(createScoreItem(2, 0));
        datas.add(createScoreItem(3, 0));
        datas.add(createScoreItem(4, 0));
        mRvList.get().setAdapter(mScoreAdapter);
        mRvList.get().addItemDecoration(new GridDividerDecoration(this, 24));
        mScoreAdapter.setDatas(datas);
        mScoreAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<ScoreInfo>() {
            @Override
            public void onItemClick(ScoreInfo data, int position) {
                // Only the money tile (4), the reward tile (5) and the order tile (6) react to
                // clicks; tiles 1 to 3 do nothing.
                if (data.getId() == 4) {
                    String dataCenterUrl = WebUrls.dataCenterUrl.get();
                    IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                    if (service != null) {
                        service.openWebViewActivity(LivingEndActivity.this, dataCenterUrl, true);
                    }

                } else if (data.getId() == 5) {
                    IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
                    if (service != null) {
                        // The reward tile goes through the action service's jump instead of a web
                        // view.
                        service.actionJump(new JumpParams.JumpParamsBuilder().activity(LivingEndActivity.this).url("https://m.streamapp.example?hyaction=LiveAdAction").from("LivingEnd").build());
                    }

                } else if (data.getId() == 6) {
                    String dataCenterUrl = WebUrls.anchorShopUrl.get();
                    IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                    if (service != null) {
                        service.openWebViewActivity(LivingEndActivity.this, dataCenterUrl, true);
                    }

                }

            }
        });
    }

    /**
     * Keeps tile creation in one place so the initial, reward and order tiles all come from the
     * same factory, keyed by type.
     */
    public final ScoreInfo createScoreItem(int type, long value) {
        return ScoreInfoFactory.createScoreInfo(this, type, value);
    }

   public static ArkView getGuildContractContainerView(LivingEndActivity activity) {
        return activity.mGuildContractContainer;
    }

    /**
     * Requests guild recommendations for the current game. A null or empty list shows the schedule
     * panel; otherwise the guild panel replaces it and receives the list. A null response or an
     * error leaves both panels as they were.
     */
    public final void loadGuildContract() {
        GetPresenterSignRecommendationReq req = new GetPresenterSignRecommendationReq();
        req.tId = UserApi.getUserId();
        req.iGameId = (int) LiveConfigManager.getInstance().getSeqNo();
        NS.get(ILivingEndWup.class)
                .fetchPresenterSignRecommendation(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<GetPresenterSignRecommendationRsp>() {
                    @Override
                    public void onNext(GetPresenterSignRecommendationRsp rsp) {
                        if (rsp == null) {
                            return;
                        }
                        L.info(TAG, "[getGuildContract]->[onResponse] response=%s", rsp);
                        final ArrayList<PresenterSignChannelRcmd> guilds = rsp.vRcmdChannel;
                        // 如果没有公会合约 才展示以前的播播预告view
                        if (guilds == null || guilds.size() == 0) {
                            getForeShowContentView(LivingEndActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            ReportUtils2.reportEventWithValue("PageView/End/Gh", "PV/结束页/公会展示");
                            getForeShowContentView(LivingEndActivity.this).setVisibility(View.GONE);
                            getGuildContractContainerView(LivingEndActivity.this).setVisibility(View.VISIBLE);
                            ((GuildContractContainer) getGuildContractContainerView(LivingEndActivity.this).get()).bindData(rsp.vRcmdChannel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "[getGuildContract] onError");
                    }
                });
    }

    /**
     * These static accessors return view wrappers or fields so the anonymous callbacks can reach
     * them through the activity.
     */
    public static ArkView getBlackMaskView(LivingEndActivity activity) {
        return activity.mIvBlackMask;
    }

   public static ArkView getLiveSnapshotView(LivingEndActivity activity) { return activity.mLiveSnapshot;
    }

    public static ArkView getGradientMaskView(LivingEndActivity activity) {
        return activity.mIvGradientMask;
    }

  public static ArkView getAnchorAnnouncementInput(LivingEndActivity activity) {
        return activity.mEtAnchorAnnouncement;
    }

    public static LivingEndParam getParam(LivingEndActivity activity) {
        return activity.mParam;
    }

    /**
     * Routes the snapshot fallback in onResume to loadBitmapFromFile.
     */
    public static Bitmap loadCachedBitmap(LivingEndActivity activity, String path) {
        return activity.loadBitmapFromFile(path);
    }
}
