package androidx.databinding;

/** The merged mapper the data-binding compiler generates; the app's mapper collects the library ones. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalmefen.apusnodeconfiguration.DataBinderMapperImpl());
  }
}
