// Stands in for the constraint solver's ConstraintWidget (androidx.constraintlayout.solver.widgets) under the short names v/ uses: a box with four side anchors that the solver places.
package v;

import androidx.constraintlayout.solver.Cache;

import java.util.ArrayList;
import java.util.Arrays;

public class d_2 {
    public final c_2 K = new c_2(c_2.a_2.LEFT);
    public final c_2 L = new c_2(c_2.a_2.TOP);
    public final c_2 right = new c_2(c_2.a_2.RIGHT);
    public final c_2 bottom = new c_2(c_2.a_2.BOTTOM);
    /** The anchor of each slot: left, right, top, bottom. */
    public final c_2[] S = {K, right, L, bottom};
    /** The anchors in use. */
    public final ArrayList<c_2> T = new ArrayList<>(Arrays.asList(S));
    /** The parent, null for the root. */
    public d_2 W;
    /** Horizontal and vertical size behaviour, as the solver's enum counted from 1: 1 fixed, 2 wraps the content. */
    public int[] V = {1, 1};
    /** Position. */
    public int b0;
    public int c0;
    private int width;
    private int height;

    /** Whether a barrier may hold this widget. */
    public boolean c() {
        // Always false here; the solver lets any widget that is not GONE into a barrier.
        return false;
    }

    /**
     * Places the widget at b0, c0 with its width and height; where the size wraps the content the
     * far side is left to the constraints of the content.
     */
    public void b(t.c_2 system, boolean hasWrapContent) {
        system.d(system.k(K), b0);
        system.d(system.k(L), c0);
        if (V[0] != 2) {
            system.e(system.k(right), system.k(K), width, 8);
        }
        if (V[1] != 2) {
            system.e(system.k(bottom), system.k(L), height, 8);
        }
    }

    /** Reads the solved position and size back. */
    public void M(t.c_2 system, boolean hasWrapContent) {
        b0 = system.n(K);
        c0 = system.n(L);
        width = system.n(right) - b0;
        height = system.n(bottom) - c0;
    }

    public c_2 g(c_2.a_2 anchorType) {
        switch (anchorType) {
            case LEFT:
                return K;
            case TOP:
                return L;
            case RIGHT:
                return right;
            case BOTTOM:
                return bottom;
            default:
                return null;
        }
    }

    /** Whether the horizontal position is settled ahead of solving. */
    public boolean y() {
        return false;
    }

    /** Whether the vertical position is settled ahead of solving. */
    public boolean z() {
        return false;
    }

    public void H(int height) {
        this.height = height;
    }

    public void K(int width) {
        this.width = width;
    }

    public int i() {
        return height;
    }

    public int o() {
        return width;
    }

    /** Back to an unplaced widget without parent. */
    public void A() {
        // Anchors keep any fixed position here; the solver's reset also resets each anchor.
        W = null;
        b0 = 0;
        c0 = 0;
        width = 0;
        height = 0;
        V = new int[] {1, 1};
    }

    /** Gives each anchor a fresh solver variable from the cache. */
    public void C(Cache cache) {
        // The solver also gives its baseline and centre anchors fresh variables.
        for (c_2 anchor : new c_2[] {K, L, right, bottom}) {
            anchor.resetSolverVariable(cache);
        }
    }
}
