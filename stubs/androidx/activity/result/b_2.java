// Stands in for androidx.activity.result.ActivityResultCallback under the short name e.java calls: a gets the result.
package androidx.activity.result;

public interface b_2 {
    void a(Object result);
}
