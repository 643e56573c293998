// Stands in for the Nend SDK's loaded video ad.
package net.nend.android.i;

public class b_2 {
}
