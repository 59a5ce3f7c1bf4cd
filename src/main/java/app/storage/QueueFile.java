/*
 * Stores a FIFO queue of byte arrays in one file used as a ring. The constructor reads the 16-byte
 * big-endian header into fileLength, elementCount, first and last. add, remove and
 * expandIfNecessary keep those fields and the on-disk header in step by rewriting the header
 * through writeHeader after each change. All element bytes go through ringRead and ringWrite,
 * which split a span that crosses the end of the file and continue it just after the header. A
 * single 16-byte scratch buffer serves every header and length-prefix access, and the public
 * methods are synchronized on the queue.
 */
package app.storage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.NoSuchElementException;

/**
 * A file-backed FIFO queue of byte arrays, kept as a ring buffer. The 16-byte header holds the file
 * length, the element count and the positions of the first and last elements; each element is a
 * 4-byte length followed by its bytes. The file starts at 4 KiB and doubles when full.
 */
public class QueueFile implements Closeable {
    /**
     * A new or emptied queue file has this length; remove shrinks the file back to it when the
     * last element goes.
     */
    static final int INITIAL_LENGTH = 4096;
    static final int HEADER_LENGTH = 16;

    private final RandomAccessFile raf;
    int fileLength;
    int elementCount;
    Element first;
    private Element last;
    /**
     * Scratch space for the header and for element length prefixes; each use overwrites the
     * previous one, so values are taken out of it right after it is filled.
     */
    private final byte[] buffer = new byte[16];

    public QueueFile(File file) throws IOException {
        // A missing file is built under a .tmp name, sized to INITIAL_LENGTH with that length
        // written at offset 0, then renamed, so the real path only ever holds a file that is
        // already sized with its length field set.
        if (!file.exists()) {
            File tmp = new File(file.getPath() + ".tmp");
            try (RandomAccessFile init = new RandomAccessFile(tmp, "rw")) {
                init.setLength(INITIAL_LENGTH);
                init.writeInt(INITIAL_LENGTH);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Rename failed: " + file);
            }
        }
        raf = new RandomAccessFile(file, "rw");
        // A file shorter than the header leaves the buffer all zero, so fileLength reads as 0 and
        // the check below rejects it.
        if (raf.length() >= HEADER_LENGTH) {
            raf.readFully(buffer);
        }
        fileLength = readInt(buffer, 0);
        // The stored length must lie between the header size and the real file length; otherwise
        // the file is closed before the exception, so the handle does not stay open.
        if (fileLength > raf.length() || fileLength < HEADER_LENGTH) {
            raf.close();
            throw new IOException("File is truncated: " + file);
        }
        elementCount = readInt(buffer, 4);
        int firstPosition = readInt(buffer, 8);
        int lastPosition = readInt(buffer, 12);
        first = readElement(firstPosition);
        last = readElement(lastPosition);
    }

    private static int readInt(byte[] b, int offset) {
        // Big-endian: the bytes 00 00 10 00 give 4096. Masking with 0xff stops a negative byte
        // from sign-extending over the higher bits.
        return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int offset, int value) {
        // The inverse of readInt: the high byte goes first, and the cast keeps only the low 8 bits
        // of each shift.
        b[offset] = (byte) (value >> 24);
        b[offset + 1] = (byte) (value >> 16);
        b[offset + 2] = (byte) (value >> 8);
        b[offset + 3] = (byte) value;
    }

    /**
     * Fills the shared buffer and overwrites the first 16 bytes of the file. Callers change their
     * fields only after this returns, so a failed write leaves the fields matching the last header
     * written.
     */
    private void writeHeader(int fileLength, int elementCount, int firstPosition, int lastPosition) throws IOException {
        writeInt(buffer, 0, fileLength);
        writeInt(buffer, 4, elementCount);
        writeInt(buffer, 8, firstPosition);
        writeInt(buffer, 12, lastPosition);
        raf.seek(0);
        raf.write(buffer);
    }

    /** The element whose length header is at position (0: none). */
    Element readElement(int position) throws IOException {
        if (position == 0) {
            return Element.NULL;
        }
        // The 4-byte length prefix can itself straddle the end of the file, so it is read through
        // ringRead.
        ringRead(position, buffer, 0, Element.HEADER_LENGTH);
        return new Element(position, readInt(buffer, 0));
    }

