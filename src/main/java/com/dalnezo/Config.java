/*
 * Static string constants grouped in a nested class, with no instances.
 */
package com.dalnezo;

public final class Config {
    public static final class MiUnionParam {
        public static final String GAME_CP = "YOUR_MI_GAME_CP";
    }
}
