// Stands in for the constraint solver's ArrayRow (one equation), wrapping it.
package t;

import androidx.constraintlayout.solver.ArrayRow;

public final class b_2 {
    public final ArrayRow row;
    /** The terms of the equation. */
    public final Variables d = new Variables();

    public b_2(ArrayRow row) {
        this.row = row;
    }

    public final class Variables {
        /** Sets the factor of a variable. */
        public void g(h_2 variable, float value) {
            row.variables.put(variable.variable, value);
        }
    }
}
