package com.selterel.garvotia.module.service.notification.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message: its id and JSON content ("message_type", and "event" holding the todo code
 * under "a" and the todo content under "b"), with the display style and image chosen for it.
 */
public class NotificationMessage {

    private final String msgId;
    private final String content;
    private String type;
    private int eventTodoCode;
    private String eventTodoContent;
    private String strXYMsgId;
    private String mStrMsgTag;
    private String pushChannel;
    private String strImageUrl;
    private int msgStyle;

    public NotificationMessage(String msgId, String content) {
        this.msgId = msgId;
        this.content = content;
        try {
            JSONObject json = new JSONObject(content);
            type = json.optString("message_type");
            JSONObject event = new JSONObject(json.optString("event", "{}"));
            eventTodoCode = event.optInt("a");
            eventTodoContent = event.optString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getXYMsgId() {
        return strXYMsgId;
    }

    public String getmStrMsgTag() {
        return mStrMsgTag;
    }

    public String getType() {
        return type;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public int getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(int msgStyle) {
        this.msgStyle = msgStyle;
    }

    public int getEventTodoCodo() {
        return eventTodoCode;
    }

    public String getEventTodoContent() {
        return eventTodoContent;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", content=" + content + ", image=" + strImageUrl + "}";
    }
}
