/*
 * Lets a component report, through one boolean query, whether it is ready.
 */
package com.welnevo.go2bus;

public interface StateProvider {
    boolean isReady();
}
