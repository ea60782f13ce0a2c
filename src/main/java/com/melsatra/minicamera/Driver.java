/*
 * Java front end to the minicamera native library: most public methods forward their arguments to
 * a private native method and hand back its int status unchanged, leaving device access to native
 * code. Vendor extension-unit settings work differently: they are packed here into 8-byte messages
 * and sent through one shared extension-unit call with the SET_CUR request. The device record
 * reads reject an empty string with StorageFileEmptyException, and the data layout version is
 * packed into or unpacked from one int. Firmware version reads turn a nonzero status into
 * IOException.
 */
package com.melsatra.minicamera;

import com.melsatra.minicamera.exception.CameraIOException;
import com.melsatra.minicamera.exception.StorageFileEmptyException;
import com.melsatra.minicamera.exception.UsbIOException;
import com.melsatra.nativeutils.Log;

import java.io.IOException;

@SuppressWarnings("JniMissingFunction")
class Driver {
    private static final String TAG = "Driver";
    /**
     * UVC class request code for SET_CUR; every XU setter below passes it as the query, so each
     * extension-unit message sent here is a write.
     */
    private final int UVC_SET_CUR = 0x01;
    private final int UVC_GET_CUR = 0x81;
    /**
     * Control selector sent with every extension-unit message below.
     */
    private static final int CAMERA_3A_CONTROL_CS = 0x01;
    private static final int EXTENSION_UNIT_ID_VENDOR_3A = 0x06;
    private static final int EXTENSION_UNIT_ID_VENDOR = 0x06;
    /**
     * Candidate values for the carryTimeStamp argument of startStreaming, which passes it to
     * native code unchanged.
     */
    public static final int TIMESTAMP_CARRY_CTRL_IGNORE = -1;
    public static final int TIMESTAMP_CARRY_CTRL_OFF = 0;
    public static final int TIMESTAMP_CARRY_CTRL_ON = 1;
    /**
     * Colour codes for the ledColor argument of ledCtrl.
     */
    public static final int LED_COLOR_RED = 0x27;
    public static final int LED_COLOR_GREEN = 0x28;
    public static final int LED_COLOR_BLUE = 0x32;

    /**
     * No Java code in this class reads or writes this field, so any use of it comes from the
     * native methods through JNI.
     */
    private long mNativeInstance;

    static {
        // Runs once when the class is initialised, before any native method can be called; if
        // loading fails, UnsatisfiedLinkError propagates and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("minicamera");
    }

    /**
     * Does no work; the native library is already loaded by the static block.
     */
    Driver() {
    }

    /**
     * Returns the native status code as is and throws nothing on failure, so callers must check
     * the value.
     */
    public int open(String usbSysPath) {
        return nativeOpen(usbSysPath);
    }

    public void close() {
        nativeClose();
    }

    /**
     * All nine stream parameters are passed positionally, so their order here must match the
     * native signature; video and still-image settings are configured in one call.
     */
    public int startStreaming(int format, int videoWidth, int videoHeight, int fps, int bitrate, int carryTimeStamp, int stillImageFormat, int stillImageWidth, int stillImageHeight) {
        return nativeStartStreaming(format, videoWidth, videoHeight, fps, bitrate, carryTimeStamp, stillImageFormat, stillImageWidth, stillImageHeight);
    }

    public void stopStreaming() {
        nativeStopStreaming();
    }

    /**
     * The caller's VideoFrame is handed to native code to fill, and the int result is returned
     * unchanged.
     */
    public int readFrame(VideoFrame videoFrame, int timeoutUs) {
        return nativeReadFrame(videoFrame, timeoutUs);
    }

    public int captureStillImage() {
        return nativeCaptureStillImage();
    }

    /**
     * Brightness, contrast, hue, saturation, gain, sharpness and white balance temperature each
     * have a getDefault/set pair like this one; values reach native code without any range check
     * here.
     */
    public int getDefaultBrightness() {
        return nativeGetDefaultBrightness();
    }

    public int setBrightness(int brightness) {
        return nativeSetBrightness(brightness);
    }

    public int getDefaultContrast() {
        return nativeGetDefaultContrast();
    }

    public int setContrast(int contrast) {
        return nativeSetContrast(contrast);
    }

    public int getDefaultHue() {
        return nativeGetDefaultHue();
    }

    public int setHue(int hue) {
        return nativeSetHue(hue);
    }

    public int getDefaultSaturation() {
        return nativeGetDefaultSaturation();
    }

    public int setSaturation(int saturation) {
        return nativeSetSaturation(saturation);
    }

