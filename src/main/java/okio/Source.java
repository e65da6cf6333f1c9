/*
 * Contract for a closeable byte stream that reads into a Buffer under a Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer buffer, long byteCount) throws IOException;

    Timeout timeout();
}
