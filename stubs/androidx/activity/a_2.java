// Stands in for androidx.activity.Cancellable under the short name i_2 lists: a registration that can be cancelled.
package androidx.activity;

public interface a_2 extends Cancellable {
}