    public int getDefaultGain() {
        return nativeGetDefaultGain();
    }

    public int setGain(int gain) {
        return nativeSetGain(gain);
    }

    public int getDefaultSharpness() {
        return nativeGetDefaultSharpness();
    }

    public int setSharpness(int sharpness) {
        return nativeSetSharpness(sharpness);
    }

    public int getDefaultWhiteBalanceTemperature() {
        return nativeGetDefaultWhiteBalanceTemperature();
    }

    public int setWhiteBalanceTemperature(int wbt) {
        return nativeSetWhiteBalanceTemperature(wbt);
    }

    /**
     * The boolean auto switches, including setExposeMode, go straight to native code and return
     * its status.
     */
    public int setContrastAuto(boolean auto) {
        return nativeSetContrastAuto(auto);
    }

    public int setHueAuto(boolean auto) {
        return nativeSetHueAuto(auto);
    }

    public int setWhiteBalanceTemperatureAuto(boolean auto) {
        return nativeSetWhiteBalanceTemperatureAuto(auto);
    }

    public int setExposeMode(boolean auto) {
        return nativeSetExposeMode(auto);
    }

    public int setExposeTimeAbsolute(int exposeTime) {
        return nativeSetExposeTimeAbsolute(exposeTime);
    }

    public long getCameraTime() {
        return nativeGetCameraTime();
    }

    /**
     * Declares UsbIOException because the native method can throw it; otherwise the native int is
     * returned.
     */
    public int verify() throws UsbIOException {
        return nativeVerify();
    }

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two upper-case hex digits, high nibble first, so {0x0A, (byte) 0xFF} gives
     * "0AFF"; an empty array gives an empty string and a null array throws NullPointerException.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF undoes sign extension: byte -1 becomes 255, so v >>> 4 stays
            // within 0 to 15 and the table index is valid.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The offset and length select which slice of data is handed to native code; every caller here
     * passes the whole 8-byte array with offset 0.
     */
    private int uvcExtensionUnitCtrl(int query, int cs, int unit, byte[] data, int dataOffset, int dataLength) {
        return nativeUvcExtentionUnitCtrl(query, cs, unit, data, dataOffset, dataLength);
    }

    public CameraDataLayoutVersion readDataLayoutVersion() throws CameraIOException, UsbIOException {
        // Native code returns one int holding major in the high 16 bits and minor in the low 16
        // bits; 0x00020005 unpacks to major 2, minor 5.
        int versionValue = nativeReadDataLayoutVersion();
        CameraDataLayoutVersion version = new CameraDataLayoutVersion();
        version.minor = versionValue & 0xffff;
        // Masking after the signed shift drops sign-extended bits, so a high half of 0xFFFF yields
        // major 65535 rather than -1.
        version.major = (versionValue >> 16) & 0xffff;
        return version;
    }

    public void writeDataLayoutVersion(CameraDataLayoutVersion version) throws CameraIOException, UsbIOException {
        // Inverse of readDataLayoutVersion: major 2, minor 5 packs to 0x00020005. Minor is masked
        // so it can't spill into the major half, and the shift keeps only the low 16 bits of
        // major.
        int versionValue = (version.minor & 0xffff) | (version.major << 16);
        nativeWriteDataLayoutVersion(versionValue);
    }

    public void exWrite(int index, int tag, String data) throws CameraIOException, UsbIOException {
        // Logs index, tag and the full data string at info level before the native write, so the
        // attempt is logged even if the write throws.
        Log.i(TAG, "exWrite: index=" + index + ", tag=" + tag + ", data=" + data);
        nativeExWrite(index, tag, data);
    }

    /**
     * An empty string from native code becomes StorageFileEmptyException, so callers get either a
     * non-empty value or an exception; the UUID, serial, activation and app-data reads below
     * follow the same rule.
     */
    public String readCameraPanoOffset() throws CameraIOException, UsbIOException {
        String offset = nativeReadPanoOffset();
        // A null result from native code would fail here with NullPointerException rather than the
        // empty-storage exception.
        if (offset.isEmpty()) {
            throw new StorageFileEmptyException("offset empty");
        }
        return offset;
    }

    public void writeCameraPanoOffset(String offset) throws CameraIOException, UsbIOException {
        // Writes pass the string to native code as given, with no empty check, so an empty value
        // can be stored even though reading it back then throws.
        nativeWritePanoOffset(offset);
    }

    public String readCameraUUID() throws CameraIOException, UsbIOException {
        String uuid = nativeReadUUID();
        if (uuid.isEmpty()) {
            throw new StorageFileEmptyException("uuid empty");
        }
        return uuid;
    }

