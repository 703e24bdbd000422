/*
 * MainActivity asks the shown screen this before its default back handling.
 */
package com.welnevo.go2bus;

/**
 * A screen part that handles the back key itself: true when it used the press.
 */
public interface Backable {
    boolean onBackPressed();
}
