// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a queued task; with no player it has nothing to do.
package com.applovin.exoplayer2.b;

public final class a0_2 implements Runnable {
    public a0_2(int type, Object target, boolean flag) {
    }

    @Override
    public void run() {
    }
}
