package com.dallevex.live.virtual.capture.virtual2d.ivirtual;

/**
 * What drives a live 2D avatar model: automatic eye blinking, whether its motions have finished,
 * and the value of one of its parameters (e.g. a face angle from face tracking).
 */
public interface IVirtualLive2DDriver {

    void setAutoEyeBlink(boolean enable);

    boolean isMotionsFinished();

    void setParameterValue(String parameterId, float value);
}
