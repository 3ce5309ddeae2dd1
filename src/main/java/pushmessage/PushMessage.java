/*
 * Gson maps the push payload keys onto these fields; absent keys leave them null.
 */
package pushmessage;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

    @SerializedName("pushMsgID")
    public String pushMsgId;
    @SerializedName("PUSH_TYPE")
    public String pushType;
    @SerializedName("unique_messageid")
    public String messageId;
}
