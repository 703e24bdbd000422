/*
 * Registers the app's generated binding mapper once, in the constructor, so lookups for the app's
 * layouts are delegated to it.
 */
package androidx.databinding;

import com.welnevo.go2bus.AppDataBinderMapper;

/**
 * The mapper that DataBindingUtil looks up by this name: it hands the app's layouts to
 * AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new AppDataBinderMapper());
    }
}
