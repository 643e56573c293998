// Stands in for the Nend SDK's type of what an ad request brings back.
package net.nend.android.e;

public interface AdEntity {
}
