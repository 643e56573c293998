// Stand-in for Firebase's LibraryVersion: the component type whose instances the user agent lists.
package g5;

public abstract class d_2 {
}