    public void writeCameraUUID(String uuid) throws CameraIOException, UsbIOException {
        nativeWriteUUID(uuid);
    }

    public String readCameraSerialInfo() throws CameraIOException, UsbIOException {
        String serialNo = nativeReadSerialNo();
        if (serialNo.isEmpty()) {
            throw new StorageFileEmptyException("serial info empty");
        }
        return serialNo;
    }

    public void writeCameraSerialInfo(String serialNo) throws CameraIOException, UsbIOException {
        nativeWriteSerialNo(serialNo);
    }

    public String readCameraActivationInfo() throws CameraIOException, UsbIOException {
        String data = nativeReadActivationInfo();
        if (data.isEmpty()) {
            throw new StorageFileEmptyException("activation info empty");
        }
        return data;
    }

    public void writeCameraActivationInfo(String data) throws CameraIOException, UsbIOException {
        nativeWriteActivationInfo(data);
    }

    public String readCameraAppData() throws CameraIOException, UsbIOException {
        String data = nativeReadAppData();
        if (data.isEmpty()) {
            throw new StorageFileEmptyException("app data empty");
        }
        return data;
    }

    public void writeCameraAppData(String data) throws CameraIOException, UsbIOException {
        nativeWriteAppData(data);
    }

    private static int takeSignedInt32LE(byte[] bytes, int offset) {
        return ((bytes[offset]) & 0xff) |
                ((bytes[offset + 1] & 0xff) << 8) |
                ((bytes[offset + 2] & 0xff) << 16) |
                ((bytes[offset + 3] & 0xff) << 24);
    }

    public int setAutoExposeXU(boolean auto) {
        // Byte 2 is 1 for auto and 0 otherwise; this message shares its second byte, 0x05, with
        // setShutterXU and differs from it in the first byte.
        final byte[] msg = new byte[] { (byte)0xff, 0x05, (byte) (auto ? 1 : 0), 0x00, 0x00, 0x00, 0x00, 0x00 };
        return uvcExtensionUnitCtrl(UVC_SET_CUR, CAMERA_3A_CONTROL_CS, EXTENSION_UNIT_ID_VENDOR, msg, 0, msg.length);
    }

