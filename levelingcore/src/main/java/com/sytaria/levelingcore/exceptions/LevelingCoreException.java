/*
 * The unchecked error LevelingCore raises when its configuration or storage cannot be used.
 */
package com.sytaria.levelingcore.exceptions;

public class LevelingCoreException extends RuntimeException {

    public LevelingCoreException(String message) {
        super(message);
    }

    public LevelingCoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
