/*
 * Pairs a ServiceConnection with a count that starts at one and that retain raises by one.
 */
package app.display2;

import android.content.ServiceConnection;

public class ConnectionRef {

    public ServiceConnection connection;
    public int refCount;

    public ConnectionRef(ServiceConnection connection) {
        this.connection = connection;
        refCount = 1;
    }

    public void retain() {
        refCount++;
    }
}
