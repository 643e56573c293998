// Stand-in for datatransport's Priority; the order gives the values 0, 1 and 2 of b3.a_2.
package o2;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
