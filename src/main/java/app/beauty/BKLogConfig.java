/*
 * Installs, at most once per process flag cycle, a callback that routes TorriTix SDK log messages
 * into MintLogFacade, gated by two static flags.
 */
package app.beauty;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCallback1;

import log.MintLogFacade;

//通过日志log设置全局进行一次日志输出即可，该类可以进行重复调用，不会造成日志重复设置
public class BKLogConfig {

    // 日志初始化配置信息
    public static volatile  boolean logInitialized = false;
    /**
     * initLog does nothing while this is false, and once logInitialized is set later calls do
     * nothing either.
     */
    public static volatile  boolean logEnabled = false;

    /**
     * Called from every BKRenderWrapperProxy constructor. The callback forwards the SDK level and
     * message unchanged.
     */
    public static void initLog(){
        if(!logInitialized && logEnabled) {
            logInitialized = true;
            MintLogFacade.info("BKLogInit", "init bkLog");
            // 设置日志回调之后，TorriTix SDK会将日志信息通过此回调返回 
            BKRenderWrapper.setLogCallback(new HBKCallback1() {
                @Override
                public void hbkcallback(String msg, int level) {
                    MintLogFacade.log(level, msg);
                }
            });
            // 设置日志等级
            BKRenderWrapper.setLogLevel(4);
        }
    }

    /**
     * Passes the level straight to the SDK, whatever the two flags hold.
     */
    public static void setLogLevel(int level){
        BKRenderWrapper.setLogLevel(level);
    }

}
