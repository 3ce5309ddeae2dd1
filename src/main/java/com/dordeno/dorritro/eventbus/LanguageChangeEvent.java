package com.dordeno.dorritro.eventbus;

/**
 * Posted when the user changed the app language.
 */
public class LanguageChangeEvent {
}
