/*
 * Builds an InitializerViewModelFactory with a single initializer for SavedStateHandlesVM and
 * checks what create returns. A request with CreationExtras and exactly that class makes a new
 * instance on every call. A superclass such as ViewModel is refused with IllegalArgumentException.
 * The overload without extras always throws UnsupportedOperationException.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;

import org.junit.Test;

/** The factory makes the view model whose initializer is for exactly the asked class. */
public class InitializerViewModelFactoryTest {
  private final InitializerViewModelFactory factory =
      new InitializerViewModelFactory(new ViewModelInitializer<>(SavedStateHandlesVM.class));

  @Test
  public void createsTheViewModelOfTheMatchingInitializer() {
    ViewModel first = factory.create(SavedStateHandlesVM.class, new MutableCreationExtras());
    assertSame(SavedStateHandlesVM.class, first.getClass());
    // Each call builds a new view model; nothing is cached between calls.
    assertNotSame(first, factory.create(SavedStateHandlesVM.class, new MutableCreationExtras()));
  }

  @Test
  public void failsWithoutExtrasOrWithoutAnInitializerForExactlyThatClass() {
    try {
      // ViewModel is a supertype of the registered class, and it still fails, so the match is on
      // the exact class.
      factory.create(ViewModel.class, new MutableCreationExtras());
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("No initializer set for given class androidx.lifecycle.ViewModel", e.getMessage());
    }
    try {
      // The overload without CreationExtras is refused outright.
      factory.create(SavedStateHandlesVM.class);
      fail();
    } catch (UnsupportedOperationException e) {
      assertEquals("Factory.create(String) is unsupported.  This Factory requires "
          + "`CreationExtras` to be passed into `create` method.", e.getMessage());
    }
  }
}
