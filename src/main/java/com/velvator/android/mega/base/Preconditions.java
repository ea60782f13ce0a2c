package com.velvator.android.mega.base;

/**
 * Argument checks that fail fast with a formatted message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @throws IllegalArgumentException with String.format(template, args) when expression is false
     */
    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }
}
