/*
 * Drives IdRegistry with an executor that runs tasks on the calling thread, so everything
 * SecondaryDispatchRunnable starts has finished when run() returns. Listeners are
 * InstallationTokenListener objects holding a TaskCompletionSource; the registry feeds them
 * entries and drops them once they accept one. The tests also check the id format from IdGenerator
 * and which entry statuses a listener accepts.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.activity.SecondaryDispatchRunnable;

import install.IdRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppInstance;

import store.Entry;

/** An installation id made, stored by the registry and handed to a listener's task. */
@RunWith(RobolectricTestRunner.class)
public class InstallationIdTest {
  /**
   * Runnable::run executes each task at once on the test thread, so no waiting is needed.
   */
  private final IdRegistry registry = new IdRegistry(new AppInstance(RuntimeEnvironment.getApplication()), Runnable::run);

  /**
   * Each call registers a fresh listener whose task completes when it accepts an entry.
   */
  private Task<String> listen() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    registry.listeners.add(new InstallationTokenListener(source));
    return source.getTask();
  }

  @Test
  public void newIdIsStoredOnceAndHandedToTheListenersTask() {
    Task<String> first = listen();
    new SecondaryDispatchRunnable(registry, 10).run();
    // After the first run the store holds an entry with status 3, and the listener's task carries
    // the stored value.
    Entry stored = registry.store.read();
    assertEquals(3, stored.status);
    assertEquals(stored.b, first.getResult());
    // A listener that has accepted an entry is removed from the registry.
    assertTrue(registry.listeners.isEmpty());

    Task<String> second = listen();
    // A second run hands the already stored id to the new listener and leaves the store unchanged,
    // so the id is made only once.
    new SecondaryDispatchRunnable(registry, 10).run();
    assertEquals(stored.b, second.getResult());
    assertEquals(stored.b, registry.store.read().b);
  }

  @Test
  public void idIsTwentyTwoUrlSafeCharactersWithFirstByte0111() {
    for (int i = 0; i < 50; i++) {
      String id = IdGenerator.generateFid();
      // 22 characters from the URL-safe Base64 alphabet without padding is 132 bits, which decodes
      // to 16 bytes.
      assertTrue(id, id.matches("[A-Za-z0-9_-]{22}"));
      byte first = Base64.decode(id, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)[0];
      // Masking with 0xF0 keeps the top four bits of the first byte, which must be 0111.
      assertEquals(id, 0x70, first & 0xF0);
    }
    assertNotEquals(IdGenerator.generateFid(), IdGenerator.generateFid());
  }

  @Test
  public void listenerTakesOnlyStatesThreeToFiveAndKeepsTheFirstId() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    InstallationTokenListener listener = new InstallationTokenListener(source);
    // Statuses 0, 1, 2 and 6 are refused and leave the task incomplete.
    for (int status : new int[] {0, 1, 2, 6}) {
      assertFalse(listener.onStateReceived(new Entry("x" + status, status)));
    }
    assertFalse(source.getTask().isComplete());
    for (int status = 3; status <= 5; status++) {
      assertTrue(listener.onStateReceived(new Entry("id" + status, status)));
    }
    // All of 3, 4 and 5 are accepted, but the task keeps the first id it was given.
    assertEquals("id3", source.getTask().getResult());
  }
}
