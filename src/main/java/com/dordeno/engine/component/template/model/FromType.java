package com.dordeno.engine.component.template.model;

/**
 * Where an installed xyt came from; XytInfo.fromType keeps value().
 */
public enum FromType {
    Local(0), SDCard(1), DEV(2);

    private final int value;

    FromType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
