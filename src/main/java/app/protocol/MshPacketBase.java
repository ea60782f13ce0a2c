/*
 * Marshallable base whose buffer field starts null; its constructor passes false to the parent.
 */
package app.protocol;

import com.dallevex.hydt.common.IMshBuffer;
import com.dallevex.hydt.common.Marshallable;

public class MshPacketBase extends Marshallable
{
    public IMshBuffer buffer = null;

    public MshPacketBase() {
        super(false);
    }

}
