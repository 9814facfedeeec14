package androidx.databinding;

/**
 * App-wide mapper that DataBindingUtil loads. It adds the app module's mapper, which hands on the
 * mappers of the library modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fensatra.baseballhdtv.DataBinderMapperImpl());
  }
}
