/*
 * Builds TextAppearance objects from Material text appearance styles, applies them to a TextPaint,
 * and drives the font callbacks directly. The recorder writes every FontLoadCallback call into one
 * list in call order, so each test can compare the whole sequence. Font resources load
 * asynchronously, so tests idle the main looper before checking failures. TextAppearanceCallback
 * and TypefaceCallback are each checked for where they put a font that arrives late.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import app.callback.FontLoadCallback;
import app.text.TextHelper;
import app.text.TypefaceApplier;

import com.google.android.material.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text appearance style read and put on a paint, and late fonts put where they belong. */
@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
  /**
   * The Material theme wrapper lets the Material text appearance styles resolve their theme
   * attributes.
   */
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
  /**
   * A success adds the typeface and then its synchronous flag; a failure adds only the reason.
   */
  private final List<Object> heard = new ArrayList<>();
  private final FontLoadCallback recorder = new FontLoadCallback() {
    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
      heard.add(typeface);
      heard.add(fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
      heard.add(reason);
    }
  };

  @Test
  public void readsTheStyleAndPutsItOnThePaint() {
    TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Body1);
    assertEquals("sans-serif", appearance.fontFamily);
    assertEquals(0, appearance.fontFamilyResId);
    TextPaint paint = new TextPaint();
    appearance.updateDrawState(context, paint, recorder);
    // The style's 16sp size reaches the paint scaled by the display's scaledDensity.
    assertEquals(16f * context.getResources().getDisplayMetrics().scaledDensity, paint.getTextSize(), 0.01f);
    assertEquals(0.03125f, paint.getLetterSpacing(), 0.0001f);
    // The paint takes the default color of the appearance's color state list.
    assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
    assertNotNull(appearance.font);
    assertSame(appearance.font, paint.getTypeface());
    // no font resource: the family's font counts as loaded at once
    assertEquals(List.of(appearance.font, true), heard);
  }

  @Test
  public void aResourceThatIsNoFontOrARestrictedContextFailsWithItsReason() {
    // the Material 3 family is a string resource, not a font
    TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_Material3_BodyLarge);
    assertTrue(appearance.fontFamilyResId != 0);
    TextPaint paint = new TextPaint();
    // The paint gets the current font straight away, while loading the family resource is posted
    // to the main looper.
    appearance.updateMeasureState(context, paint, recorder);
    assertSame(appearance.font, paint.getTypeface());
    // The posted load runs only when the looper is idled, so nothing is heard before this.
    shadowOf(Looper.getMainLooper()).idle();
    // The load fails with reason -3, yet fontLoaded is still set.
    assertEquals(List.of(-3), heard);
    assertTrue(appearance.fontLoaded);

    heard.clear();
    // Theme 0 keeps the outer context's theme; only isRestricted changes.
    ContextThemeWrapper restricted = new ContextThemeWrapper(context, 0) {
      @Override
      public boolean isRestricted() {
        return true;
      }
    };
    // Fetching from a restricted context reports reason -4 instead.
    new TextAppearance(restricted, R.style.TextAppearance_Material3_BodyLarge).fetchFontAsync(restricted, recorder);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(-4), heard);
  }

  @Test
  public void aLateFontGoesOnThePaintBeforeTheCallerHearsAndAFailureLeavesIt() {
    TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Body1);
    TextPaint paint = new TextPaint();
    // Wraps the recorder: a success sets the paint's typeface before forwarding, and a failure is
    // forwarded with the paint untouched.
    TextAppearanceCallback callback = new TextAppearanceCallback(appearance, context, paint, recorder);
    callback.onFontRetrieved(Typeface.MONOSPACE, false);
    assertSame(Typeface.MONOSPACE, paint.getTypeface());
    callback.onFontRetrievalFailed(-3);
    // The earlier font stays on the paint after a failure.
    assertSame(Typeface.MONOSPACE, paint.getTypeface());
    assertEquals(List.of(Typeface.MONOSPACE, false, -3), heard);
  }

  @Test
  public void typefaceCallbackPutsTheFontOnTheTextHelperUnlessCancelled() {
    TextView view = new TextView(context);
    // SERIF is the fallback: a success puts the fetched font on the view, a failure puts SERIF
    // back, and once cancelled is set later results are ignored.
    TypefaceCallback callback = new TypefaceCallback(new TypefaceApplier(new TextHelper(view)), Typeface.SERIF);
    callback.onFontRetrieved(Typeface.MONOSPACE, false);
    assertSame(Typeface.MONOSPACE, view.getTypeface());
    callback.onFontRetrievalFailed(-3);
    assertSame(Typeface.SERIF, view.getTypeface());
    callback.cancelled = true;
    callback.onFontRetrieved(Typeface.MONOSPACE, false);
    assertSame(Typeface.SERIF, view.getTypeface());
  }
}
