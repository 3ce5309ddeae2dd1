/*
 * Marker event with no fields, whose only meaning is its type; instances come only from
 * newInstance.
 */
package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

public class NeedRequestMessageCountEvent implements Serializable {

    private NeedRequestMessageCountEvent() {
    }

    public static NeedRequestMessageCountEvent newInstance() {
        return new NeedRequestMessageCountEvent();
    }
}
