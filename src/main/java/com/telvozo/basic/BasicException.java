package com.telvozo.basic;

/**
 * The checked exception of the data access: it wraps the cause of a failed query.
 */
public class BasicException extends Exception {

    public BasicException(Throwable cause) {
        super(cause);
    }
}
