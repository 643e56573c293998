/*
 * A data access object built on SettingsStore and created with the hosting screen.
 */
package app.db;

import androidx.fragment.app.FragmentActivity;

/** Base of the DAOs: the type under which the editor holds them. */
public class BaseDao extends SettingsStore {
  public BaseDao(FragmentActivity c)
  {
    super(c);
  }
}
