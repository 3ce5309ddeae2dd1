package com.dordeno.dorritro.entity;

import java.util.List;

/**
 * Remote config "RELEASE_STOP_PUSH_LIST": the switch ("OPEN" turns it on) and the device names
 * whose push token is deleted.
 */
public class StopPushDeviceEntity {

    public String isOpen;
    public List<String> deviceList;
}
