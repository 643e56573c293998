/*
 * Unit tests of ResultDelivery against a ComponentResultRegistry whose maps are filled by hand.
 * They show where a result ends up: at a registered callback, parked for a later one, or dropped.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.result.ResultRegistry;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ResultDelivery hands an activity result to its registered callback once, or keeps it. */
public class ResultDeliveryTest {
  /**
   * JUnit builds a new instance per test, so each test starts with an empty registry.
   */
  private final ComponentResultRegistry registry = new ComponentResultRegistry();
  private final List<Object> heard = new ArrayList<>();

  private void deliver(int requestCode, Object value) {
    new ResultDelivery(registry, requestCode, new ActivityResultContract.SynchronousResult(value)).run();
  }

  @Test
  public void deliversToTheRegisteredCallbackOnlyOnce() {
    registry.rcToKey.put(7, "pick");
    registry.keyToCallback.put("pick", new ResultRegistry.CallbackAndContract(heard::add));
    registry.launchedKeys.add("pick");
    deliver(7, "first");
    deliver(7, "second");
    // Only the first delivery is heard, and nothing is left parked.
    assertEquals(List.of("first"), heard);
    assertTrue(registry.parsedPendingResults.isEmpty());
  }

  @Test
  public void keepsTheResultUntilACallbackRegistersAndDropsUnknownCodes() {
    registry.rcToKey.put(7, "pick");
    registry.pendingResults.putString("pick", "raw");
    registry.keyToCallback.put("pick", new ResultRegistry.CallbackAndContract(null));
    // A holder with a null callback counts as absent, so the parsed value is parked and the raw
    // entry for the key is removed.
    deliver(7, "parsed");
    deliver(8, "unknown");
    assertEquals("parsed", registry.parsedPendingResults.get("pick"));
    assertTrue(registry.pendingResults.isEmpty());
    // Code 8 maps to no key, so its result is dropped.
    assertEquals(1, registry.parsedPendingResults.size());
    registry.keyToCallback.clear();
    deliver(7, "again");
    // With no holder at all, a new delivery replaces the parked value and no callback runs.
    assertEquals("again", registry.parsedPendingResults.get("pick"));
    assertTrue(heard.isEmpty());
  }
}
