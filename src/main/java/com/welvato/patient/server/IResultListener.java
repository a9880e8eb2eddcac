/*
 * Single-method callback that receives a result of type T; UIController invokes it on the UI
 * handler.
 */
package com.welvato.patient.server;

public interface IResultListener<T> {
    void onResult(T t);
}
