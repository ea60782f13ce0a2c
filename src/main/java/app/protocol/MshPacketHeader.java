/*
 * Data shorter than 10 bytes leaves count 0, timestamp 0 and code 200. Longer data sets count,
 * timestamp and code in that order from successive calls.
 */
package app.protocol;

public class MshPacketHeader extends MshPacketBase
{
    public int timestamp = 0;
    public int count = 0;
    public short code = 200;

    @Override
    public void o(byte[] data)
    {
        // packets shorter than the header are ignored
        if (data.length < 10)
            return;
        super.o(data);

        count = e();
        timestamp = e();
        code = j();
    }
}
