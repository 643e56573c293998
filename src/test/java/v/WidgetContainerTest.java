/*
 * Runs WidgetContainer directly, with d_2 widgets and nested containers as the children in s0, and
 * checks what reaches those children. The tests cover C with a fresh Cache, N across nested
 * containers, and A.
 */
package v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.solver.Cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The widget container hands its calls on to its children. */
public class WidgetContainerTest {
  @Test
  public void resetsItsOwnAndEveryChildsSolverVariables() {
    WidgetContainer container = new WidgetContainer();
    d_2 child = new d_2();
    container.s0.add(child);
    // After C, the container's K anchor and the child's K and right anchors must each hold a
    // solver variable.
    container.C(new Cache());
    assertNotNull(container.K.getSolverVariable());
    assertNotNull(child.K.getSolverVariable());
    assertNotNull(child.right.getSolverVariable());
  }

  @Test
  public void laysOutNestedContainersDepthFirstAndSkipsOtherChildren() {
    final List<String> order = new ArrayList<>();
    // Each override records its name. Only inner calls super.N(), and that call is how deepest is
    // reached.
    final WidgetContainer deepest = new WidgetContainer() {
      @Override
      public void N() {
        order.add("deepest");
      }
    };
    WidgetContainer inner = new WidgetContainer() {
      @Override
      public void N() {
        order.add("inner");
        super.N();
      }
    };
    inner.s0.add(deepest);
    WidgetContainer second = new WidgetContainer() {
      @Override
      public void N() {
        order.add("second");
      }
    };
    WidgetContainer outer = new WidgetContainer();
    outer.s0.addAll(Arrays.asList(new d_2(), inner, second));
    // The expected order is inner, deepest, second: the d_2 child records nothing, and inner's
    // subtree finishes before second runs.
    outer.N();
    assertEquals(Arrays.asList("inner", "deepest", "second"), order);
  }

  @Test
  public void resetDropsTheChildrenAndTheParent() {
    WidgetContainer container = new WidgetContainer();
    container.s0.add(new d_2());
    container.W = new e();
    // After A, the child list is empty and W is null.
    container.A();
    assertTrue(container.s0.isEmpty());
    assertNull(container.W);
  }
}
