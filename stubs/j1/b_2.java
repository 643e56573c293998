// Stand-in for the library class (short name j1.b_2) whose readers F and E MultiDispatcher kinds 0 and 2 call.
package j1;

public interface b_2 {
    Object F();

    Object E();
}
