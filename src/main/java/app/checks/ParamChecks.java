/*
 * Static argument checks: a null check that throws with the parameter's name, and an equality test
 * that tolerates null.
 */
package app.checks;

import java.util.Objects;

/** Argument checks of the adapters. */
public final class ParamChecks {

    /** Throws a NullPointerException naming the parameter when value is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * True when both are null, or when first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
