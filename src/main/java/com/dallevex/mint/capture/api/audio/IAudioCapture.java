/*
 * Abstract base for an audio capture component that hands captured audio and events to a Listener
 * stored in mListener. Subclasses must implement start, stop, mic remix, empty capture and
 * link-state updates. Every other setting has an empty default here, so a subclass overrides only
 * what it supports. Nested enums map integer codes to voice gender, reverb and voice-change
 * presets, and string prefixes form audio data keys through getAudioDataKey.
 */
package com.dallevex.mint.capture.api.audio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public abstract class IAudioCapture {

    /**
     * Stays null until setListener is called, so subclasses that read it must allow for a missing
     * listener.
     */
    protected Listener mListener;

    public static enum Gender {

        kMALE(0),
        kFEMALE(1),
        kAUTO(2);

        private int index;

        Gender(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear scan over the stored codes; an
         * unknown code such as 5 returns kAUTO instead of throwing.
         */
        public static Gender valueOf(int index){
            for(int i = 0;i < Gender.values().length; i++){
                if(index == Gender.values()[i].index){
                    return Gender.values()[i];
                }
            }
            return kAUTO;
        }
    }

    public static enum ReverbType {

        /**
         * Codes are not contiguous and not in declaration order (6 and 8 are unused, kConcertHall
         * is 7 after kPianoRoom at 9), so convert with index() and valueOf(int), never with
         * ordinal().
         */
        kNone(-1),//无混响
        kRecordStudio(0), //录音棚
        kKtv(1),//KTV
        kPop(2),//流行
        kDistant(3),//空旷
        kEthereal(4),//空灵
        kMagnetic(5),//磁性
        kPianoRoom(9),//钢琴房
        kConcertHall(7),//音乐厅
        rPhonograph(10);//留声机

        private int index;

        ReverbType(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }

        /**
         * Any code without a matching constant, such as 6 or 8, falls back to kNone (-1).
         */
        public static ReverbType valueOf(int index){
            for (int i = 0; i < ReverbType.values().length; i++){
                if (index == ReverbType.values()[i].index){
                    return ReverbType.values()[i];
                }
            }
            return ReverbType.kNone;
        }
    }

    public static enum ChangePlusType {
        kYUANSHENG(0),   //原声
        kLUOLI(1),       //萝莉
        kDASHU(2),       //大叔
        kYUJIE(3),       //御姐
        kZHENGTAI(4),    //正太
        kSHUAIGE(5),     //帅哥
        kFEIZAI(6),      //肥宅
        kKONGLING(7),    //空灵
        kHUAINANHAI(8),  //坏男孩
        kGANMAO(9),      //感冒
        kZHONGJINSHU(10),//重金属
        kLUBAN(11),      //机器人
        kQIANGDIANLIU(12),//强电流
        kJINGSONG(13),    //惊悚
        kKUNSHOU(14),     //困兽
        kMOSHOU(15);      //魔兽

        private int index;

        ChangePlusType(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }

        /**
         * Any code outside 0 to 15, such as 16 or -1, falls back to kYUANSHENG (0).
         */
        public static ChangePlusType valueOf(int index){
            for (int i = 0; i < ChangePlusType.values().length; i++){
                if (index == ChangePlusType.values()[i].index){
                    return ChangePlusType.values()[i];
                }
            }
            return ChangePlusType.kYUANSHENG;
        }
    }

    /**
     * Kept only in source, so it marks which int values setAecType takes without any runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AecType {
        int soft = 0;
        int hard = 1;
        int both = 2;
    }

    /**
     * Each prefix ends with an underscore because getAudioDataKey appends the context directly
     * with no separator.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioDataType {
        String type_link_local = "link_local_";
        String type_link_cloud = "link_cloud_";
        String type_bgm = "bgm_";
        String type_music = "music_";
        String type_local_play = "local_play_";
        String type_rn_game = "rn_game_";
        String type_push_only = "push_only_";
    }

    /**
     * Plain concatenation, for example type_bgm with ctx "room1" gives "bgm_room1"; a null ctx
     * becomes the text "null" per Java string concatenation.
     */
    public static String getAudioDataKey(String type, String ctx){
        return type + ctx;
    }

    /**
     * Abstract; the meaning of each int argument is left to the subclass.
     */
    public abstract void start(int uid, int audioSource, int dataType, int recordBufSize, int streamType);

    public abstract void stop();

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public abstract void startMicRemix(MicRemixParams param);

    public abstract void stopMicRemix();

    public abstract void startEmptyCapture();

    public abstract void stopEmptyCapture();

    public abstract void updateLinkState(boolean isLinking);

    /**
     * Empty default, like the other non-abstract setters below; it does nothing unless a subclass
     * overrides it.
     */
    public void restartCapture(){

    }

    public void clearAudio(String audioDataType){

    }

    public void startRender(){

    }

    public void stopRender(){

    }

    /**
     * The default ignores the buffer and returns 0.
     */
    public int setAudioData(String audioDataType, ByteBuffer audioData, int audioSize,
                            int sampleRate, int channelCount, int bitRote) {
        return 0;
    }

    public void init(int audioScenario, boolean useOpensl) {

    }

    public void unInit(){

    }

    public void setAudioRecordSourceType(int audioRecordSourceType) {

    }

    public void setAudioVolume(@AudioDataType String audioDataType, int volume) {

    }

    public void setRenderCaptureOn(boolean value) {

    }

    public void setAppUseReplayKitForLoopBack(boolean value) {

    }

    public void setSpeakerVol(int vol) {

    }

    public void setAnchorLinkStarted(boolean isLinkStarted){

    }

    public void setAecSwitch(boolean enableAecSwitch) {

    }

    public void setAecType(@AecType int aecType) {

    }

    public void setMuteMode(boolean muteMode){

    }

    public void setLoopBackVolume(int vol) {

    }

    public void setMicVolume(int vol) {

    }

    public void setTestState(int Tstate) {

    }

    public void setEchoCancellationOn(boolean value) {

    }

    public void onHeadSetConnected(boolean isWiredSet){

    }

    /**
     * Receives raw capture bytes with their valid length and a millisecond timestamp, plus volume,
     * error and restart events from the subclass.
     */
    public interface Listener {
        void onCaptureData(byte[] audioBufData, int byteLen, long lTimeMS);

        void onLinkCaptureData(byte[] audioBufData, int byteLen, long lTimeMS);

        void onNeedRestartCapture();

        void onCaptureVolume(int volume);

        void onCaptureError(int errorNo);

        void onAudioCaptureSuccess();
    }

    public void setAudioKitGender(Gender gender){

    }

    /**
     * The default returns null rather than a Gender, so callers must handle null unless the
     * subclass overrides it.
     */
    public Gender getAudioKitGender(){
        return null;
    }

    public void setAudioKitPitchParam(int pitch){

    }

    public void setAudioKitChangePlusType(ChangePlusType changePlusType){

    }

    public void setAudioKitReverbType(ReverbType reverbType){

    }
}
