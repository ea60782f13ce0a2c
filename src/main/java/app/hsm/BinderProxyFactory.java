/*
 * Turns a raw IBinder into a typed AIDL proxy chosen by a service key string. The key is logged,
 * then its String.hashCode() is switched on, and the matching generated Stub.asInterface is
 * applied to the binder. The result is cast unchecked to the caller's T. An unrecognized key
 * yields null. tClass is never read, so the caller must pass a key whose interface matches T, or a
 * ClassCastException appears later where the caller uses the result.
 */
package app.hsm;

import android.os.IBinder;
import android.support.v4.app.INotificationSideChannel;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.os.IResultReceiver;
import android.support.v4.os.IResultReceiver2;
import android.util.Log;

import com.android.creator.IdsSupplier;
import com.asus.msa.SupplementaryDID.IDidAidlInterface;
import com.asus.msa.sdid.IDIDBinderStatusListener;
import com.bun.lib.MsaIdInterface;
import com.coloros.ocs.base.IServiceBroker;
import com.coolpad.deviceidsupport.IDeviceIdManager;
import com.duowan.live.ISystemInfoUtilsInterface;
import com.duowan.networkmars.HySignalPushAIDL;
import com.dallevex.component.login.api.ILoginModuleAIDL;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.hybrid.webview.IWebViewPageListenerAIDL;
import com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL;
import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.bridge.PresentationRestartHelper;
import com.dallevex.sm.manager.IServiceManager;
import com.dallevex.sm.messenger.IServiceMessenger;
import com.oplus.ocs.base.IAuthenticationListener;
import com.tencent.tinker.lib.IForeService;

import hybrid.Action2;

/**
 * Holds only a static lookup with no instance state, so concurrent callers share nothing here but
 * the log output.
 */
public class BinderProxyFactory {

