/*
 * Event reporting whether saving the default project draft succeeded. The result is stored as one
 * of two private type codes that newSaveResultInstance picks from a boolean and isSuccess reads
 * back.
 */
package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

public class SaveDefaultProjectDraftResultEvent implements Serializable {

    private int eventType = 0x00;
    private static final int EVENT_TYPE_RESULT_SUCCESS = 0x03;
    private static final int EVENT_TYPE_RESULT_FAILED = 0x05;

    private SaveDefaultProjectDraftResultEvent(int eventType) {
        this.eventType = eventType;
    }

    public static SaveDefaultProjectDraftResultEvent newSaveResultInstance(boolean isSuccess){
        return new SaveDefaultProjectDraftResultEvent(isSuccess == true ? EVENT_TYPE_RESULT_SUCCESS : EVENT_TYPE_RESULT_FAILED);
    }

    public boolean isSuccess(){
        // Returns true only for 0x03; newSaveResultInstance(false) stores 0x05, and the 0x00
        // initializer is always overwritten by the constructor.
        return eventType == EVENT_TYPE_RESULT_SUCCESS;
    }

}
