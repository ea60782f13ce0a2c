package app.bean;

/**
 * One line on the message board: who sent it (uid, nick name, avatar, gender), what it says and
 * how it is coloured. System lines use negative ids (-1 start, -2 share).
 */
public class DecoderMessage {

    public long id;
    public long uid;
    public long time;
    public int messageType;
    public String nickName = "";
    public int nickNameColor;
    public String avatarUrl = "";
    public int gender;
    public String content = "";
    public int color;
    public String extraText = "";
}
