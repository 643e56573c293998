// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a player control view; with no player it has nothing to update.
package com.applovin.exoplayer2.ui;

public class d_2 {
    public static void a(d_2 view) {
    }
}
