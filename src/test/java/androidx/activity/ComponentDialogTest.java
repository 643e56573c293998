/*
 * Robolectric tests covering three things: ComponentDialog's lifecycle follows show and dismiss,
 * and back presses go to its dispatcher before cancelling. AppCompat's AlertDialog and Material's
 * BottomSheetDialog also report a resumed lifecycle once shown.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own ComponentDialog, which replaces the activity library's. */
@RunWith(RobolectricTestRunner.class)
public class ComponentDialogTest {
  /**
   * AppCompat and Material dialogs need a context with their own theme, so each test wraps the
   * application in one.
   */
  private static Context themed(int theme) {
    return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
  }

  @Test
  public void resumesOnStartIsDestroyedOnStopAndStartsAFreshRegistryAfter() {
    ComponentDialog dialog = new ComponentDialog(themed(androidx.appcompat.R.style.Theme_AppCompat), 0);
    Lifecycle early = dialog.getLifecycle();
    // Before show, the registry is created once and returned on every call.
    assertSame(early, dialog.getLifecycle());
    dialog.show();
    assertEquals(Lifecycle.State.RESUMED, early.getCurrentState());
    dialog.dismiss();
    // Dismissing ends the old registry. The next asserts find a new one at INITIALIZED, so a
    // dialog shown again begins a fresh lifecycle.
    assertEquals(Lifecycle.State.DESTROYED, early.getCurrentState());
    assertNotSame(early, dialog.getLifecycle());
    assertEquals(Lifecycle.State.INITIALIZED, dialog.getLifecycle().getCurrentState());
  }

  @Test
  public void backPressesGoToTheDispatcherAndFallBackToCancelling() {
    ComponentDialog dialog = new ComponentDialog(themed(androidx.appcompat.R.style.Theme_AppCompat), 0);
    // A one-element array lets the anonymous callback count its calls.
    final int[] handled = {0};
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        handled[0]++;
      }
    };
    dialog.getOnBackPressedDispatcher().addCallback(callback);
    dialog.show();
    dialog.onBackPressed();
    assertEquals(1, handled[0]);
    // An enabled callback consumes the press, so the dialog stays open.
    assertTrue(dialog.isShowing());
    callback.setEnabled(false);
    dialog.onBackPressed();
    assertEquals(1, handled[0]);
    // With no enabled callback the press falls back to cancelling, which closes the dialog.
    assertFalse(dialog.isShowing());
  }

  @Test
  public void theLibrariesDialogsStillOpenOnIt() {
    AlertDialog alert = new AlertDialog.Builder(themed(androidx.appcompat.R.style.Theme_AppCompat))
        .setMessage("message").show();
    // Being RESUMED right after show means the library dialog follows the same lifecycle rules.
    assertEquals(Lifecycle.State.RESUMED, alert.getLifecycle().getCurrentState());
    BottomSheetDialog sheet = new BottomSheetDialog(
        themed(com.google.android.material.R.style.Theme_MaterialComponents_Light));
    sheet.show();
    assertEquals(Lifecycle.State.RESUMED, sheet.getLifecycle().getCurrentState());
  }
}
