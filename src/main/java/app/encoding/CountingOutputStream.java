package app.encoding;

import java.io.OutputStream;

/** An output stream which only tracks the total number of bytes written to it. */
public final class CountingOutputStream extends OutputStream {
    public long count = 0L;

    @Override
    public final void write(int b) {
        // Counts one byte per call. The bytes themselves are dropped.
        count++;
    }

    @Override
    public final void write(byte[] b) {
        count += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // The off + len < 0 test catches int overflow, which the other checks would let through.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
