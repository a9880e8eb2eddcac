package com.welvato.patient.adapters;

/**
 * @param <T>
 *     Implemented to handle the progress and result for any asynchronous
 *     process
 */
public interface IProgressResultListener<T> {
    /**
     * @param value
     *     progress of a particular process
     */
    void onProgress(int value);

    /**
     * @param data
     *     the return value of a process (of type <code>&lt;T&gt;</code>)
     */
    void onResult(T data);
}
