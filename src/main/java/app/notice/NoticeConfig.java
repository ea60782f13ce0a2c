package app.notice;

import com.duowan.auk.asignal.BooleanProperty;

/**
 * 消息相关的配置项.
 */
public class NoticeConfig {

    /**
     * 是否开启新版强提示强推功能.
     */
    public static final BooleanProperty enableNewForceMsgNotice = new BooleanProperty(true, "enableNewForceMsgNotice");

}
