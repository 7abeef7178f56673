// Stand-in for cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig (Android-ViewModelBinding, not served
// by a registry).
package cz.kinst.jakub.viewmodelbinding;

/** A screen's layout, its view model class and the binding variable id the view model is set to. */
public class ViewModelBindingConfig<T extends ViewModel> {

    private final int layoutResource;
    private final Class<T> viewModelClass;
    private final int viewModelVariableName;

    public ViewModelBindingConfig(int layoutResource, Class<T> viewModelClass, int viewModelVariableName) {
        this.layoutResource = layoutResource;
        this.viewModelClass = viewModelClass;
        this.viewModelVariableName = viewModelVariableName;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public Class<T> getViewModelClass() {
        return viewModelClass;
    }

    public int getViewModelVariableName() {
        return viewModelVariableName;
    }
}
