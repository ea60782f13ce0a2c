/*
 * Keeps one controller per supported network in a SparseArray keyed by SnsType id, filled once in
 * the constructor, and serves as their shared OnRecordListener. Each controller is handed this
 * object, so its token calls land here. The token's class picks the type id, and ShareSdkModel
 * stores or loads the token under that id.
 */
package com.yy.android.sharesdk;

import android.content.Context;
import android.util.SparseArray;

import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.ShareSdkModel;
import com.yy.android.sharesdk.qqweibo.QWeiboSdkController;
import com.yy.android.sharesdk.qzone.QZoneV2Controller;
import com.yy.android.sharesdk.sina.SinaSdkController;
import com.yy.android.sharesdk.weixin.WeXinSdkController;

public class ShareSdkController implements OnRecordListener {

    private Context context;
    private ShareSdkModel model;

    private SparseArray<AbsSdkController> controllers = new SparseArray<AbsSdkController>();

    public ShareSdkController() {
        model = new ShareSdkModel();
        registerControllers();
    }

    /**
     * Registers four controllers. SparseArray keeps one value per key, so putting an id a second
     * time would replace the earlier controller.
     */
    private void registerControllers() {
        SinaSdkController sinaSdkController = null;
        sinaSdkController = new SinaSdkController(this, ShareConstant.SnsType.SINA);
        controllers.put(ShareConstant.SnsType.SINA, sinaSdkController);

        QWeiboSdkController qWeiboSdkController = null;
        qWeiboSdkController = new QWeiboSdkController(this, ShareConstant.SnsType.TENCENT_WEIBO);
        controllers.put(ShareConstant.SnsType.TENCENT_WEIBO, qWeiboSdkController);

        WeXinSdkController weXinSdkController = null;
        weXinSdkController = new WeXinSdkController(this, ShareConstant.SnsType.WEIXIN);
        controllers.put(ShareConstant.SnsType.WEIXIN, weXinSdkController);

        QZoneV2Controller qZoneV2Controller=null;
        qZoneV2Controller=new QZoneV2Controller(this,ShareConstant.SnsType.QZONE);
        controllers.put(ShareConstant.SnsType.QZONE,qZoneV2Controller);

    }

    /**
     * Returns null for an id that was never registered.
     */
    public AbsSdkController getController(final int sdkType) {
        return controllers.get(sdkType);
    }

    @Override
    public void saveToken(TokenInfo tokenInfo) {
        // A null or unrecognized token maps to type 0, which no registered network uses.
        final int type = ShareUtils.getTokenType(tokenInfo);
        model.saveToken(context, type, tokenInfo);
    }

    @Override
    public TokenInfo getToken(int type) {
        return model.getToken(context, type);
    }

}
