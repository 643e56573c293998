// Stand-in for Firebase's GlobalLibraryVersionRegistrar; b is the one shared instance, made by its callers.
package g5;

public final class c_2 {
    public static volatile c_2 b;
}
