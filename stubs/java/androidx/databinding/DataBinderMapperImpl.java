// Stand-in for androidx.databinding.DataBinderMapperImpl, which the Android Gradle plugin's
// data-binding step generates (DataBindingUtil creates it in its static initialiser). No layout of
// the app is a <layout> data-binding layout, so the merged mapper has no module mappers to add:
// DataBindingUtil.inflate then finds no generated binding and returns null.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
