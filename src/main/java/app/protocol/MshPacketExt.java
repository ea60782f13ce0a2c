package app.protocol;

/**
 * Calls the header parsing first. serial is then set from e() only when the data holds at least 14
 * bytes.
 */
public class MshPacketExt extends MshPacketHeader
{
    public int serial;

    @Override
    public void o(byte[] data)
    {
        super.o(data);
        if (data.length < 14)
        {
            return;
        }
        serial = e();
    }
}
