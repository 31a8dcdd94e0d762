/*
 * An unchecked exception that carries only a message; CtRuntimeCancelException extends it.
 */
package com.evravik.core.exception;

public class CtRuntimeException extends RuntimeException {
    public CtRuntimeException(String message) {
        super(message);
    }
}
