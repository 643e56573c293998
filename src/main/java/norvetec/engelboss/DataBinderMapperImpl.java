/*
 * Builds a data binding mapper whose own code only lists two dependency mappers in
 * collectDependencies: the library base adapters mapper and the norvetec.utils mapper.
 */
package norvetec.engelboss;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	static {
		new SparseIntArray(0);
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		// The capacity of 2 matches the two mappers added below, and each call builds new
		// instances.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new norvetec.utils.DataBinderMapperImpl());
		return result;
	}
}
