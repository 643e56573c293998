// Stands in for the constraint solver's ConstraintAnchor (androidx.constraintlayout.solver.widgets), extending it: one side of a widget, whose position can be fixed ahead of solving.
package v;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

public class c_2 extends ConstraintAnchor {
    /** Whether a fixed position is set. */
    public boolean c;
    private int finalValue;

    public c_2(a_2 type) {
        super(null, ConstraintAnchor.Type.valueOf(type.name()));
    }

    /** Fixes the position. */
    public void i(int value) {
        finalValue = value;
        c = true;
    }

    /** The fixed position, 0 when none is set. */
    public int c() {
        return c ? finalValue : 0;
    }

    /** The sides, in the order of the solver's ConstraintAnchor.Type. */
    public enum a_2 {
        /**
         * The solver's Type also has BASELINE and the CENTER types, which this stub leaves out.
         */
        NONE, LEFT, TOP, RIGHT, BOTTOM
    }
}
