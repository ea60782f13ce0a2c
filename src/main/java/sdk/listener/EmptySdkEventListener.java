/*
 * Gives each of its eleven IHYSDKEventListener callbacks an empty body, covering SDK init, network
 * status, and audio device and audio data events. Subclasses can override only the events they
 * need. Nothing is stored or forwarded.
 */
package sdk.listener;

import com.dallevex.sdk.newapi.IHYSDKEventListener;

public class EmptySdkEventListener implements IHYSDKEventListener {
    @Override
    public void onSdkInitResult(boolean result) {

    }

    @Override
    public void onSDKPartialReady() {

    }

    @Override
    public void onNetworkStatus(boolean empty) {

    }

    @Override
    public void onUsbAudioDeviceReconnectResult(int result) {

    }

    @Override
    public void onAudioLoopbackRecordError(int result) {

    }

    /**
     * This callback and the two below each receive a PCM buffer with its length and sample time,
     * and they discard all of it. A subclass must override them to use the audio.
     */
    @Override
    public void onAudioLoopbackAndMicRemix(int dataLength, long sampleTime, byte[] pcm) {

    }

    @Override
    public void onAudioFrameDecodedback(int dataLength, long sampleTime, byte[] pcm) {

    }

    @Override
    public void onAudioPlaybackData(int dataLength, long sampleTime, byte[] data) {

    }

    @Override
    public void onAudioUsbOtgPlug(int plug) {

    }

    @Override
    public void onAudioBluetoothConnect(int bluetoothConnect) {

    }

    @Override
    public void onAudioHeadsetPlug(int headsetPlug) {

    }
}
