/*
 * Unchecked IllegalStateException subtype that carries only a message, with no cause.
 */
package com.belvetec.ang.handler;

public final class ProfileStorageException extends IllegalStateException {
    public ProfileStorageException(String message) {
        super(message);
    }
}