    /**
     * 按服务名的 hashCode 选出对应 AIDL 接口，并把 binder 转换为其代理
     */
    public static <T> T createProxy(IBinder binder, String serviceKey, Class<T> tClass) {
        // Concatenating onto an empty string makes a null key log as "null" instead of throwing
        // here. The hashCode() call below still throws NullPointerException for a null key.
        android.util.Log.d("HSM", "" + serviceKey);
        // Stays null unless a case matches, which is what the default branch relies on.
        T proxyClass = null;
        // Each case constant is the hashCode of one expected key. The string itself is never
        // compared, so only the hash decides which interface the binder is converted to.
        switch (serviceKey.hashCode()) {
            case -889209059:
                // Stub.asInterface returns the local implementation when the binder lives in this
                // process and a new proxy otherwise. It returns null for a null binder.
                proxyClass = (T) IResultReceiver.Stub.asInterface(binder);
                break;
            case -1795677003:
                proxyClass = (T) IResultReceiver2.Stub.asInterface(binder);
                break;
            case 2006322773:
                proxyClass = (T) IWebViewLoadListenerAIDL.Stub.asInterface(binder);
                break;
            case 1301509758:
                proxyClass = (T) IWebViewPageListenerAIDL.Stub.asInterface(binder);
                break;
            case 122262996:
                proxyClass = (T) IWebViewVideolistenerAIDL.Stub.asInterface(binder);
                break;
            case 1602003948:
                proxyClass = (T) MsaIdInterface.Stub.asInterface(binder);
                break;
            case 950690006:
                proxyClass = (T) IdsSupplier.Stub.asInterface(binder);
                break;
            case -1513767065:
                proxyClass = (T) ISystemInfoUtilsInterface.Stub.asInterface(binder);
                break;
            case -819092855:
                proxyClass = (T) HySignalPushAIDL.Stub.asInterface(binder);
                break;
            case 374552857:
                proxyClass = (T) IAuthenticationListener.Stub.asInterface(binder);
                break;
            case 482541695:
                // IdentifySupplier and IdentifySupplier64 are separate interfaces, each reached by
                // its own key.
                proxyClass = (T) identifier.IdentifySupplier.Stub.asInterface(binder);
                break;
            case -1504457297:
                proxyClass = (T) identifier.IdentifySupplier64.Stub.asInterface(binder);
                break;
            case -1927459180:
                proxyClass = (T) IDeviceIdManager.Stub.asInterface(binder);
                break;
            case -1710551617:
                proxyClass = (T) IServiceBroker.Stub.asInterface(binder);
                break;
            case -1032307071:
                // Package-qualified names are used where simple names clash with the imports.
                // IServiceBroker and IAuthenticationListener exist in both the coloros and oplus
                // packages, and each variant has its own key.
                proxyClass = (T) com.oplus.ocs.base.IServiceBroker.Stub.asInterface(binder);
                break;
            case 792899483:
                proxyClass = (T) com.coloros.ocs.base.IAuthenticationListener.Stub.asInterface(binder);
                break;
            case -2145045527:
                proxyClass = (T) valueSeekBar.InstallReferrerService.Stub.asInterface(binder);
                break;
            case -296243567:
                proxyClass = (T) valueSeekBar.PayloadGeneratorService.Stub.asInterface(binder);
                break;
            case -606708878:
                proxyClass = (T) ILoginModuleAIDL.Stub.asInterface(binder);
                break;
            case -1361953543:
                proxyClass = (T) IDidAidlInterface.Stub.asInterface(binder);
                break;
            case 322011620:
                proxyClass = (T) IDIDBinderStatusListener.Stub.asInterface(binder);
                break;
            case 1804419300:
                // These three interfaces expose asInterface on custom-named nested classes
                // (ServiceMessengerStub, ServiceManagerStub, DelayManagerStub) rather than Stub.
                // The conversion differs only in the class it goes through.
                proxyClass = (T) IServiceMessenger.ServiceMessengerStub.asInterface(binder);
                break;
            case 881263704:
                proxyClass = (T) IServiceManager.ServiceManagerStub.asInterface(binder);
                break;
            case -2105914910:
                proxyClass = (T) IDownloadDelayManagerAIDL.DelayManagerStub.asInterface(binder);
                break;
            case 355464389:
                proxyClass = (T) hybrid.IHybridClientPreferences.Stub.asInterface(binder);
                break;
            case -1157125397:
                proxyClass = (T) hybrid.IHybridClientChecker.Stub.asInterface(binder);
                break;
            case -1027355320:
                proxyClass = (T) hybrid.IHybridClientCheckerCallback.Stub.asInterface(binder);
                break;
            case 1594684413:
                proxyClass = (T) hybrid.IHybridClientUpdate.Stub.asInterface(binder);
                break;
            case -1438894236:
                // The Room invalidation service and its callback are separate keys, so the caller
                // gets whichever side it names.
                proxyClass = (T) androidx.room.IMultiInstanceInvalidationService.Stub.asInterface(binder);
                break;
            case 1087489398:
                proxyClass = (T) androidx.room.IMultiInstanceInvalidationCallback.Stub.asInterface(binder);
                break;
            case 751060788:
                proxyClass = (T) IPresentationBridgeCallback.Stub.asInterface(binder);
                break;
            case -1229021170:
                proxyClass = (T) HPresentationBridge.Stub.asInterface(binder);
                break;
            case -837416649:
                // The support-library notification side channel and the media session interfaces
                // are converted the same way as the application interfaces.
                proxyClass = (T) INotificationSideChannel.Stub.asInterface(binder);
                break;
            case 1198368775:
                proxyClass = (T) IMediaSession.Stub.asInterface(binder);
                break;
            case 1867073008:
                proxyClass = (T) IMediaControllerCallback.Stub.asInterface(binder);
                break;
            case 1779050388:
                proxyClass = (T) Action2.Stub.asInterface(binder);
                break;
            case -1046384142:
                proxyClass = (T) IForeService.Stub.asInterface(binder);
                break;
            case -1116112474:
                proxyClass = (T) PresentationRestartHelper.Stub.asInterface(binder);
                break;
            // Unknown keys fall through to null with no exception, so callers must null-check the
            // result.
            default:
                break;
        }
        // The cast to T is erased at runtime, so a mismatched T is not detected on this line.
        return proxyClass;
    }

}
