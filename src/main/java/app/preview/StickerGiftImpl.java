/*
 * Loads gift props for the sticker feature and answers lookups about them. requestPropsList builds
 * a props-list request for the user's last channel and sends it on a background scheduler. It
 * turns the response into IconItem entries and hands them to the callback on the Android main
 * thread. The two reqGiftDataSource overloads only choose whether the subscription is bound to a
 * LifecycleOwner or to a View. The other methods look up names, icon paths and drawables through
 * the PropsManager singleton and return an empty string when no prop is found.
 */
package app.preview;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;

import com.duowan.HUYA.GetMobilePropsListReq;
import com.duowan.HUYA.GetMobilePropsListRsp;
import com.duowan.HUYA.TemplateType;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.api.IStickerGift;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sticker.impl.wup.PropsApi;
import com.dallevex.mtp.hyns.NS;
import com.rxjava.rxlife.RxLife;

import gift.GiftProp;
import propmodel.PropParser;
import app.props.PropIconUtil;
import app.props.PropsManager;
import app.storage.paths.IconItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class StickerGiftImpl implements IStickerGift {

    // 请求道具列表，结果回调给 giftCallback
    public final void requestPropsList(int type, IGiftDataSourceCallback giftCallback, LifecycleOwner lifeOwner, View view) {

        // onNext fills this list and passes it to success. A new list is made for each call, and
        // it stays empty if every parsed prop is null.
        final List<IconItem> items = new ArrayList<>();

        // The template type is a bit mask: each TemplateType value is ORed in, so one request asks
        // for both kinds of props.
        int eTemplate = 0;
        // 配置两种类型的道具包
        eTemplate |= TemplateType.VIRTUAL_TEMPLATE.value();
        eTemplate |= TemplateType.CROSS_PLATFORM_PROPS.value();


        // The last channel for the logged-in uid is used below as both the main and the sub
        // channel id.
        long sid = com.duowan.live.channelsetting.ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        GetMobilePropsListReq req =
                new GetMobilePropsListReq();
        req.tUserId = BaseApi.getUserId();
        req.iTemplateType = eTemplate;
        req.iAppId = 1;
        req.sVersion = WupHelper.getVersion();
        req.lPresenterUid = BaseApi.getUserId().lUid;
        req.lSid = sid;
        req.lSubSid = sid;
        req.iGameId = ChannelInfoConfig.getLastChannelLabelData().getLabelId();
        req.sMd5 = "";
        // The request runs on the background scheduler and is observed on the main thread, so
        // onNext, onError and every giftCallback call run on the main thread.
        Observable<GetMobilePropsListRsp> reqObservable = NS.get(PropsApi.class)
                .getTallyPropsList(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread());
        // Every path checks giftCallback for null, so with a null callback the result is only
        // logged.
        EmptyObserver<GetMobilePropsListRsp> observer = new EmptyObserver<GetMobilePropsListRsp>() {
            @Override
            public void onNext(GetMobilePropsListRsp mobilePropsListRsp) {
                // A null response or list is logged and reported to giftCallback as an error.
                if (mobilePropsListRsp == null || mobilePropsListRsp.vPropsItemList == null) {
                    L.error("StickerGiftImpl", "wup prop struct null");
                    if (giftCallback != null) {
                        giftCallback.error();
                    }
                    return;
                }
                L.info("StickerGiftImpl", "getTallyPropsList success==size:%d", mobilePropsListRsp.vPropsItemList.size());
                // The merged list may hold null entries, which both loops below skip. It is walked
                // twice: once to log ids and once to build items.
                List<GiftProp> propList = PropParser.mergeProps(null, mobilePropsListRsp.vPropsItemList, false);
                StringBuilder sbIds = new StringBuilder();
                for (GiftProp prop : propList) {
                    if (prop == null) {
                        continue;
                    }
                    // Ids are joined with a trailing space each, for example ids 12 and 35 log as
                    // "12 35 ".
                    sbIds.append(prop.getId()).append(" ");
                }
                L.info("StickerGiftImpl", "getTallyPropsList ids:%s", sbIds.toString());

                for (GiftProp prop : propList) {
                    if (prop == null) {
                        continue;
                    }
                    // The prop value is narrowed to int by the cast. The icon is the manager's
                    // default drawable for that id.
                    IconItem item = new IconItem(prop.getId(), prop.getName(),
                            PropsManager.getInstance().getDefaultPropDrawable(prop.getId()), (int) prop.getValue());
                    SafeLists.add(items, item);
                }

                if (giftCallback != null) {
                    // type is passed back unchanged alongside the list.
                    giftCallback.success(items, type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any stream failure reaches here and gets the same error() call as a null
                // response.
                L.error("StickerGiftImpl", "getOnTVPanel error " + e);
                if (giftCallback != null) {
                    giftCallback.error();
                }
            }
        };
        // lifeOwner takes precedence over view. RxLife ties the subscription to that owner or
        // view, and with neither the subscription is not bound to any UI object.
        if (lifeOwner != null) {
            reqObservable.as(RxLife.as(lifeOwner)).subscribe(observer);
        } else if (view != null) {
            reqObservable.as(RxLife.as(view)).subscribe(observer);
        } else {
            reqObservable.subscribe(observer);
        }
    }

    @Override
    public void reqGiftDataSource(int type, View view, IGiftDataSourceCallback callback) {
        // Both overloads pass null for the binding they lack, so requestPropsList picks the one
        // given.
        requestPropsList(type, callback, null, view);
    }

    @Override
    public void reqGiftDataSource(int type, LifecycleOwner lifecycleOwner, IGiftDataSourceCallback callback) {
        requestPropsList(type, callback, lifecycleOwner, null);
    }

    @Override
    public String getPropName(final int iPropId) {
        // An unknown id yields an empty string, not null.
        GiftProp mass = PropsManager.getInstance().getPropItem(iPropId);
        if (mass == null) {
            return "";
        }
        return mass.getName();
    }

    @Override
    public String getBasicPropIconPath(final int iPropId, final boolean isTallyMode) {
        // The requested mode is tried first. For example, isTallyMode=true tries true and then
        // false.
        GiftProp mass = PropsManager.getInstance().requirePropItem(iPropId, isTallyMode);
        //查不到图标的情况下反查
        if (mass == null) {
            mass = PropsManager.getInstance().requirePropItem(iPropId, !isTallyMode);
        }
        // Both lookups failed.
        if (mass == null) {
            return "";
        }

        return PropIconUtil.getIconPath(mass);
    }

    @Override
    public Drawable getGiftDrawable(int width, int height) {
        return PropsManager.getInstance().getSizedPropDrawable(width, height);
    }

    @Override
    public Drawable getLivingSmallPropDraw(int iPropId) {
        // The same default drawable that requestPropsList puts into each IconItem.
        return PropsManager.getInstance().getDefaultPropDrawable(iPropId);
    }

}
