// Stand-in for datatransport's PriorityMapping: the priority stored as 0, 1 or 2.
package b3;

import o2.d_2;

public final class a_2 {
    public static d_2 b(int value) {
        d_2[] priorities = d_2.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
