package com.dallevex.messageboard.api;

/**
 * Reads message text aloud for the board: checkSpeakTime says whether speaking is allowed now,
 * speak says the text (forceSpeak: even over what is being said).
 */
public interface ISpeechApi {

    boolean checkSpeakTime();

    void speak(String text, boolean forceSpeak);
}
