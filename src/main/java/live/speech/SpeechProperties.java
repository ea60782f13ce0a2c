/*
 * Global speech-reading properties: an enable switch defaulting to false and a minimum interval
 * defaulting to 2.
 */
package live.speech;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;

public class SpeechProperties  {
    // 开启语音读弹功能
    public static final BooleanProperty enableSpeechProperty = new BooleanProperty(false, "enableSpeech");
    // 读弹幕最小间隔
    public static final IntegerProperty minSpeechIntervalProperty = new IntegerProperty(2, "minSpeechInterval");

}
