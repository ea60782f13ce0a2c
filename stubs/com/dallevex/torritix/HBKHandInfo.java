package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's hand data (the SDK is not served by any registry): one detected
 * hand as the render wrapper takes it (setHandInfo).
 */
public class HBKHandInfo {
    public float[] hand_rect;
    public float[] hand_position;
    public int hand_gesture;
    public float[] gesture_position;

    public void setHand_rect(float[] hand_rect) {
        this.hand_rect = hand_rect;
    }

    public void setHand_position(float[] hand_position) {
        this.hand_position = hand_position;
    }

    public void setHand_gesture(int hand_gesture) {
        this.hand_gesture = hand_gesture;
    }

    public void setGesture_position(float[] gesture_position) {
        this.gesture_position = gesture_position;
    }
}
