// Stands in for emoji2's EmojiCompat under the short name that DispatchRunnable uses: h_2 is its MetadataRepoLoaderCallback.
package androidx.emoji2.text;

public final class f_2 {
    /** Hears the loaded emoji metadata (b) or why it could not be loaded (a). */
    public abstract static class h_2 {
        public abstract void b(n_2 repo);

        public abstract void a(Throwable throwable);
    }
}
