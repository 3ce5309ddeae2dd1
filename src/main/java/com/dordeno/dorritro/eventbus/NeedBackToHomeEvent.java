/*
 * Event carrying one tag string. The private constructor forces creation through newInstance, and
 * the tag is readable both directly and via getTag.
 */
package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

public class NeedBackToHomeEvent implements Serializable {

    public String tag;

    private NeedBackToHomeEvent(String tag) {
        this.tag = tag;
    }

    public static NeedBackToHomeEvent newInstance(String tag) {
        return new NeedBackToHomeEvent(tag);
    }

    public String getTag() {
        return tag;
    }
}
