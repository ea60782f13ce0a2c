package barrage;

import app.bean.DecoderMessage;

/**
 * A capsule barrage line that an extension asks the room to show (uid -1: not a viewer's line).
 */
public class BarrageMessage extends DecoderMessage {
}
