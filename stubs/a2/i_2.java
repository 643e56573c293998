// Stands in for the constraint solver's Cache (androidx.constraintlayout.solver), extending it.
package a2;

import androidx.constraintlayout.solver.Cache;

public class i_2 extends Cache {
}
