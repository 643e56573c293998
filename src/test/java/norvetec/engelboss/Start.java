/*
 * Renders the main screen once and prints its visible text as an indented tree, pumping the looper
 * first so background loads can fill the screen.
 */
package norvetec.engelboss;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norvetec.engelboss.ui.book.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (its host here): BaseApplication, then BookActivity, and prints
 * what the main screen shows. Run by the README's start command (mvn -q test -Dtest=Start), not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  private static void print(View view, String indent) {
    // Returning here skips an invisible view's whole subtree, not just its own text.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Each level down adds two spaces of indent.
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }

  @Test
  public void start() throws Exception {
    Activity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
    // Twenty rounds of a 50 ms sleep plus an idle give about a second for work done off the main
    // thread to reach the screen.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getTitle());
    print(root, "");
  }
}