    public int setEVXU(int value) {
        // Value is written little-endian into bytes 2 to 5: setEVXU(0x01020304) sends 00 03 04 03
        // 02 01 00 00.
        final byte[] msg = new byte[] { 0x00, 0x03, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff), (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff),0x00, 0x00 };
        return uvcExtensionUnitCtrl(UVC_SET_CUR, CAMERA_3A_CONTROL_CS, EXTENSION_UNIT_ID_VENDOR, msg, 0, msg.length);
    }

    public int setISOXU(int value){
        // Only the low 16 bits of value are sent: setISOXU(0x12345) puts 45 and 23 in bytes 2 and
        // 3 and drops the 1.
        final byte[] msg = new byte[] { 0x00, 0x04, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff), 0x00, 0x00,0x00, 0x00 };
        return uvcExtensionUnitCtrl(UVC_SET_CUR, CAMERA_3A_CONTROL_CS, EXTENSION_UNIT_ID_VENDOR, msg, 0, msg.length);
    }

    public int setWhiteBalanceXU(int value){
        // Same 32-bit little-endian layout as setEVXU, with second byte 0x06.
        final byte[] msg = new byte[] { 0x00, 0x06, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff), (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff),0x00, 0x00 };
        return uvcExtensionUnitCtrl(UVC_SET_CUR, CAMERA_3A_CONTROL_CS, EXTENSION_UNIT_ID_VENDOR, msg, 0, msg.length);
    }

    public int setShutterXU(int value){
        // Same 16-bit packing as setISOXU, so values above 65535 are truncated.
        final byte[] msg = new byte[] { 0x00, 0x05, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff), 0x00, 0x00,0x00, 0x00 };
        return uvcExtensionUnitCtrl(UVC_SET_CUR, CAMERA_3A_CONTROL_CS, EXTENSION_UNIT_ID_VENDOR, msg, 0, msg.length);
    }

    public int setDebugFullRgb(int r0, int g0, int b0, int r1, int g1, int b1) {
        return setFullRgb(true, r0, g0, b0, r1, g1, b1);
    }

    public int setFinalFullRgb(int r0, int g0, int b0, int r1, int g1, int b1) {
        return setFullRgb(false, r0, g0, b0, r1, g1, b1);
    }

    private int setFullRgb(boolean debug, int r0, int g0, int b0, int r1, int g1, int b1) {
        throw new RuntimeException("not support");
    }

    public int setPowerLineFrequency(int powerLineFrequencyEnumValue) {
        // The int is forwarded unchanged with no range check here.
        return nativeSetPowerLineFrequency(powerLineFrequencyEnumValue);
    }

    /**
     * The on and enableBlink flags are ints rather than booleans, and all four arguments pass to
     * native code without checks.
     */
    public int ledCtrl(int on, int ledColor, int enableBlink, int blinkPeriodMs) {
        return nativeLedCtrl(on, ledColor, enableBlink, blinkPeriodMs);
    }

    public void readVersion(FwVersionInfo versionInfo) throws IOException {
        // Native code fills versionInfo in place; any nonzero status becomes an IOException
        // carrying that code, and releaseName is logged only after a zero status.
        final int retv = nativeReadVersion(versionInfo);
        if (retv != 0) {
            throw new IOException("failed read fw version info: " + retv);
        }
        Log.i("Driver", "version: " + versionInfo.releaseName);
    }

    /**
     * Returns the native string directly, without the empty check used by the readCamera methods.
     */
    public String readBuildDate() {
        return nativeReadBuildDate();
    }

    /**
     * Native entry points: their names and signatures must match the JNI symbols in the minicamera
     * library, or the first call to a mismatched one throws UnsatisfiedLinkError.
     */
    private native int nativeOpen(String usbSysPath);

    private native void nativeClose();

    private native int nativeStartStreaming(int format, int videoWidth, int videoHeight, int fps, int bitrate, int carryTimeStamp, int stillImageFormat, int stillImageWidth, int stillImageHeight);

    private native void nativeStopStreaming();

    private native int nativeReadFrame(VideoFrame videoFrame, int timeoutUs);

    private native int nativeCaptureStillImage();

    private native int nativeGetDefaultBrightness();

    private native int nativeSetBrightness(int brightness);

    private native int nativeGetDefaultContrast();

    private native int nativeSetContrast(int contrast);

    private native int nativeGetDefaultHue();

    private native int nativeSetHue(int hue);

    private native int nativeGetDefaultSaturation();

    private native int nativeSetSaturation(int saturation);

    private native int nativeGetDefaultGain();

    private native int nativeSetGain(int gain);

    private native int nativeGetDefaultSharpness();

    private native int nativeSetSharpness(int sharpness);

    private native int nativeGetDefaultWhiteBalanceTemperature();

    private native int nativeSetWhiteBalanceTemperature(int wbt);

    private native int nativeSetContrastAuto(boolean auto);

    private native int nativeSetHueAuto(boolean auto);

    private native int nativeSetWhiteBalanceTemperatureAuto(boolean auto);

    private native int nativeSetExposeMode(boolean auto);

    private native int nativeSetExposeTimeAbsolute(int exposeTime);

    private native long nativeGetCameraTime();

    private native int nativeVerify() throws UsbIOException;

    private native int nativeUvcExtentionUnitCtrl(int query, int cs, int unit, byte[] data, int offset, int length);

    private native void nativeExWrite(int index, int tag, String data) throws CameraIOException, UsbIOException;

    private native int nativeReadDataLayoutVersion() throws CameraIOException, UsbIOException;

    private native void nativeWriteDataLayoutVersion(int versionValue) throws CameraIOException, UsbIOException;

    private native String nativeReadPanoOffset() throws CameraIOException, UsbIOException;

    private native void nativeWritePanoOffset(String offset) throws CameraIOException, UsbIOException;

    private native String nativeReadUUID() throws CameraIOException, UsbIOException;

    private native void nativeWriteUUID(String uuid) throws CameraIOException, UsbIOException;

    private native String nativeReadSerialNo() throws CameraIOException, UsbIOException;

    private native void nativeWriteSerialNo(String serialNo) throws CameraIOException, UsbIOException;

    private native String nativeReadActivationInfo() throws CameraIOException, UsbIOException;

    private native void nativeWriteActivationInfo(String data) throws CameraIOException, UsbIOException;

    private native String nativeReadAppData() throws CameraIOException, UsbIOException;

    private native void nativeWriteAppData(String data) throws CameraIOException, UsbIOException;

    private native int nativeSetPowerLineFrequency(int powerLineFrequencyEnumValue);

    private native int nativeLedCtrl(int on, int ledColor, int enableBlink, int blinkPeriodMs);

    private native int nativeReadVersion(FwVersionInfo versionInfo);

    private native String nativeReadBuildDate();
}
