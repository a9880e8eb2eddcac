package com.welvato.patient.adapters;

/**
 * Implemented by objects that hold resources which must be released when they
 * are no longer needed
 */
public interface IDestroyer {
    /**
     * Release all resources
     */
    void destroy();
}
