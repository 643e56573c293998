/*
 * Base widget that holds child widgets in s0 and walks them in list order. A empties the list
 * before the base reset, C applies the cache to the container and then to each child, and N
 * descends only through nested containers.
 */
package v;

import androidx.constraintlayout.solver.Cache;

import java.util.ArrayList;

/** Widget that holds a list of child widgets. */
public class WidgetContainer extends d_2
{
    public ArrayList<d_2> s0 = new ArrayList<d_2>();

    @Override
    public void A()
    {
        // Children are dropped before super.A runs, so the base reset sees an empty list.
        s0.clear();
        super.A();
    }

    @Override
    public final void C(Cache system)
    {
        // The container's own C runs before its children's.
        super.C(system);
        // The size is read once, so children added during the loop are not visited.
        int count = s0.size();
        for (int i = 0; i < count; i++)
        {
            d_2 widget = s0.get(i);
            widget.C(system);
        }
    }

    /**
     * Calls N on every nested WidgetContainer, depth first; other children are skipped.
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
            if (widget instanceof WidgetContainer)
            {
                WidgetContainer container = (WidgetContainer) widget;
                container.N();
            }
        }
    }
}
