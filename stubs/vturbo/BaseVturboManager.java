package vturbo;

/**
 * Stand-in for the client of vivo's multi-turbo SDK (vendor SDK over a vivo system service, no
 * served artifact). That service is not on this machine: authorisation is refused, phone info is
 * empty, and every turbo action answers -1.
 */
public class BaseVturboManager {

    public static final int FAILED = -1;

    public boolean authorize(String key) {
        return false;
    }

    public void registerCallback(VturboCallback callback, int type) {
    }

    public String getPhoneInfo(int type) {
        return "";
    }

    public Object turboAction(int action, int level, int subLevel, String extra) {
        return FAILED;
    }

    public void stopTurbo() {
    }
}
