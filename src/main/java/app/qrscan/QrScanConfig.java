/*
 * Static, shared feature switches and one string setting for QR scanning, login, phone camera,
 * screen audio and H5 pages. Most are built with a default value and a string key.
 */
package app.qrscan;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

public class QrScanConfig {

    public final static BooleanProperty enableQrScanLogin = new BooleanProperty(false, "enable_qrscan_login");
    /**
     * Unlike enableQrScanLogin, this Property takes only a default of false and no key.
     */
    public final static Property<Boolean> enableQrScanLoginProperty = new Property<>(false);
    public final static BooleanProperty enablePhoneCamera = new BooleanProperty(true, "enablePhoneCamera");
    public final static BooleanProperty enableScreenAudio = new BooleanProperty(false, "enableScreenAudio");

    /**
     * 扫描二维码 可识别的网址白名单
     */
    public final static StringProperty scanWebsiteList = new StringProperty("aq.vendor.example$|aq-test.vendor.example$|udblgn.vendor.example$|udblgn-test.vendor.example$","scanWebsiteList");

    public final static BooleanProperty enableQrH5 = new BooleanProperty(true, "enableQrH5");


}
