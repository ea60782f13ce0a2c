package com.duowan.networkmars.wup;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.auk.ArkValue;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client identity (type, version, user agent) sent with wup calls, the JCE parse helpers, and the
 * wup transport: a POST of the encoded packet to the wup address, which is the setting
 * "hyns.wup.address" (a system property) and otherwise this machine.
 */
public class WupHelper {

    public static final String CLIENT_TYPE = "adr_live";
    public static final String DEFAULT_WUP_ADDRESS = "http://127.0.0.1:18090/";

    public static String getWupAddress() {
        return System.getProperty("hyns.wup.address", DEFAULT_WUP_ADDRESS);
    }

    /** The wup address of the test environment: the setting "hyns.wup.test.address", else the wup address. */
    public static String getTestWupAddress() {
        return System.getProperty("hyns.wup.test.address", getWupAddress());
    }

    /** Sends one encoded packet to the wup address and returns the encoded answer. */
    public static byte[] sendRequest(byte[] packet) throws DataException {
        return sendRequest(getWupAddress(), packet);
    }

    /** Sends one encoded packet to the given wup address and returns the encoded answer. */
    public static byte[] sendRequest(String address, byte[] packet) throws DataException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/multipart-formdata");
            OutputStream out = connection.getOutputStream();
            out.write(packet);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DataException("wup server answered http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                answer.write(buf, 0, n);
            }
            in.close();
            return answer.toByteArray();
        } catch (DataException e) {
            throw e;
        } catch (Exception e) {
            throw new DataException("wup request to " + address + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes data into a new struct of proto's type; null when data is empty or malformed. */
    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T parseJce(byte[] data, T proto) {
        if (data == null || data.length == 0 || proto == null) {
            return null;
        }
        try {
            JceInputStream is = new JceInputStream(data);
            proto.readFrom(is);
            return proto;
        } catch (Exception e) {
            return null;
        }
    }

    /** The response struct that a failed wup call carried, when it is of rspClass. */
    public static <T extends JceStruct> T parseErrorRsp(Throwable e, Class<T> rspClass) {
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof DataException && rspClass.isInstance(((DataException) t).mResponse)) {
                return rspClass.cast(((DataException) t).mResponse);
            }
        }
        return null;
    }

    /** The logged-in user's uid as text. */
    public static String getUid() {
        return String.valueOf(LoginApi.getUid());
    }

    public static String getClientType() {
        return CLIENT_TYPE;
    }

    /** Set by an SDK that runs on its own (the video-edit SDK's editor mode); null means the app's. */
    private static volatile String sClientVersion;

    public static void setClientVersion(String clientVersion) {
        sClientVersion = clientVersion;
    }

    public static String getVersionName() {
        String clientVersion = sClientVersion;
        return clientVersion != null ? clientVersion : ArkValue.versionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** The client version that config queries send: the version name. */
    public static String getClientVersion() {
        return getVersionName();
    }

    public static String getVersionCode() {
        return String.valueOf(ArkValue.versionCode());
    }

    /** The user agent: client type, version name and channel joined by '&'. */
    public static String getUserAgent() {
        return String.format("%s&%s&%s", CLIENT_TYPE, getVersionName(), ArkValue.channelName());
    }

    public static String getUa() {
        return getUserAgent();
    }

    /** The page the video-edit SDK is entered from: this client, as its type and version name. */
    public static String getFromPage() {
        return String.format("%s&%s", CLIENT_TYPE, getVersionName());
    }

    /** The agent the video-edit requests carry when the SDK was given none. */
    public static String getDefaultUa() {
        return getFromPage();
    }

    /** The device the wup layer and the video-edit requests name: the client type and the OS version. */
    public static String getDeviceId() {
        return CLIENT_TYPE + "&" + android.os.Build.VERSION.RELEASE;
    }

    public static String getHuYaUA() {
        return getUserAgent();
    }

    /** The app id that the sign-in SDK and the NS config know this client by. */
    public static String getAppId() {
        return System.getProperty("hyns.app.id", CLIENT_TYPE);
    }

    /** The key the wup layer signs with: the setting "hyns.wup.key", empty when unset. */
    public static String getWupKey() {
        return System.getProperty("hyns.wup.key", "");
    }
}
