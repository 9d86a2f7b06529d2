/*
 * Writes tagged Logcat messages prefixed with the calling method, file and line, gated by one
 * static toggle that every print method checks. Each print method passes its message and arguments
 * to getContent, which formats them and finds the caller in the current stack trace.
 */
package com.ce.runner.a_base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang3.StringUtils;

public class LogUtil {

    private final static String TAG = "TSCE";

    /**
     * Starts false and changes only in the constructor.
     */
    private static boolean logToggle;

    private final static String Release = "release";

    public LogUtil() {
        // Turns the toggle on only when Release differs from "release".
        logToggle = !StringUtils.equals(Release, "release");
    }

    public static void printV(String content, Object... args) {
        if (logToggle) {
            Log.v(TAG, getContent(content, 4, args));
        }
    }

    public static void printI(String content, Object... args) {
        if (logToggle) {
            Log.i(TAG, getContent(content, 4, args));
        }
    }

    public static void printD(String content, Object... args) {
        if (logToggle) {
            Log.d(TAG, getContent(content, 4, args));
        }
    }

    public static void printW(String content, Object... args) {
        if (logToggle) {
            Log.w(TAG, getContent(content, 4, args));
        }
    }

    /**
     * The throwable's full printed stack trace serves as the format string.
     */
    public static void printE(Throwable throwable, Object... args) {
        if (logToggle) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            throwable.printStackTrace(pw);
            Log.e(TAG, getContent(sw.getBuffer().toString(), 4, args));
        }
    }

    public static void printE(String format, Object... args) {
        if (logToggle) {
            Log.e(TAG, getContent(format, 4, args));
        }
    }

    /**
     * Gives an empty string when the trace is shorter than idx plus one, e.g.
     * onCreate(MainActivity.java:12) otherwise.
     */
    private static String getNameFromTrace(StackTraceElement[] stes, int idx) {
        final StringBuilder builder = new StringBuilder();
        if (stes != null && stes.length > idx) {
            StackTraceElement ste = stes[idx];
            builder.append(ste.getMethodName());
            builder.append("(");
            builder.append(ste.getFileName());
            builder.append(":");
            builder.append(ste.getLineNumber());
            builder.append(")");
        }

        return builder.toString();
    }

    /**
     * Index 4 counts from the top of the stack, so print methods must call this directly; a
     * wrapper between them would shift the reported caller. If formatting throws, for example on a
     * stray % with no argument, the raw format is returned without the location prefix.
     */
    private static String getContent(String format, int idx, Object... args) {
        try {
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            String name = getNameFromTrace(traces, idx);
            return name + String.format(format, args);
        } catch (Throwable e) {
        }
        return format;
    }
}
