// Stands in for androidx.core.os.TraceCompat's sections, handing on to it.
package support;

import androidx.core.os.TraceCompat;

public final class Tracing {
    public static final class Section {
        public static void begin(String name) {
            TraceCompat.beginSection(name);
        }

        public static void end() {
            TraceCompat.endSection();
        }
    }
}
