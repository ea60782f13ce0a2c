/*
 * Declares the web container's configuration switches as shared static properties, each with a
 * default value and, for most, a string key. Boolean properties cover face verification, payment
 * certification and related flags; string properties hold JSON-like configs for injection hosts,
 * custom caching and extension loading. customCacheEnabled and disableLongClick are plain mutable
 * statics that are read and written directly.
 */
package webconfig;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

public class WebConfigProperties {
    /**
     * 是否支持H5人脸验证
     */
    public static final BooleanProperty supportH5FaceVerify = new BooleanProperty(true, "supportH5FaceVerify");

    /**
     * 是否支持支付宝认证
     */
    public static final BooleanProperty alipayCertification = new BooleanProperty(true, "alipayCertification");

    public static final BooleanProperty disableAlipayCertification = new BooleanProperty(false, "disableAlipayCertification");

    /**
     * Built without a key, unlike the keyed properties declared above.
     */
    public static final Property<Boolean> defaultFalseFlagA = new Property<>(false);

    public static final Property<Boolean> defaultTrueFlag = new Property<>(true);

    public static final Property<Boolean> defaultFalseFlagB = new Property<>(false);


    /**
     * WEB容器内嵌H5界面时候，声明可以允许注入的内部私有域名
     */
    public static final StringProperty liveWebviewInternalHost = new StringProperty("", "liveWebviewInternalHost");

    public static final BooleanProperty enableLgnJump = new BooleanProperty(false, "enableLgnJump");

    /**
     * Whether the login cookie has been set into the web view's cookie store.
     */
    public static final Property<Boolean> cookieSet = new Property<>(false);

    /**
     * 默认不开启 webCache
     */
    public static boolean customCacheEnabled = false;

    /**
     * Web views take no long clicks (set on Huawei Android 10 devices with a patch loaded).
     */
    public static boolean disableLongClick = false;

    /**
     * Not final, so the whole property can be replaced; its default uses single quotes, which a
     * strict JSON parser would reject.
     */
    public static StringProperty webCustomCacheConfig = new StringProperty("{'ext':true, 'web':true, 'extension_black_list':[], 'host_white_list':['streamsite.example']}", "webCustomCacheConfig");

    public static final StringProperty extLoadConfig = new StringProperty("{'enable':true, 'durationTimeMillis':5, 'delayTimeout':10000}", "extLoadConfig");
}
