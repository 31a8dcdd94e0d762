/*
 * As a subclass of CtRuntimeException, it is also caught by any handler for the parent type.
 */
package com.evravik.core.exception;

/**
 * Thrown when the user cancelled the work in progress.
 */
public class CtRuntimeCancelException extends CtRuntimeException {
    public CtRuntimeCancelException(String message) {
        super(message);
    }
}
