// Stand-in for androidx.databinding.DataBinderMapperImpl, the registry class the data-binding runtime
// generates for an app (not served by a registry). The app's mapper is loaded by name so that the
// stand-in compiles without the app.
package androidx.databinding;

/** The mapper DataBindingUtil asks: the app's com.selvevan.grizzly.DataBinderMapperImpl and its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.selvevan.grizzly.DataBinderMapperImpl");
    }
}
