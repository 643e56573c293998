/*
 * Constraint-solver widget that fixes one anchor, v0, along an axis chosen by w0. It sits at an
 * offset from either side of the parent, at a ratio of the parent's size, or at a value set
 * through N. O switches the axis and rebuilds the anchor lists, b turns the settings into solver
 * constraints, M reads the solved position back into b0 or c0, and g exposes v0 only for the sides
 * of its axis. x0 links N to the next b call.
 */
package v;

/** Widget fixed at an offset or ratio along one axis of its parent. */
public final class Guideline extends d_2
{
    public int t0 = -1; // offset from the start side, -1 when unused
    public int u0 = -1; // offset from the end side, -1 when unused
    public float s0 = -1.0F; // ratio of the parent's size, -1 when unused
    public c_2 v0 = L;
    /**
     * Read by b, M and g. In b only 0 selects TOP and BOTTOM, while in O only 1 selects K.
     */
    public int w0 = 0;
    /**
     * Set by N and cleared by b once the value is applied; y and z report it.
     */
    public boolean x0;

    @Override
    public final boolean c()
    {
        return true;
    }

    /**
     * v0 becomes the only entry of T and fills every slot of S; O repeats this whenever w0
     * changes.
     */
    public Guideline()
    {
        T.clear();
        T.add(v0);
        final int count = S.length;
        for (int i = 0; i < count; i++) {
            S[i] = v0;
        }
    }

    /**
     * Reads the solved position back into this widget.
     */
    @Override
    public final void M(t.c_2 system, boolean hasWrapContent)
    {
        // Without a parent there is nothing to read back.
        if (W == null) {
            return;
        }

        c_2 guideAnchor = this.v0;
        int position = system.n(guideAnchor);

        // Only one of b0 and c0 holds the position; the other is set to 0 so a value from the
        // other orientation does not remain.
        if (w0 == 1) {
            b0 = position;
            c0 = 0;
            H(W.i());
            K(0);
        } else {
            b0 = 0;
            c0 = position;
            K(W.o());
            H(0);
        }
    }

    /**
     * Sets a fixed value on the anchor; it is applied on the next solver pass.
     */
    public final void N(int value)
    {
        // x0 marks the value for the next call to b, which clears it only when v0.c is true;
        // otherwise the flag stays set.
        v0.i(value);
        x0 = true;
    }

    public final void O(int value)
    {
        // An unchanged value returns early so T and S are not rebuilt.
        if (w0 == value) {
            return;
        }

        w0 = value;
        T.clear();
        if (w0 == 1) {
            // w0 == 1 picks K and any other value picks L; the default w0 of 0 matches the default
            // v0 of L.
            v0 = K;
        } else {
            v0 = L;
        }
        T.add(v0);
        final int count = S.length;
        for (int i = 0; i < count; i++) {
            S[i] = v0;
        }
    }

    /**
     * Adds the constraints that place this widget relative to its parent.
     */
    @Override
    public final void b(t.c_2 system, boolean hasWrapContent)
    {
        // W must be an e whenever it is set; any other widget type makes this cast throw.
        e parentConstraintWidget = (e) W;
        if (parentConstraintWidget == null) {
            return;
        }


        // LEFT and RIGHT serve every w0 except 0.
        c_2 left = parentConstraintWidget.g(c_2.a_2.LEFT);
        c_2 right = parentConstraintWidget.g(c_2.a_2.RIGHT);

        d_2 parent = W;
        // whether the parent's size along this axis has behaviour 2
        boolean isTarget = parent != null && parent.V[0] == 2;

        // use the vertical anchors of the parent
        if (w0 == 0)
        {
            // With w0 == 0, TOP and BOTTOM replace LEFT and RIGHT, and V[1] replaces V[0].
            left = parentConstraintWidget.g(c_2.a_2.TOP);
            right = parentConstraintWidget.g(c_2.a_2.BOTTOM);
            parent = W;
            isTarget = parent != null
                    && parent.V[1] == 2;
        }

        // A value from N takes priority over t0, u0 and s0, but only while v0.c is true.
        if (x0)
        {
            c_2 guideAnchor = this.v0;
            if (guideAnchor.c)
            {
                t.h_2 guide = system.k(guideAnchor);
                system.d(guide, this.v0.c());

                // With x0 and t0 both set, only the constraint tying the parent's end to the guide
                // is added, and only when isTarget.
                if (t0 != -1)
                {
                    if (isTarget)
                    {
                        t.h_2 parentRight = system.k(right);
                        system.f(parentRight, guide, 0, 5);
                    }
                }else if ((u0 != -1) && isTarget)
                {
                    t.h_2 parentRight = system.k(right);
                    t.h_2 parentLeft = system.k(left);
                    system.f(guide, parentLeft, 0, 5);
                    system.f(parentRight, guide, 0, 5);
                }

                // Cleared so later passes fall back to t0, u0 or s0.
                x0 = false;
                // Returning here skips the t0, u0 and s0 constraints for this pass.
                return;
            }
        }

        // Priority is t0, then u0, then s0; only the first that is not -1 is applied.
        if (t0 != -1)
        {
            t.h_2 guide = system.k(v0);
            t.h_2 parentLeft = system.k(left);
            system.e(guide, parentLeft, t0, 8);
            if (isTarget)
            {
                t.h_2 parentRight = system.k(right);
                // When isTarget, the guide is also tied to the parent's end with the same f call
                // as in the N branch.
                system.f(parentRight, guide, 0, 5);
            }
        }else if ((u0 != -1))
        {
            t.h_2 guide = system.k(v0);
            t.h_2 parentRight = system.k(right);
            // Negated because u0 is measured back from the end side.
            system.e(guide, parentRight, -u0, 8);
            if (isTarget)
            {
                t.h_2 parentLeft = system.k(left);
                system.f(guide, parentLeft, 0, 5);
                system.f(parentRight, guide, 0, 5);
            }
        }else if (s0 != -1.0f)
        {
            t.h_2 guide = system.k(v0);
            t.h_2 parentRight = system.k(right);
            float percent = this.s0;
            // row: percent * end - guide
            t.b_2 row = system.l();
            // If the row is held at zero, s0 = 0.25 with the end at 400 puts the guide at 100; the
            // start anchor is not used, so the ratio is taken from 0.
            row.d.g(guide, -1.0f);
            row.d.g(parentRight, percent);
            // The row goes to the system directly, not through e or f.
            system.c(row);
        }
    }

    /**
     * Returns the anchor only for the sides that match the orientation.
     */
    @Override
    public final c_2 g(c_2.a_2 anchorType)
    {
        // Matching on ordinal ties this to the declaration order of c_2.a_2; reordering that enum
        // changes which sides are returned.
        switch (anchorType.ordinal())
        {
            case 1:
            case 3:
                // Example: with w0 == 1, ordinals 1 and 3 return v0 and 2 and 4 return null. With
                // w0 == 0 it is the reverse, and with any other w0 every side returns null.
                return (w0 == 1) ? v0 : null;
            case 2:
            case 4:
                return (w0 == 0) ? v0 : null;
            default:
                return null;
        }
    }

    @Override
    public final boolean y()
    {
        // y and z both report x0: true while a value from N has not yet been applied.
        return x0;
    }

    @Override
    public final boolean z()
    {
        return x0;
    }
}
