/*
 * Keeps a size-bounded text log in a file-backed queue of byte elements, one element per appended
 * line. append opens the queue lazily, formats a timestamped single-line entry and drops the
 * oldest elements until used bytes fit maxBytes. read also opens the queue lazily, copies every
 * element payload in order into one buffer and decodes it as UTF-8. close releases the queue so
 * the next call reopens it. I/O failures are swallowed: read then returns null or a partial
 * result, and append writes nothing.
 */
package app.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;

import app.util.Streams;

public final class FileLogStore implements LogStore {
    public final File file;
    public final int maxBytes;
    public QueueFile queue;

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public FileLogStore(File file) {
        this.file = file;
        // This 64 KiB cap on the queue's usedBytes is enforced after each append.
        this.maxBytes = 64 * 1024;
    }

    @Override
    public String read() {
        ByteSnapshot snapshot = null;
        // Returns null when the file does not exist or the queue cannot be opened.
        if (file.exists()) {
            if (queue == null) {
                try {
                    queue = new QueueFile(file);
                } catch (IOException ignored) {
                    Objects.toString(file);
                }

            }
            if (queue != null) {
                // bytesRead records how much of the buffer is filled, so an IOException partway
                // through still yields the elements read before it.
                final int[] bytesRead = {0};
                byte[] data = new byte[queue.usedBytes()];
                try {
                    QueueFile current = queue;
                    synchronized (current) {
                        // Walks elementCount elements starting at the first element's position
                        // while holding the queue's monitor.
                        int position = current.first.position;
                        for (int i = 0; i < current.elementCount; i++) {
                            QueueFile.Element element = current.readElement(position);
                            QueueFile.ElementInputStream in = current.new ElementInputStream(element);
                            int length = element.length;
                            try {
                                in.read(data, bytesRead[0], length);
                                bytesRead[0] += length;
                            } finally {
                                in.close();
                            }
                            // Each element is preceded by a 4-byte length header.
                            position = current.wrapPosition(element.position + QueueFile.Element.HEADER_LENGTH + element.length);
                        }
                    }
                } catch (IOException ignored) {
                }
                snapshot = new ByteSnapshot(data, bytesRead[0]);
            }
        }
        byte[] data = null;
        if (snapshot != null) {
            // Only the filled prefix is copied, so unused trailing buffer bytes are never decoded.
            data = new byte[snapshot.length];
            System.arraycopy(snapshot.data, 0, data, 0, snapshot.length);
        }

        return data == null ? null : new String(data, UTF8);
    }

    @Override
    public void append(long timestamp, String message) {
        if (queue == null) {
            try {
                queue = new QueueFile(file);
            } catch (IOException e) {
                Objects.toString(file);
            }
        }

        if (queue != null) {
            try {
                message = message == null ? "null" : message;
                // Messages longer than maxBytes / 4 = 16384 characters keep only their tail. A
                // 20000-character message becomes "..." followed by its last 16384 characters. The
                // limit counts characters, not encoded bytes.
                int maxLogLength = maxBytes / 4;
                if (message.length() > maxLogLength) {
                    message = "..." + message.substring(message.length() - maxLogLength);
                }
                // Carriage returns and newlines become spaces, so each entry is exactly one line
                // ended by the separator from %n.
                message = (message.replaceAll("\r", " ")).replaceAll("\n", " ");
                // A timestamp of 42 with the message "hi" yields "42 hi" plus a line separator.
                String logEntry = String.format(Locale.US, "%d %s%n", timestamp, message);
                byte[] buffer = logEntry.getBytes(UTF8);
                queue.add(buffer);
                // Evicts the oldest elements until usedBytes is within maxBytes or the queue is
                // empty. An entry that alone exceeds the cap is therefore removed as well.
                while (true) {
                    QueueFile current = queue;
                    boolean empty;
                    synchronized (current) {
                        empty = current.elementCount == 0;
                    }
                    if (empty || queue.usedBytes() <= maxBytes) {
                        return;
                    }
                    queue.remove();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() {
        // Nulling the field makes the next read or append reopen the file.
        Streams.closeQuietly(queue);
        queue = null;
    }

    public static final class ByteSnapshot {

        public final byte[] data;

        public final int length;

        public ByteSnapshot(byte[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }
}
