/*
 * Holds plain request payload classes for the props module, carrying data only, with no behaviour.
 */
package com.duowan.live.one.module.props;

public class PropsInterface {

    public static class InitProps {

    }

    public static class UpdateProps{
        public UpdateProps(long uid, long sid, long subSid, int gameId){
            this.uid = uid;
            this.sid = sid;
            this.subSid = subSid;
            this.gameId = gameId;
        }

        public long uid;
        public long sid;
        public long subSid;
        public int gameId;
    }

    /**
     * Fields are package-private, so only code in this package can read them.
     */
    public static class SendCarPackage {
        int type;
        int number;
        boolean remind;
        String content;
        public SendCarPackage(int type, int number, boolean remind, String content){
            this.type = type;
            this.number = number;
            this.remind = remind;
            this.content = content;
        }
    }
}
