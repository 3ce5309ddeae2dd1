package com.selterel.garvotia.module.service.notification.push;

import org.json.JSONObject;

/**
 * A push or local notification message: its id and the JSON it carries ("message_type",
 * "unique_messageid", "xy_message_tag", "push_type", and "event" holding the todo code "a" and
 * content "b"), plus the display style and image set before it is shown.
 */
public class NotificationMessage {

    private final String msgId;
    private String type;
    private String xyMsgId;
    private String msgTag;
    private String pushChannel;
    private int eventTodoCode;
    private String eventTodoContent;
    private int msgStyle;
    private String strImageUrl;

    public NotificationMessage(String msgId, String content) {
        this.msgId = msgId;
        try {
            JSONObject json = new JSONObject(content);
            type = json.optString("message_type");
            xyMsgId = json.optString("unique_messageid");
            msgTag = json.optString("xy_message_tag");
            pushChannel = json.optString("push_type");
            JSONObject event = new JSONObject(json.optString("event", "{}"));
            eventTodoCode = event.optInt("a");
            eventTodoContent = event.optString("b");
        } catch (Exception e) {
            // A message without readable JSON keeps only its id.
        }
    }

    public String getType() {
        return type;
    }

    public String getXYMsgId() {
        return xyMsgId;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public int getEventTodoCode() {
        return eventTodoCode;
    }

    public String getEventTodoContent() {
        return eventTodoContent;
    }

    public int getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(int msgStyle) {
        this.msgStyle = msgStyle;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', type='" + type + "', xyMsgId='" + xyMsgId
                + "', msgTag='" + msgTag + "', pushChannel='" + pushChannel + "', eventTodoCode="
                + eventTodoCode + ", msgStyle=" + msgStyle + ", strImageUrl='" + strImageUrl + "'}";
    }
}
