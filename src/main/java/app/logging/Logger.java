/*
 * Writes debug messages to the Android log under one fixed tag, each prefixed with the calling
 * thread's id.
 */
package app.logging;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("Go2Bus", String.format("[Thread: %5s]\t%s",Thread.currentThread().getId(),message));
    }
}
