// Part of the cz.kinst.jakub.viewmodelbinding stand-in (Android-ViewModelBinding, not served by a registry):
// keeps a screen's view model in the host's androidx ViewModelStore, so it survives configuration changes.
package cz.kinst.jakub.viewmodelbinding;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelHolder extends androidx.lifecycle.ViewModel {

    ViewModel<?> viewModel;
    boolean created;

    /** The view model kept for this host, made with its no-argument constructor the first time. */
    @SuppressWarnings("unchecked")
    static <S extends ViewModel<?>> ViewModelHolder of(ViewModelStoreOwner owner, Class<S> viewModelClass) {
        ViewModelHolder holder = new ViewModelProvider(owner).get(ViewModelHolder.class);
        if (holder.viewModel == null) {
            try {
                holder.viewModel = viewModelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create view model " + viewModelClass.getName(), e);
            }
        }
        return holder;
    }
}
