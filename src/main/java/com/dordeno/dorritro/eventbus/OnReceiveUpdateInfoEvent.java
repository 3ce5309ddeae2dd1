package com.dordeno.dorritro.eventbus;

/**
 * Posted when the app's update and pop-up information may be fetched and shown.
 */
public class OnReceiveUpdateInfoEvent {
}
