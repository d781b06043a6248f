/*
 * Registers the app's own layout mapper so DataBindingUtil can resolve this app's binding layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (normally generated): merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalsarix.resturant.food.DataBinderMapperImpl());
    }
}
