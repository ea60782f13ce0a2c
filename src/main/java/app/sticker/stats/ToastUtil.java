package app.sticker.stats;

/**
 * Event sent once the stickers of one game, orientation flag and channel type are downloaded and
 * saved.
 */
public class ToastUtil {
    public final int gameId;
    public final int flag;
    public final int channelType;

    public ToastUtil(int gameId, int flag, int channelType) {
        this.gameId = gameId;
        this.flag = flag;
        this.channelType = channelType;
    }
}
