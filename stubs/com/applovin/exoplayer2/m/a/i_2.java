// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the spherical video renderer; with no player it has nothing to release.
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public static void a(i_2 renderer) {
    }
}
