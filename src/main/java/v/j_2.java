package v;

import java.util.ArrayList;

/** Widget that holds a list of child widgets. */
public class j_2 extends d_2
{
    public ArrayList<d_2> s0 = new ArrayList<d_2>();

    @Override
    public void A()
    {
        s0.clear();
        super.A();
    }

    @Override
    public final void C(a2.i_2 system)
    {
        // The container's own C runs before its children's.
        super.C(system);
        int count = s0.size();
        for (int i = 0; i < count; i++)
        {
            d_2 widget = s0.get(i);
            widget.C(system);
        }
    }

    /**
     * Calls N on every nested j_2, depth first; other children are skipped.
     */
    public void N()
    {
        if (s0 == null)
        {
            return;
        }

        // recurse into nested containers
        final int count = s0.size();
        for (int i = 0; i < count; i++)
        {
            d_2 widget = s0.get(i);
            if (widget instanceof j_2)
            {
                j_2 container = (j_2) widget;
                container.N();
            }
        }
    }
}
