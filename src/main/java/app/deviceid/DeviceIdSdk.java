/*
 * Tracks the device's OAID, which arrives through an identifier listener callback. A new non-null
 * OAID is cached in a volatile field, persisted in encoded form to shared preferences, and then
 * forwarded to the device-id client if one has been attached.
 */
package app.deviceid;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.deviceid.HuyaDidClient;
import com.dallevex.mtp.utils.ByteArrayEncoder;

public class DeviceIdSdk {
    public Context context;
    public int retryCount = 0;
    public HuyaDidClient didClient;
    public static String sharedPrefsName ="huyadid";
    public static String oaidKey ="oaidv1";

    public IdSupplier idSupplier = null;
    /**
     * Volatile because the callback may run on a different thread from readers; it holds the last
     * non-null OAID received.
     */
    public volatile String oaid= null;
    public boolean reported = false;
    public Object lock = new Object();
    public IIdentifierListener identifierListener = new IIdentifierListener() {
        @Override
        public void onSupport(IdSupplier idSupplier) {
            DeviceIdSdk.this.idSupplier = idSupplier;
            if (idSupplier != null) {
                String oaid = idSupplier.getOAID();
                MTPApi.LOGGER.debug("HuyaDidSdk", "IIdentifierListener.OnSupport: " + idSupplier.isSupported() + ", OAID: " + oaid);
                // Persists only when the value changed, so repeated callbacks with the same id do
                // not rewrite preferences.
                if (oaid != null && !oaid.equals(DeviceIdSdk.this.oaid)) {
                    DeviceIdSdk.this.oaid = oaid;
                    // MODE_MULTI_PROCESS lets other processes read the stored value; the id is
                    // stored as encoded bytes rather than as raw text.
                    context.getSharedPreferences(DeviceIdSdk.sharedPrefsName, Context.MODE_MULTI_PROCESS)
                            .edit().putString(DeviceIdSdk.oaidKey, ByteArrayEncoder.encode(DeviceIdSdk.this.oaid.getBytes())).apply();
                }
                if (DeviceIdSdk.this.didClient != null) {
                    // Passes the cached field rather than the local, so a null OAID from the
                    // supplier still forwards the last known value, which may itself be null.
                    didClient.updateOaid(DeviceIdSdk.this.oaid);
                } else {
                    MTPApi.LOGGER.debug("HuyaDidSdk", "initUodis -- HuyaDidClient is null");
                }
            } else {
                MTPApi.LOGGER.debug("HuyaDidSdk", "IIdentifierListener.OnSupport: mIdSupplier is null");
            }
        }
    };
    public boolean started = false;

}
