package com.core.common.util;

/**
 * Asks the cleaner to scan one kind of rubbish again: 258 stray apks, 259 residue.
 */
public class RubbishEvent {
    private final int type;

    public RubbishEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
