package com.dalrotia.merci.app.exceptions;

/**
 * Thrown by EventNotifier when a listener tag is registered twice, or used before it is
 * registered.
 */
public class RegistrationException extends Exception {
    public RegistrationException(String message) {
        super(message);
    }
}
