package com.dallevex.ciku.apm.model;

/**
 * One step of a link-mic or PK flow as the monitor reports it: the stage ("L" link, "P" PK, "V"
 * video), the step and its codes, who sent and who received the invitation, and the flow's id.
 * Each setter returns this, so a report is built in one chain.
 */
public class SytaToData {
    public String sender;
    public String receiver;
    public String stage;
    public String step;
    public String stateCode;
    public String respCode;
    public String reason;
    public String mark;
    public String serverSessionId;
    public String sytaToId;
    public int status;

    public SytaToData sender(String sender) {
        this.sender = sender;
        return this;
    }

    public SytaToData receiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public SytaToData stage(String stage) {
        this.stage = stage;
        return this;
    }

    public SytaToData step(String step) {
        this.step = step;
        return this;
    }

    public SytaToData stateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public SytaToData respCode(String respCode) {
        this.respCode = respCode;
        return this;
    }

    public SytaToData reason(String reason) {
        this.reason = reason;
        return this;
    }

    public SytaToData mark(String mark) {
        this.mark = mark;
        return this;
    }

    public SytaToData serverSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
        return this;
    }

    public SytaToData sytaToId(String sytaToId) {
        this.sytaToId = sytaToId;
        return this;
    }

    public SytaToData status(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        return "SytaToData{sytaToId=" + sytaToId + ", stage=" + stage + ", step=" + step + ", mark=" + mark
                + ", stateCode=" + stateCode + ", respCode=" + respCode + ", status=" + status
                + ", sender=" + sender + ", receiver=" + receiver + ", serverSessionId=" + serverSessionId
                + ", reason=" + reason + "}";
    }
}
