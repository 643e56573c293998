/*
 * Callback receiving c5.a_2 entries, answering each with a boolean, plus failures.
 */
package app.install;

public interface StateListener {
    boolean onStateReceived(c5.a_2 entry);

    void onFailure();
}
