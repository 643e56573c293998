// Stands in for emoji2's MetadataRepo under the short name that DispatchRunnable builds: the emoji font and its metadata.
package androidx.emoji2.text;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

public final class n_2 {
    public final Typeface typeface;
    public final MetadataList metadataList;

    public n_2(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
