package com.yyproto.db;

/*
 * Stand-in for the signal SDK's table layout (com.yyproto, not served by any registry): the ids of
 * its data-cache tables and the columns of the login-info table that the old login module reads.
 */
public class ProtoTable {

    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }

    public enum LOGINUINFO {
        dwUid, blobCookie
    }
}
