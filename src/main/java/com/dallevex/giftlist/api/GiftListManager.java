/*
 * Ties gift-rank screens to a host lifecycle and to a server push channel. On create it shows the
 * optional rank container and registers for one push URI; on destroy it unregisters and drops the
 * callback. Pushes on that URI are decoded from JCE bytes into an hour-rank effect notice and
 * passed to the callback. Pause and resume are passed on to the container. The two show methods
 * open rank dialogs through a weakly held FragmentManager and do nothing once it has been
 * collected.
 */
package com.dallevex.giftlist.api;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.YanZhiHourRankEffectNotice;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.giftlist.container.RankContainer;
import com.dallevex.giftlist.ui.GiftRankFragment;
import com.dallevex.giftlist.ui.VoiceChatGiftRankDialogFragment;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import app.report4.ReportUtils2;

/**
 * Receives lifecycle calls as a LifecycleHandlerManager and push data as an IPushWatcher.
 */
public class GiftListManager extends LifecycleHandlerManager implements IGiftList, IPushWatcher
{
  /**
   * Null until setCallback is called and again after onDestroy; pushes arriving while it is null
   * are ignored.
   */
  private Callback mCallback;
  /**
   * Weak, so holding this manager does not keep the FragmentManager alive; every use checks get()
   * for null first.
   */
  private WeakReference<FragmentManager> mFragmentManager;
  private boolean mIsLandscape;
  /**
   * Stays null when the two-argument constructor is used, which is why each use is null-checked.
   */
  private RankContainer mLoveBeansContainer;

  public GiftListManager(FragmentManager paramFragmentManager, RankContainer paramRankContainer, boolean isLandscape)
  {
    this.mFragmentManager = new WeakReference<>(paramFragmentManager);
    this.mLoveBeansContainer = paramRankContainer;
    this.mIsLandscape = isLandscape;
  }

  public GiftListManager(FragmentManager paramFragmentManager, boolean isLandscape)
  {
    this.mFragmentManager = new WeakReference<>(paramFragmentManager);
    this.mIsLandscape = isLandscape;
  }

  @Override
  public void onCastPush(int uri, byte[] data)
  {
    // 1033202: hour rank effect notice push
    if ((uri == 1033202) && (this.mCallback != null))
    {
      YanZhiHourRankEffectNotice localYanZhiHourRankEffectNotice = new YanZhiHourRankEffectNotice();
      // The push payload is read as JCE into the notice before it is handed on.
      localYanZhiHourRankEffectNotice.readFrom(new JceInputStream(data));
      this.mCallback.onHourRankEffectNotice(localYanZhiHourRankEffectNotice);
    }
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    if (this.mLoveBeansContainer != null)
      this.mLoveBeansContainer.setVisibility(View.VISIBLE);
    // Registers for the same URI that onCastPush filters on, so both numbers must change together.
    TransmitService.getInstance().registerWatcher(this, 1033202);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    TransmitService.getInstance().unregisterWatcher(this, 1033202);
    // Clearing the callback makes any push delivered after destroy a no-op instead of reaching a
    // finished listener.
    this.mCallback = null;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if (this.mLoveBeansContainer != null)
      this.mLoveBeansContainer.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.mLoveBeansContainer != null)
      this.mLoveBeansContainer.onResume();
  }

  /**
   * Returns this so the call can be chained onto the constructor.
   */
  public GiftListManager setCallback(Callback paramCallback)
  {
    this.mCallback = paramCallback;
    return this;
  }

  @Override
  public void showContributionFragment()
  {
    if (this.mFragmentManager.get() != null)
      VoiceChatGiftRankDialogFragment.getInstance(this.mFragmentManager.get()).show(this.mFragmentManager.get());
  }

  @Override
  public void showGiftListDialog(int tab)
  {
    if (this.mFragmentManager.get() != null)
    {
      // The click is reported before the dialog opens, and only when a FragmentManager is still
      // available.
      ReportUtils2.reportEventWithValue("Click/Live2/RankingList", "点击/直播间新版/榜单");
      GiftRankFragment.getInstance(this.mFragmentManager.get(), tab).show(this.mFragmentManager.get());
    }
  }

  /**
   * Implemented by the owner to receive decoded hour-rank effect notices.
   */
  public static abstract interface Callback
  {
    public abstract void onHourRankEffectNotice(YanZhiHourRankEffectNotice paramYanZhiHourRankEffectNotice);
  }
}
