// Stand-in for datatransport's Encoding: the name of a payload encoding.
package o2;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
