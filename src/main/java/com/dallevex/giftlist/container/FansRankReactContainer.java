/*
 * Shows a React view through a TalnotoReactContainer once the dynamic resource interceptor reports
 * that it is ready. configureAutoShow stores the flag, FragmentManager, router URL and extras;
 * showRnIfReady, called on attach, asks the interceptor only when auto-show is on and no view
 * exists yet. The ready callback then builds the container, commits it with the stored values and
 * adds it as a child.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.talnoto.common.base.TalnotoReactContainer;
import com.dallevex.live.service.ServiceManager;

/**
 * Hosts a TalnotoReactContainer. It is added only after the dynamic resource interceptor reports
 * ready.
 */
public class FansRankReactContainer extends BaseViewContainer
{
  public TalnotoReactContainer reactContainer;
  public String routerUrl;
  public Bundle extras;
  /**
   * Off by default, so nothing is shown until configureAutoShow turns it on.
   */
  public boolean autoShowRn = false;
  public FragmentManager fragmentManager = null;
  public FansRankReactContainer(Context paramContext)
  {
    super(paramContext);
  }

  public FansRankReactContainer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  @Override
  public BasePresenter createPresenter()
  {
    return null;
  }

  @Override
  public void init()
  {
  }

  /**
   * The Boolean is unboxed, so it must not be null; false leaves the container empty, and a later
   * attach can ask again.
   */
  public final void addReactView(Boolean ready)
  {
    if (ready.booleanValue())
    {
      this.reactContainer = new TalnotoReactContainer(getContext());
      // Uses the values stored by configureAutoShow, so that call must come first.
      this.reactContainer.commit(this.fragmentManager, this.routerUrl, this.extras);
      addView(this.reactContainer);
    }
  }


  @Override
  public void onAttachedToWindow() {
      super.onAttachedToWindow();
      showRnIfReady();
  }

  public final void showRnIfReady() {
      // The null check stops a second React view from being built on later attaches once one
      // exists.
      if (autoShowRn && reactContainer == null) {
          // When no interceptor service is registered, nothing is shown.
          IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
          if (interceptor != null) {
              interceptor.goToRn(ready -> addReactView(ready));
          }
      }
  }

    /**
     * Only stores the values and shows nothing by itself; the view appears on the next attach or
     * on a direct showRnIfReady call.
     */
    public void configureAutoShow(boolean autoShowRn, FragmentManager fragmentManager, String routerUrl, Bundle extras) {
        L.info("FansRankReactContainer", "setAutoShowRn: autoShowRn=" + autoShowRn
                + " fragmentManager=" + fragmentManager
                + " router=" + routerUrl
                + " extra=" + extras);
        this.autoShowRn = autoShowRn;
        this.fragmentManager = fragmentManager;
        this.routerUrl = routerUrl;
        this.extras = extras;
    }
}
