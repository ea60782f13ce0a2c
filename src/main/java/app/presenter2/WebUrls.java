/*
 * Gathers web addresses and related switches as static values built once, at class initialization.
 * The debuggable check there picks test or live hosts, and anchorLevelUrl bakes in the uid logged
 * in at that moment. Most entries are property objects whose defaults are set here, and several
 * also take a string key. verifyUrl logs every value assigned to it.
 */
package app.presenter2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;

public class WebUrls {

    /**
     * This is a plain constant, so it cannot change after class load, unlike the property entries.
     */
    public static final String apiBaseUrl = ArkValue.debuggable() ? "https://v-test.v.example" : "https://v-api-plus.example";

    /**
     * 主播等级页
     */
    public static final Property<String> anchorLevelUrl = new Property<>("https://hd.example/h5/anchor_level/index.html?pid=" + LoginApi.getUid());

    /**
     * 认证
     */
    public static final Property<Boolean> certificateEnabled = new Property<>(false);
    /**
     * The anonymous subclass logs each new value before delegating. It returns whatever the parent
     * set reports.
     */
    public static StringProperty verifyUrl = new StringProperty(ArkValue.debuggable() ?
            "https://test-hd.example/authface/test/index.html" : "https://hd.example/authface/index.html", "verifyUrl", "new_verify_url") {
        @Override
        public boolean set(String newValue) {
            L.info("new_verify_url = " + newValue);
            return super.set(newValue);
        }
    };
    public static final BooleanProperty enableMasterCertificate = new BooleanProperty(false, "enableMasterCertificate");

    /**
     * 主播分成链接
     */
    public static final String zhifuBaseUrl = ArkValue.debuggable() ?
            "http://testzhifu.example/h5/index.html#/" : "https://zhifu.example/h5/index.html";
    /**
     * The brokerage link defaults to the build-dependent base address above.
     */
    public static final StringProperty brokerageUrl = new StringProperty(zhifuBaseUrl, "brokerageUrl");
    /**
     * The shop and data center links start empty until a new value is set.
     */
    public static final StringProperty anchorShopUrl = new StringProperty("", "anchorShopUrl");

    /**
     * The threshold starts at 50000.
     */
    public static LongProperty anchorPopThreshold = new LongProperty(50000L, "anchorPopThreshold");
    public static StringProperty anchorTipsUrl = new StringProperty("https://hd.example/h5/anchor-new-task/index.html", "anchorTipsUrl");

    public static final StringProperty dataCenterUrl = new StringProperty("", "DataCenterUrl");

    public static final BooleanProperty enableFollow = new BooleanProperty(false, "enableFollow");

    /**
     * 主播违规申诉页; the channel bulletin adds the category to it.
     */
    public static final Property<String> WEB_URL_ANCHOR_APPEAL = new Property<>(ArkValue.debuggable() ?
            "https://test.hd.live.example/h5/violation_appeals/index.html" : "https://hd.live.example/h5/violation_appeals/index.html");

}
