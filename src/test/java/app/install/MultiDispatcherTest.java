/*
 * MultiDispatcher picks its behaviour from the kind number given to its constructor. Kinds 19, 21,
 * 22 and 23 read a cursor, kind 20 wraps a throwable, and kinds 24 and 25 read values through d
 * with the application. Cursors are MatrixCursor objects with four columns, filled row by row, so
 * each reader is tested against known rows, including the empty cursor. Device features are
 * switched on through Robolectric's package manager shadow.
 */
package app.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.MatrixCursor;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.List;

import o2.d_2;

import r2.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The cursor readers (kinds 19 to 23), the device-type and the target-SDK readers. */
@RunWith(RobolectricTestRunner.class)
public class MultiDispatcherTest {
  /**
   * The column names are arbitrary; the readers go by column position.
   */
  private static MatrixCursor cursor(Object[]... rows) {
    MatrixCursor c = new MatrixCursor(new String[] {"a", "b", "c", "d"});
    for (Object[] row : rows) c.addRow(row);
    return c;
  }

  @Test
  public void cursorReadersReadTheFirstLongTheRowCountAndJoinedBlobs() {
    // Kind 19 returns the first row's first column, 7 rather than 9, and 0 for an empty cursor.
    assertEquals(7L, new MultiDispatcher(19).apply(cursor(new Object[] {7L, null, null, null},
        new Object[] {9L, null, null, null})));
    assertEquals(0L, new MultiDispatcher(19).apply(cursor()));
    // Kind 21 gives true for a row holding 1 and false for an empty cursor.
    assertEquals(true, new MultiDispatcher(21).apply(cursor(new Object[] {1, null, null, null})));
    assertEquals(false, new MultiDispatcher(21).apply(cursor()));
    // Kind 22 joins the first-column blobs in row order, 3 bytes then 2 into 5; an empty cursor
    // gives an empty array rather than null.
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) new MultiDispatcher(22).apply(cursor(
        new Object[] {new byte[] {1, 2, 3}, null, null, null},
        new Object[] {new byte[] {4, 5}, null, null, null})));
    assertArrayEquals(new byte[0], (byte[]) new MultiDispatcher(22).apply(cursor()));
  }

  @Test
  public void transportContextsReadNamePriorityAndOptionalBase64Extras() {
    // Kind 23 builds one context per row in cursor order. The fourth column is Base64 text decoded
    // into extras, and a null there leaves extras null.
    List<?> contexts = (List<?>) new MultiDispatcher(23).apply(cursor(
        new Object[] {1, "cct", 2, "AQI="}, new Object[] {2, "log", 0, null}));
    j_2 first = (j_2) contexts.get(0);
    j_2 second = (j_2) contexts.get(1);
    assertEquals("cct", first.backendName);
    assertEquals(d_2.HIGHEST, first.priority);
    assertArrayEquals(new byte[] {1, 2}, first.extras);
    assertEquals(d_2.DEFAULT, second.priority);
    assertNull(second.extras);
  }

  @Test
  public void lockTimeoutKeepsItsCause() {
    Throwable cause = new IllegalStateException("busy");
    try {
      // Kind 20 throws a SynchronizationException whose cause is the same throwable object.
      new MultiDispatcher(20).apply(cause);
      fail();
    } catch (SynchronizationException e) {
      assertSame(cause, e.getCause());
    }
  }

  @Test
  public void deviceTypeTakesTheFirstMatchingFeature() {
    Application app = RuntimeEnvironment.getApplication();
    MultiDispatcher deviceType = new MultiDispatcher(25);
    // With no device-type feature the result is an empty string.
    assertEquals("", deviceType.d(app));
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.automotive", true);
    assertEquals("auto", deviceType.d(app));
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
    // Automotive is still on, yet watch is reported, so watch is checked before automotive;
    // television wins over both in the same way.
    assertEquals("watch", deviceType.d(app));
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
    assertEquals("tv", deviceType.d(app));
    // Kind 24 gives the application's target SDK as a decimal string.
    assertEquals(String.valueOf(app.getApplicationInfo().targetSdkVersion), new MultiDispatcher(24).d(app));
  }
}
