/*
 * Declares reading the stored log text, appending a message with its timestamp, and closing the
 * store.
 */
package app.storage;

/** A store of timestamped log lines. */
public interface LogStore {
    String read();

    void append(long timestamp, String message);

    void close();
}
