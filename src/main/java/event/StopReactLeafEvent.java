package event;

/**
 * Asks the leaf process to stop: data is a list whose first item is the extension uuid that
 * started it.
 */
public class StopReactLeafEvent {
    public Object data;

    public StopReactLeafEvent(Object data) {
        this.data = data;
    }
}
