// Stands in for androidx.core.util.Consumer under the name i_2 and j_2 use.
package function;

import androidx.core.util.Consumer;

public interface ValueListener<T> extends Consumer<T> {
}
