/*
 * Implements the message board's speech API by passing the speak-time check and speech requests
 * unchanged to the SpeechManager singleton.
 */
package app.speech;

import com.dallevex.messageboard.api.ISpeechApi;
import com.dallevex.live.common.speech.SpeechManager;

public class SpeechApiAdapter implements ISpeechApi {
    @Override
    public boolean checkSpeakTime() {
        return SpeechManager.getInstance().canSpeak();
    }

    @Override
    public void speak(String text, boolean forceSpeak) {
        SpeechManager.getInstance().speak(text, forceSpeak);
    }
}
