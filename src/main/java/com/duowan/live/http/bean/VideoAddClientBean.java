/*
 * Describes one video in both directions: after an upload the client registers it through the
 * six-argument constructor, and the server's list returns the same shape with id and uploadtime
 * filled in. The no-argument constructor leaves every field null, to be filled by setters. All
 * fields, the length included, are strings.
 */
package com.duowan.live.http.bean;

/**
 * 客户端上传完成后登记的视频; 服务器的视频列表也以此返回(带 id 和上传时间)
 */
public class VideoAddClientBean {
    private String id;
    private String uid;
    private String filename;
    private String gamename;
    private String owner;
    private String nick;
    /**
     * Kept as a string, so any numeric use needs parsing by the reader.
     */
    private String videolen;
    private String uploadtime;

    public VideoAddClientBean() {
    }

    /**
     * id and uploadtime stay null here and are set only through their setters.
     */
    public VideoAddClientBean(String uid, String filename, String gamename, String owner, String nick, String videolen) {
        this.uid = uid;
        this.filename = filename;
        this.gamename = gamename;
        this.owner = owner;
        this.nick = nick;
        this.videolen = videolen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVideolen() {
        return videolen;
    }

    public void setVideolen(String videolen) {
        this.videolen = videolen;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
