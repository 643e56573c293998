// Stand-in for datatransport's Transformer: turns an event's payload into another form.
package o2;

public interface e<T, U> {
    U apply(T input);
}
