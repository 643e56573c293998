/*
 * Places a Guideline inside a parent e built with K(400) and H(200), runs a t.c_2 system over
 * both, and reads the results from b0, c0, i() and o(). The guideline helper creates the pair with
 * the orientation argument. solve always adds the parent before the guideline, minimizes, and then
 * reads both back in the same order. The tests set t0, u0, s0 or the value passed to N and compare
 * the numbers that come back.
 */
package v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The guideline placed in a 400 x 200 parent by the constraint solver. */
public class GuidelineTest {
  private static Guideline guideline(int orientation) {
    Guideline guide = new Guideline();
    guide.O(orientation);
    e parent = new e();
    parent.K(400);
    parent.H(200);
    guide.W = parent;
    return guide;
  }

  /** Adds the parent's and the guideline's constraints, solves, and reads both back. */
  private static Guideline solve(Guideline guide) throws Exception {
    t.c_2 system = new t.c_2();
    guide.W.b(system, false);
    guide.b(system, false);
    system.minimize();
    guide.W.M(system, false);
    guide.M(system, false);
    return guide;
  }

  @Test
  public void placesItselfFromTheStartOfItsParentAndReadsItsPositionBack() throws Exception {
    Guideline guide = guideline(1);
    guide.t0 = 100;
    solve(guide);
    assertEquals(100, guide.b0);
    assertEquals(0, guide.c0);
    assertEquals(200, guide.i());
    assertEquals(0, guide.o());
  }

  @Test
  public void placesItselfFromTheEndOrAtARatioAndTheStartWinsOverTheRatio() throws Exception {
    Guideline fromEnd = guideline(1);
    fromEnd.u0 = 100;
    // Placing from the end with u0 = 100 gives 400 − 100 = 300.
    assertEquals(300, solve(fromEnd).b0);

    Guideline ratio = guideline(0);
    // s0 = 0.25 of the 200 gives 50 in c0.
    ratio.s0 = 0.25f;
    solve(ratio);
    assertEquals(50, ratio.c0);
    assertEquals(0, ratio.b0);
    assertEquals(400, ratio.o());
    assertEquals(0, ratio.i());

    Guideline both = guideline(0);
    // With t0 and s0 both set, the result is t0's 30, not 0.25 × 200 = 50.
    both.t0 = 30;
    both.s0 = 0.25f;
    assertEquals(30, solve(both).c0);
  }

  @Test
  public void aFixedValueWinsOncePerSetAndThenTheOffsetAppliesAgain() throws Exception {
    Guideline guide = guideline(1);
    guide.t0 = 100;
    // N(42) makes y() and z() true. The first solve returns 42 and clears y(), and the next one
    // falls back to t0's 100.
    guide.N(42);
    assertTrue(guide.y() && guide.z());
    assertEquals(42, solve(guide).b0);
    assertFalse(guide.y());
    assertEquals(100, solve(guide).b0);
  }

  @Test
  public void aParentThatWrapsItsContentGrowsToTheGuideline() throws Exception {
    Guideline guide = guideline(1);
    // With V set to {2, 1} and t0 = 500, past the 400, the parent's o() follows the guideline out
    // to 500.
    guide.W.V = new int[] {2, 1};
    guide.t0 = 500;
    solve(guide);
    assertEquals(500, guide.b0);
    assertEquals(500, guide.W.o());
  }

  @Test
  public void givesItsAnchorOnlyForTheSidesOfItsOrientation() {
    // Argument 1 returns anchor K for LEFT and RIGHT and null for TOP; argument 0 returns L for
    // BOTTOM and null for LEFT.
    Guideline vertical = guideline(1);
    assertSame(vertical.K, vertical.g(c_2.a_2.LEFT));
    assertSame(vertical.K, vertical.g(c_2.a_2.RIGHT));
    assertNull(vertical.g(c_2.a_2.TOP));
    Guideline horizontal = guideline(0);
    assertSame(horizontal.L, horizontal.g(c_2.a_2.BOTTOM));
    assertNull(horizontal.g(c_2.a_2.LEFT));
  }
}
