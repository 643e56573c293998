// Stand-in for Firebase Installations' PersistedInstallationEntry: b is the installation id, f() its
// registration status (store.Entry is the one used).
package c5;

public abstract class a_2 {
    public final String b;

    protected a_2(String id) {
        this.b = id;
    }

    public abstract int f();
}
