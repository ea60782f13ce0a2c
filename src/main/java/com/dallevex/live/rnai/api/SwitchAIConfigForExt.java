package com.dallevex.live.rnai.api;

/**
 * Posted when an extension turns its gesture or face-gesture detection on or off: the AI config
 * reads the switches of ReactAISwitchManager again.
 */
public class SwitchAIConfigForExt {
}
