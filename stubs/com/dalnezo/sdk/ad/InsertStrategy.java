package com.dalnezo.sdk.ad;

/** Stand-in for the channel SDK's insert strategies, as its config server numbers them. */
public enum InsertStrategy {
    NATIVE_TEMPLATE(1), TEMPLATE_NATIVE(2), ROUND_ROBIN(3);

    private final int value;

    InsertStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
