/*
 * Each wrapper built through this subclass logs its creator's stack trace and asks BKLogConfig to
 * install SDK logging.
 */
package app.beauty;

import android.content.Context;
import android.util.Log;

import com.dallevex.torritix.BKRenderWrapper;

import log.MintLogFacade;

// 创建实例时初始化BeautyKit日志
public class BKRenderWrapperProxy extends BKRenderWrapper {

    public BKRenderWrapperProxy(Context context) {
        super(context);
        MintLogFacade.info("BKRenderWrapperProxy", "BKRenderWrapperProxy init:" + Log.getStackTraceString(new Throwable()));
        BKLogConfig.initLog();
    }
}
