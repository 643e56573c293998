package norvetec.utils;

import androidx.databinding.DataBinderMapper;

/** The mapper of the utils module, which has no binding layouts of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
