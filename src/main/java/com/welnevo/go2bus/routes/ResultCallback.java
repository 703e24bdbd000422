/*
 * Single-method callback that receives one value of type T.
 */
package com.welnevo.go2bus.routes;

public interface ResultCallback<T> {
    void accept(T data);
}
