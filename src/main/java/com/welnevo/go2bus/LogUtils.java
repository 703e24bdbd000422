/*
 * Writes debug log lines tagged with a thread id and calling method name, for plain values,
 * iterables joined into one string, and throwables. Each public entry point fills in a missing
 * method name from the stack and then funnels into the four-argument logObject, which formats and
 * sends the line.
 */
package com.welnevo.go2bus;

import android.util.Log;

import kotlin.collections.CollectionsKt;

public final class LogUtils {
    /**
     * Default tag used by the short overloads.
     */
    private static final String TAG = "go2bus";

    public static void logObject(Object value) {
        logObject(value, "", null, TAG);
    }

    public static void logObject(Object value, String prefix) {
        logObject(value, prefix, null, TAG);
    }

    public static void logThrowable(Throwable throwable, String prefix) {
        logThrowable(throwable, prefix, null, TAG);
    }
    
    public static final void logObject(@org.jetbrains.annotations.Nullable()
    java.lang.Object value, @org.jetbrains.annotations.NotNull()
    java.lang.String prefix, @org.jetbrains.annotations.Nullable()
    java.lang.String method, @org.jetbrains.annotations.NotNull()
    java.lang.String tag) {
        if (method == null) {
            try {
                // Name of the method that called the logger
                method = Thread.currentThread().getStackTrace()[4].getMethodName();
            } catch (Exception e) {
            }
        }
        // Right-aligns the id in five characters, so thread 2 prints as "    2".
        String threadId = String.format("%5d", Thread.currentThread().getId());
        // Left-aligns to fifteen characters; longer names are not cut.
        String methodName = String.format("%-15s", method);
        Log.d(tag, "[" + threadId + "] [" + methodName + "] " + prefix + ": " + value);
    }
    
    public static final <T extends java.lang.Object>void logIterable(@org.jetbrains.annotations.NotNull()
    java.lang.Iterable<? extends T> items, @org.jetbrains.annotations.NotNull()
    java.lang.String prefix, @org.jetbrains.annotations.Nullable()
    java.lang.String method, @org.jetbrains.annotations.NotNull()
    java.lang.String tag) {
        if (method == null) {
            try {
                // Name of the method that called the logger
                method = Thread.currentThread().getStackTrace()[4].getMethodName();
            } catch (Exception e) {
            }
        }
        // A limit of -1 means no limit, so "..." never appears; [1, 2, 3] becomes "1, 2, 3", and
        // the resolved method is passed on so logObject skips its own stack walk.
        logObject(CollectionsKt.joinToString(items, ", ", "", "", -1, "...", null), prefix, method, tag);
    }
    
    public static final void logThrowable(@org.jetbrains.annotations.NotNull()
    java.lang.Throwable throwable, @org.jetbrains.annotations.NotNull()
    java.lang.String prefix, @org.jetbrains.annotations.Nullable()
    java.lang.String method, @org.jetbrains.annotations.NotNull()
    java.lang.String tag) {
        if (method == null) {
            try {
                // Name of the method that called the logger
                method = Thread.currentThread().getStackTrace()[4].getMethodName();
            } catch (Exception e) {
            }
        }
        // A throwable without a message logs "null" as its value; the full trace then goes to
        // standard error.
        logObject(throwable.getMessage(), prefix, method, tag);
        throwable.printStackTrace();
    }
}
