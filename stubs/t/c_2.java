// Stands in for the constraint solver's LinearSystem (androidx.constraintlayout.solver) under the short names v/ calls, extending it and handing on: variables, equations and the solved values.
package t;

import androidx.constraintlayout.solver.LinearSystem;

public class c_2 extends LinearSystem {
    /** The variable of an anchor. */
    public h_2 k(Object anchor) {
        return new h_2(createObjectVariable(anchor));
    }

    /** The solved value of an anchor. */
    public int n(Object anchor) {
        return getObjectVariableValue(anchor);
    }

    /** variable = value */
    public void d(h_2 variable, int value) {
        addEquality(variable.variable, value);
    }

    /** a = b + margin */
    public void e(h_2 a, h_2 b, int margin, int strength) {
        addEquality(a.variable, b.variable, margin, strength);
    }

    /** a >= b + margin */
    public void f(h_2 a, h_2 b, int margin, int strength) {
        addGreaterThan(a.variable, b.variable, margin, strength);
    }

    public b_2 l() {
        return new b_2(createRow());
    }

    public void c(b_2 row) {
        addConstraint(row.row);
    }
}
