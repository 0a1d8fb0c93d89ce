package androidx.databinding;

/**
 * The app build's entry mapper, which DataBindingUtil loads: it hands every lookup to the app
 * module's mapper (and, through it, to the adapters library's). The module mapper is looked up by
 * name, as DataBindingUtil looks up this class, so a build that leaves the module's bindings out
 * still compiles; there every lookup answers "not a binding layout".
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.zennolor.jp.hems.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
