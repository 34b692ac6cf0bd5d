// Stand-in for the Baidu TTS SDK (not served by any registry): the SDK's log switch and debug log,
// written to android.util.Log while printable(true) is set.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public final class LoggerProxy {
    private static volatile boolean printable = false;

    private LoggerProxy() {
    }

    public static void printable(boolean enabled) {
        printable = enabled;
    }

    public static void d(String tag, String message) {
        if (printable) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
