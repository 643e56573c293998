// Stands in for emoji2's MetadataListReader under the short name that DispatchRunnable calls, handing on to it: a reads the emoji metadata of a font file.
package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class m_2 {
    public static MetadataList a(ByteBuffer buffer) throws IOException {
        return MetadataListReader.read(buffer);
    }
}
