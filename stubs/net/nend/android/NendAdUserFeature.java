// Stands in for the Nend SDK's user features for targeting; the stand-in sends none.
package net.nend.android;

public class NendAdUserFeature {
}
