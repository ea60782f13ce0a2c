/*
 * Runs speech-driven face animation synchronously on the calling thread through HYDetectTools.
 * start creates the tools once from the application context and enables the speech-to-face option.
 * detect feeds audio to the model and passes each result, null included, to the listener if one is
 * set. stop disables the option and resets the tools but keeps them for the next start; release
 * stops first if needed and then destroys them.
 */
package app.branetro;

import android.content.Context;
import android.util.Log;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.HYDetectTools;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.mint.quatebex.api.audio.IBraneTro;

import app.AppEnvironment;
import log.MintLogFacade;

public class BraneTro extends IBraneTro {

    public HYDetectTools tools;

    @Override
    public void detect(byte[] data, boolean eos, int sampleRate, int channels) {
        if (tools == null) {
            return;
        }

        // Timing happens only in test mode, and the time is logged only when the call produced
        // animation data.
        long costTime = 0;

        boolean isTestMode = AppEnvironment.getInstance().isTestMode();
        if (isTestMode) {
            costTime = System.currentTimeMillis();
        }

        HYDetectInfo result = tools.executeSpeechDrivenFaceAnimation(data, eos, sampleRate, channels,
                HYDetectCommonNative.HYSpeech2FaceModelType.HY_SPEECH2FACE_MODEL_ID2);
        if (isTestMode) {
            if (result != null && result.hSpeech2FaceAnimation != null && costTime != 0) {
                Log.i("BraneTro", "detect cost time = " + (System.currentTimeMillis() - costTime));
            }
        }

        if (mListener != null) {
            mListener.onBraneTroResult(result);
        }
    }

    @Override
    public void release() {
        if (tools == null) {
            return;
        }
        if (mHasStart) {
            stop();
        }
        tools.destroyDetectTools();
        tools = null;
        MintLogFacade.info("BraneTro", "release DetectTools");
    }

    @Override
    public void start(Context context) {
        if (context == null) {
            MintLogFacade.logError("BraneTro", "start, context is null");
            return;
        }
        if (!mHasStart) {
            mHasStart = true;
            if (tools == null) {
                // The application context is used so the tools do not hold on to an activity.
                tools = new HYDetectTools(context.getApplicationContext());
            }
            HYDetectCommonNative.HYResultCode resultCode = tools.addDetectOption(HYDetectCommonNative.DetectFunction.SPEECH_TO_FACE,
                    HYDetectCommonNative.SDKType.HYAI_DETECTOR);
            MintLogFacade.info("BraneTro", "start, ret=" + resultCode);
        }
    }

    @Override
    public void stop() {
        if (mHasStart) {
            mHasStart = false;
            if (tools != null) {
                // The tools object is kept after reset, so a later start only adds the option
                // again.
                HYDetectCommonNative.HYResultCode resultCode = tools.removeDetectOption(HYDetectCommonNative.DetectFunction.SPEECH_TO_FACE);
                tools.resetDetectTools();
                MintLogFacade.info("BraneTro", "stop, ret=" + resultCode);
            }
        }
    }

}