    /** Maps a position past the end of the file back to just after the header. */
    int wrapPosition(int position) {
        // Subtracts the file length only once, so position must be below twice the file length
        // minus the header. With fileLength 4096, position 4100 maps to 16 + 4100 - 4096 = 20.
        return position < fileLength ? position : HEADER_LENGTH + position - fileLength;
    }

    private void ringWrite(int position, byte[] data, int offset, int count) throws IOException {
        position = wrapPosition(position);
        // beforeEof is the part that fits before the end of the file. With fileLength 4096,
        // position 4090 and count 10, six bytes go at 4090 and the other four go at 16.
        int beforeEof = Math.min(count, fileLength - position);
        raf.seek(position);
        raf.write(data, offset, beforeEof);
        if (beforeEof < count) {
            raf.seek(HEADER_LENGTH);
            raf.write(data, offset + beforeEof, count - beforeEof);
        }
    }

    private void ringRead(int position, byte[] data, int offset, int count) throws IOException {
        position = wrapPosition(position);
        // Same split as in ringWrite: the part past the end is read from just after the header.
        int beforeEof = Math.min(count, fileLength - position);
        raf.seek(position);
        raf.readFully(data, offset, beforeEof);
        if (beforeEof < count) {
            raf.seek(HEADER_LENGTH);
            raf.readFully(data, offset + beforeEof, count - beforeEof);
        }
    }

    public synchronized void add(byte[] data) throws IOException {
        int count = data.length;
        // Room for the 4-byte length prefix plus the data is made before any position is computed,
        // since growing the file can move elements and change last.
        expandIfNecessary(count + Element.HEADER_LENGTH);
        boolean wasEmpty = elementCount == 0;
        // An empty queue starts writing right after the header; otherwise the new element follows
        // the end of the last one, wrapped. Example: a last element at 16 with length 10 puts the
        // next one at 16 + 4 + 10 = 30.
        int position = wasEmpty ? HEADER_LENGTH : wrapPosition(last.position + Element.HEADER_LENGTH + last.length);
        Element newLast = new Element(position, count);
        writeInt(buffer, 0, count);
        ringWrite(position, buffer, 0, Element.HEADER_LENGTH);
        ringWrite(position + Element.HEADER_LENGTH, data, 0, count);
        // The header is rewritten only after the element bytes are in the file, and the in-memory
        // fields change only after that.
        writeHeader(fileLength, elementCount + 1, wasEmpty ? position : first.position, position);
        last = newLast;
        elementCount++;
        if (wasEmpty) {
            first = last;
        }
    }

    /** Bytes in use: the header, and each element with its length header. */
    public synchronized int usedBytes() {
        // An empty queue still uses the 16 header bytes.
        if (elementCount == 0) {
            return HEADER_LENGTH;
        }
        int end = last.position + Element.HEADER_LENGTH + last.length;
        // When last does not lie before first, the used span runs from first to the end of last,
        // plus the header; that holds even if last's own data wraps. Otherwise the span runs from
        // first to the end of the file and then from the header to the end of last, which adds up
        // to end + fileLength - first.position.
        return last.position >= first.position
                ? end - first.position + HEADER_LENGTH
                : end + fileLength - first.position;
    }

