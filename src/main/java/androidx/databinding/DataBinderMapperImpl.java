package androidx.databinding;

/**
 * The app build's entry mapper, which DataBindingUtil loads: it hands every lookup to the app
 * module's mapper (and, through it, to the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zennolor.jp.hems.DataBinderMapperImpl());
    }
}
