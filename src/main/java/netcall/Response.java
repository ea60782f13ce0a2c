/*
 * Pairs a reply's raw bytes with its NetError, as built in RealCall.execute.
 */
package netcall;

public class Response {
    public final byte[] data;
    public final NetError info;

    public Response(byte[] data, NetError info) {
        this.data = data;
        this.info = info;
    }
}
