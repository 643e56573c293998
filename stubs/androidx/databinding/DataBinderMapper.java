// Stands in for androidx.databinding:databinding-runtime's DataBinderMapper (not served here): only collectDependencies.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** Maps a module's binding layouts; the mappers of the modules it depends on come from collectDependencies. */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
