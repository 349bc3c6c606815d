/*
 * Buffers characters and sends each completed line to Android's debug log under the given tag.
 * Newlines are dropped, flush and close emit any partial line, and empty lines produce no log
 * entry.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * Writes out each line to the log output.
 *
 */
public class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char cbuf[], int start, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[start + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    private void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            // Clearing the builder keeps it for reuse.
            buffer.delete(0, buffer.length());
        }
    }
}
