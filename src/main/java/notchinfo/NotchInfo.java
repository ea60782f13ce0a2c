package notchinfo;

/**
 * Notch sizes of a window in pixels: the display cutout height, the status-bar notch and the side
 * notch.
 */
public class NotchInfo {

    private int cutoutHeight;
    private int statusNotch;
    private int sideNotch;

    public int getCutoutHeight() {
        return cutoutHeight;
    }

    public void setCutoutHeight(int cutoutHeight) {
        this.cutoutHeight = cutoutHeight;
    }

    public int getStatusNotch() {
        return statusNotch;
    }

    public void setStatusNotch(int statusNotch) {
        this.statusNotch = statusNotch;
    }

    public int getSideNotch() {
        return sideNotch;
    }

    public void setSideNotch(int sideNotch) {
        this.sideNotch = sideNotch;
    }

    @Override
    public String toString() {
        return "NotchInfo{cutoutHeight=" + cutoutHeight + ", statusNotch=" + statusNotch + ", sideNotch=" + sideNotch + "}";
    }
}
