// Stand-in for Firebase's Event, the object an event handler gets.
package z4;

public abstract class b_2 {
}
