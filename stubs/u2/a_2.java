// Stand-in for datatransport's ClientMetrics: the message type that app.encoding.MessageEncoder encodes.
package u2;

/**
 * Empty here; datatransport's ClientMetrics holds a time window and per-source metrics.
 */
public final class a_2 {
}
