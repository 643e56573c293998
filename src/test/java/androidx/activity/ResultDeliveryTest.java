package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.result.f_2;

import contract.ResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** R8: e hands an activity result to its registered callback once, or keeps it. */
public class ResultDeliveryTest {
  private final ComponentActivity$b registry = new ComponentActivity$b();
  private final List<Object> heard = new ArrayList<>();

  private void deliver(int requestCode, Object value) {
    new e(registry, requestCode, new ResultContract.Result(value)).run();
  }

  @Test
  public void deliversToTheRegisteredCallbackOnlyOnce() {
    registry.b.put(7, "pick");
    registry.f.put("pick", new f_2.a_2(heard::add));
    registry.e.add("pick");
    deliver(7, "first");
    deliver(7, "second");
    assertEquals(List.of("first"), heard);
    assertTrue(registry.g.isEmpty());
  }

  @Test
  public void keepsTheResultUntilACallbackRegistersAndDropsUnknownCodes() {
    registry.b.put(7, "pick");
    registry.h.putString("pick", "raw");
    registry.f.put("pick", new f_2.a_2(null));
    deliver(7, "parsed");
    deliver(8, "unknown");
    assertEquals("parsed", registry.g.get("pick"));
    assertTrue(registry.h.isEmpty());
    assertEquals(1, registry.g.size());
    registry.f.clear();
    deliver(7, "again");
    assertEquals("again", registry.g.get("pick"));
    assertTrue(heard.isEmpty());
  }
}
