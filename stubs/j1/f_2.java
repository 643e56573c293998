// Stand-in for the library class (short name j1.f_2) whose reader R MultiDispatcher kind 3 calls.
package j1;

public interface f_2 {
    Object R();
}
