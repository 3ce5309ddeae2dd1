package com.dordeno.mobile.base.push;

/**
 * The push module's message: its kind (2 = notification opened), push type, id, title
 * and the extras JSON it carries.
 */
public class PushMessage {
    public final int msgType;
    public final int pushType;
    public final String msgId;
    public final String title;
    public final String extras;

    public PushMessage(int msgType, int pushType, String msgId, String title, String extras) {
        this.msgType = msgType;
        this.pushType = pushType;
        this.msgId = msgId;
        this.title = title;
        this.extras = extras;
    }
}
