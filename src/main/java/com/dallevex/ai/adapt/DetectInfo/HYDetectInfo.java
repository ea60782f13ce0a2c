package com.dallevex.ai.adapt.DetectInfo;

/**
 * The result of one detection pass over a frame, handed from the detectors to the capture and
 * filter code. Only the parts that callers read are held here.
 */
public class HYDetectInfo {
}
