package v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** R7: the widget container j_2 hands its calls on to its children. */
public class WidgetContainerTest {
  @Test
  public void resetsItsOwnAndEveryChildsSolverVariables() {
    j_2 container = new j_2();
    d_2 child = new d_2();
    container.s0.add(child);
    container.C(new a2.i_2());
    assertNotNull(container.K.getSolverVariable());
    assertNotNull(child.K.getSolverVariable());
    assertNotNull(child.right.getSolverVariable());
  }

  @Test
  public void laysOutNestedContainersDepthFirstAndSkipsOtherChildren() {
    final List<String> order = new ArrayList<>();
    final j_2 deepest = new j_2() {
      @Override
      public void N() {
        order.add("deepest");
      }
    };
    j_2 inner = new j_2() {
      @Override
      public void N() {
        order.add("inner");
        super.N();
      }
    };
    inner.s0.add(deepest);
    j_2 second = new j_2() {
      @Override
      public void N() {
        order.add("second");
      }
    };
    j_2 outer = new j_2();
    outer.s0.addAll(Arrays.asList(new d_2(), inner, second));
    outer.N();
    assertEquals(Arrays.asList("inner", "deepest", "second"), order);
  }

  @Test
  public void resetDropsTheChildrenAndTheParent() {
    j_2 container = new j_2();
    container.s0.add(new d_2());
    container.W = new e();
    container.A();
    assertTrue(container.s0.isEmpty());
    assertNull(container.W);
  }
}
