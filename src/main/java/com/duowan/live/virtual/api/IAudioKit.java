/*
 * Abstract audio kit: callers start and stop it, pass byte buffers with an explicit length to
 * process, toggle detection with switchDetect, and register one listener that receives expression
 * JSON and sound levels and reports a factor back.
 */
package com.duowan.live.virtual.api;

import com.duowan.live.virtual.VirtualProperties;

import app.core.LiveConfigManager;

public abstract class IAudioKit {

    public abstract void start();

    public abstract void stop();

    public abstract void process(byte[] data,int length);

    public abstract void setIVirtualAudioListener(IVirtualAudioSimpleListener iVirtualAudioListener);

    public abstract void switchDetect(boolean start);

    public interface IVirtualAudioListener{
        void onExpressionFromPCM(String json, boolean isBackGround);
        void updateSound(float soundLevel);
        int getFactor();
    }

    /**
     * Listener base with a default useNewBraneTro(); subclasses supply the three
     * IVirtualAudioListener callbacks.
     */
    abstract static public  class  IVirtualAudioSimpleListener implements IVirtualAudioListener{

        /**
         * Returns true only when the virtualSpeech2Face property is on and the live config retry
         * count is exactly 2; if either check fails the result is false.
         */
        public boolean useNewBraneTro(){
            if(!VirtualProperties.virtualSpeech2Face.get()){
                return false;
            }

            if(LiveConfigManager.getInstance().getRetryCount()!=2){
                return false;
            }
            return true;
        }

    }

}
