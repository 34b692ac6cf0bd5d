package androidx.databinding;

/**
 * Made in the form the data-binding compiler gives an app: the mapper that DataBindingUtil
 * creates. It merges the app's own mapper, which brings in the base adapters' mapper through its
 * collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garvanex.activity.DataBinderMapperImpl());
  }
}
