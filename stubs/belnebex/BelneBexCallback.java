package belnebex;

/**
 * Stand-in for the system callback of OPPO's game boost client (vendor SDK over the game space
 * service, no served artifact): the service reports its state as text.
 */
public interface BelneBexCallback {
    void systemCallBack(String result);
}