    private void expandIfNecessary(int dataLength) throws IOException {
        // remaining is the free space; dataLength is the new element's full size including its
        // length prefix.
        int remaining = fileLength - usedBytes();
        if (remaining >= dataLength) {
            return;
        }
        int newLength = fileLength;
        // Doubles until the free space is large enough, each doubling adding the old length to the
        // free space. Example: length 4096 with 96 bytes free and 200 needed takes one pass,
        // giving 4192 free and a new length of 8192.
        do {
            remaining += newLength;
            newLength <<= 1;
        } while (remaining < dataLength);
        raf.setLength(newLength);
        // Forces the new length and the file contents to storage before any bytes are copied into
        // the new space.
        raf.getChannel().force(true);
        // A queue that wraps around gets its wrapped part moved after the old end of the file.
        int endOfLastElement = wrapPosition(last.position + Element.HEADER_LENGTH + last.length);
        // An end of the last element at or before the first element's position means the data
        // wraps past the old end; the equal case is a completely full file. The elementCount check
        // keeps an empty queue, whose first and last are both NULL, out of the copy.
        if (endOfLastElement <= first.position && elementCount > 0) {
            FileChannel channel = raf.getChannel();
            channel.position(fileLength);
            int count = endOfLastElement - HEADER_LENGTH;
            // transferTo can copy fewer bytes than asked, so a short copy is turned into an
            // IOException.
            if (channel.transferTo(HEADER_LENGTH, count, channel) != count) {
                throw new IOException("Copied insufficient number of bytes");
            }
        }
        // A last element that began in the wrapped part now sits fileLength - HEADER_LENGTH bytes
        // further on. One that began before the old end keeps its position, and any wrapped data
        // of it now continues right after the old end.
        if (last.position < first.position) {
            int newLastPosition = fileLength + last.position - HEADER_LENGTH;
            writeHeader(newLength, elementCount, first.position, newLastPosition);
            last = new Element(newLastPosition, last.length);
        } else {
            writeHeader(newLength, elementCount, first.position, last.position);
        }
        // fileLength is updated last because the copy and the position arithmetic above need the
        // old length.
        fileLength = newLength;
    }

    /** Removes the oldest element. */
    public synchronized void remove() throws IOException {
        if (elementCount == 0) {
            throw new NoSuchElementException();
        }
        // Removing the only element resets the header and shrinks the file back to INITIAL_LENGTH,
        // so the next add starts again right after the header.
        if (elementCount == 1) {
            writeHeader(INITIAL_LENGTH, 0, 0, 0);
            elementCount = 0;
            first = Element.NULL;
            last = Element.NULL;
            if (fileLength > INITIAL_LENGTH) {
                raf.setLength(INITIAL_LENGTH);
            }
            fileLength = INITIAL_LENGTH;
            return;
        }
        // The next element starts right after the current first element's length prefix and data,
        // wrapped.
        int newFirstPosition = wrapPosition(first.position + Element.HEADER_LENGTH + first.length);
        // Only the new first element's length prefix is read. The removed element's bytes stay in
        // the file and simply count as free space.
        ringRead(newFirstPosition, buffer, 0, Element.HEADER_LENGTH);
        int length = readInt(buffer, 0);
        writeHeader(fileLength, elementCount - 1, newFirstPosition, last.position);
        elementCount--;
        first = new Element(newFirstPosition, length);
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }

    static final class Element {
        static final int HEADER_LENGTH = 4;
        /**
         * Offset 0 is always inside the file header, so an Element at position 0 can never be a
         * real element and marks an empty first or last.
         */
        static final Element NULL = new Element(0, 0);

        /**
         * Offset of the element's 4-byte length prefix; its data starts HEADER_LENGTH bytes later.
         */
        final int position;
        final int length;

        Element(int position, int length) {
            this.position = position;
            this.length = length;
        }
    }

    /** Reads one element's bytes, following the ring. */
    final class ElementInputStream extends InputStream {
        /**
         * Next file offset to read; it is kept wrapped at every step.
         */
        private int position;
        private int remaining;

        ElementInputStream(Element element) {
            // Skips the length prefix and wraps, because the prefix can end exactly at or across
            // the end of the file.
            position = wrapPosition(element.position + Element.HEADER_LENGTH);
            remaining = element.length;
        }

        @Override
        public int read(byte[] data, int offset, int length) throws IOException {
            if (remaining == 0) {
                return -1;
            }
            // Reads never go past the element's own bytes; a request for more returns only what is
            // left.
            length = Math.min(length, remaining);
            ringRead(position, data, offset, length);
            position = wrapPosition(position + length);
            remaining -= length;
            return length;
        }

        @Override
        public int read() throws IOException {
            if (remaining == 0) {
                return -1;
            }
            // position is always already wrapped, so a single-byte read can seek to it directly.
            raf.seek(position);
            int b = raf.read();
            position = wrapPosition(position + 1);
            remaining--;
            return b;
        }
    }
}
