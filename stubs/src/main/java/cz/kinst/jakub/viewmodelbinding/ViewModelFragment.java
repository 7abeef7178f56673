// Stand-in for cz.kinst.jakub.viewmodelbinding.ViewModelFragment (Android-ViewModelBinding, not served by a
// registry). The base of the project's Fragment hosts: binds the config's layout and view model.
package cz.kinst.jakub.viewmodelbinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * onCreateView inflates the config's layout, keeps the view model in this fragment's ViewModelStore, sets it
 * to the config's variable and drives its lifecycle.
 */
public abstract class ViewModelFragment<T extends ViewDataBinding, S extends ViewModel> extends Fragment
        implements ViewInterface<T> {

    private T binding;
    private ViewModelHolder holder;

    /** The layout, view model class and variable id of this screen. */
    public abstract ViewModelBindingConfig<S> getViewModelBindingConfig();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelBindingConfig<S> config = getViewModelBindingConfig();
        binding = DataBindingUtil.inflate(inflater, config.getLayoutResource(), container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        S viewModel = getViewModel();
        viewModel.bindView(this);
        if (!binding.setVariable(config.getViewModelVariableName(), viewModel)) {
            throw new IllegalArgumentException("Variable with id " + config.getViewModelVariableName()
                    + " is not found in the layout of " + getClass().getName());
        }
        boolean first = !holder.created;
        if (first) {
            holder.created = true;
            viewModel.onViewModelCreated();
        }
        viewModel.onViewAttached(first);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().onPause();
    }

    @Override
    public void onDestroyView() {
        getViewModel().onViewDetached(getActivity() != null && getActivity().isFinishing());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        boolean finishing = getActivity() != null && getActivity().isFinishing();
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        if (holder != null && holder.created && (finishing || (isRemoving() && !changingConfigurations))) {
            holder.created = false;
            getViewModel().onViewModelDestroyed();
        }
        super.onDestroy();
    }

    /** This screen's view model (the same instance across configuration changes). */
    @SuppressWarnings("unchecked")
    public S getViewModel() {
        if (holder == null) {
            holder = ViewModelHolder.of(this, getViewModelBindingConfig().getViewModelClass());
        }
        return (S) holder.viewModel;
    }

    @Override
    public T getBinding() {
        return binding;
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }
}
