/*
 * Callback contract with separate success and failure hooks that take no arguments.
 */
package params.callback;

public abstract class TaskCallback {
    public abstract void onSuccess();
    public abstract void onFailure();
}
