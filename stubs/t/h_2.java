// Stands in for the constraint solver's SolverVariable, wrapping it.
package t;

import androidx.constraintlayout.solver.SolverVariable;

public final class h_2 {
    public final SolverVariable variable;

    public h_2(SolverVariable variable) {
        this.variable = variable;
    }
}
