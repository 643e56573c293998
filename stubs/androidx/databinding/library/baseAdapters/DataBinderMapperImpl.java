// Stands in for androidx.databinding:databinding-adapters' generated mapper (not served here): a library with no binding layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
