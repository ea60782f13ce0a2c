/*
 * Holds one static upload speed in a field, with -1 meaning none set or reset.
 */
package net.dalvetix;

public class SpeedStore {

    public static float uploadSpeed = -1;

    public static float getUploadSpeed() {
        return uploadSpeed;
    }

    public static void resetUploadSpeed() {
        uploadSpeed = -1;
    }

    public static void setUploadSpeed(float speed) {
        uploadSpeed = speed;
    }
}
