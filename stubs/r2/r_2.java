// Stand-in for datatransport's TransportContext; a() starts a builder.
package r2;

public abstract class r_2 {
    public static j_2.a_2 a() {
        return new j_2.a_2();
    }
}
