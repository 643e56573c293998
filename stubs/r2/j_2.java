// Stand-in for datatransport's AutoValue_TransportContext: backend name, extras and priority, with its builder.
package r2;

/**
 * Builder a() builds with a backend name or priority left unset, unlike the AutoValue builder,
 * which throws on missing properties.
 */
public final class j_2 extends r_2 {
    public final String backendName;
    public final byte[] extras;
    public final o2.d_2 priority;

    public j_2(String backendName, byte[] extras, o2.d_2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static final class a_2 {
        public String backendName;
        public byte[] b;
        public o2.d_2 priority;

        public a_2 b(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public a_2 c(o2.d_2 priority) {
            this.priority = priority;
            return this;
        }

        public j_2 a() {
            return new j_2(backendName, b, priority);
        }
    }
}
