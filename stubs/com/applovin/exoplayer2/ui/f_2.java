// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a player view; with no player it has nothing to update.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public void b() {
    }

    public static void u(f_2 view) {
    }
}
