// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a set of listeners.
package com.applovin.exoplayer2.l;

public final class ListenerSet {
    public interface IterationFinishedEvent {
        void invoke(Object listener, m_2 flags);
    }
}
