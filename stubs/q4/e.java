// Stand-in for Firebase's ComponentFactory: makes a component from the container it lives in.
package q4;

public interface e {
    Object b(p_2 container);
}
