// Stand-in for blankj utilcode 1.x (served only for AndroidX): logcat lines tagged with the calling class.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        // Only the plain body reaches logcat in this stub, whereas the library also frames the
        // message with a header naming the thread and the calling method, splits long messages
        // over several lines, and can be switched off through its config.
        Log.d(tag(), body(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(), body(contents));
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String cls = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
        String simple = cls.substring(cls.lastIndexOf('.') + 1);
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }

    private static String body(Object... contents) {
        if (contents == null) return "null";
        if (contents.length == 1) return String.valueOf(contents[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            Object o = contents[i];
            sb.append("args[").append(i).append("] = ")
                    .append(o instanceof Object[] ? Arrays.toString((Object[]) o) : String.valueOf(o)).append('\n');
        }
        return sb.toString();
    }
}
