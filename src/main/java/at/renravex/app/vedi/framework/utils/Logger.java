/*
 * Static logging helpers that write under the tag "Vedi", plus named stopwatch timers kept in one
 * shared map of start times in milliseconds. startTimer records the current time under a tag and
 * replaces any earlier start. stopTimer logs the elapsed time at error level and removes the tag,
 * so each start is reported only once.
 */
package at.renravex.app.vedi.framework.utils;

import android.util.Log;

import java.util.Date;
import java.util.HashMap;

/**
 * Logger
 *
 */
public class Logger {

    private static final String DEFAULT_TIMER_TAG = "timer";
    private static HashMap<String, Long> timers = new HashMap<>();

    public static void info(String message)
    {
        Log.i("Vedi", message);
    }

    public static void error(String message)
    {
        Log.e("Vedi", message);
    }

    public static void startTimer()
    {
        startTimer(DEFAULT_TIMER_TAG);
    }

    public static void startTimer(String savedTimeTag)
    {
        timers.put(savedTimeTag, new Date().getTime());
    }

    public static void stopTimer()
    {
        stopTimer(DEFAULT_TIMER_TAG);
    }

    public static void stopTimer(String savedTimeTag)
    {
        if (timers.containsKey(savedTimeTag))
        {
            // A start at 1000 ms and a stop at 1250 ms log "timer: 250ms".
            error(savedTimeTag + ": " + (new Date().getTime() - timers.get(savedTimeTag)) + "ms");
            timers.remove(savedTimeTag);
        } else {
            error("Timer '" + savedTimeTag + "' not started.");
        }
    }
}
