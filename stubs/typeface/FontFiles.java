// Stands in for androidx.core.graphics.TypefaceCompatUtil.mmap, handing on to it.
package typeface;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.MappedByteBuffer;

public final class FontFiles {
    /** The font file mapped into memory, or null when it cannot be opened. */
    public static MappedByteBuffer map(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
