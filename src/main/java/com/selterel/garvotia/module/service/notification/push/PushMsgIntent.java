package com.selterel.garvotia.module.service.notification.push;

/**
 * A push click or scheme jump handed to INotificationService.handlerMsgEvent: the todo action and
 * the message it came from.
 */
public class PushMsgIntent {

    public int todoCode;
    public String title;
    public String todoContent;
    public String msgId;
    public String strXYMsgId;
    public String msgTag;
    public String from;

    public PushMsgIntent(int todoCode, String title, String todoContent, String msgId,
                         String strXYMsgId, String msgTag, String from) {
        this.todoCode = todoCode;
        this.title = title;
        this.todoContent = todoContent;
        this.msgId = msgId;
        this.strXYMsgId = strXYMsgId;
        this.msgTag = msgTag;
        this.from = from;
    }
}
