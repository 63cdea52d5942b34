/*
 * Prints each example call with its result, then any log lines Robolectric's ShadowLog captured
 * since the previous call whose tag is one chosen at construction. logsSeen records how far into
 * the shared log earlier calls have read.
 */
package com.pribebex.mtchannnel;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** An example's output: each call with what it gave, then the new log lines of the chosen tags. */
public final class ExampleLog {
    private final List<String> tags;
    private int logsSeen;

    public ExampleLog(String... tags) {
        this.tags = Arrays.asList(tags);
    }

    public void show(String call, Object result) {
        System.out.println(call + " -> " + result);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsSeen moves past every entry, not just matching ones, so a line of another tag is
        // never looked at again.
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (tags.contains(item.tag)) System.out.println("    log " + item.tag + ": " + item.msg);
        }
    }
}
