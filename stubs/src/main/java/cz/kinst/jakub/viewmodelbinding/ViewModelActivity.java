// Stand-in for cz.kinst.jakub.viewmodelbinding.ViewModelActivity (Android-ViewModelBinding, not served by a
// registry). The base of the project's Activity hosts: binds the config's layout and view model.
package cz.kinst.jakub.viewmodelbinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * onCreate sets the content to the config's layout, keeps the view model in this activity's ViewModelStore,
 * sets it to the config's variable and drives its lifecycle.
 */
public abstract class ViewModelActivity<T extends ViewDataBinding, S extends ViewModel> extends AppCompatActivity
        implements ViewInterface<T> {

    private T binding;
    private ViewModelHolder holder;

    /** The layout, view model class and variable id of this screen. */
    public abstract ViewModelBindingConfig<S> getViewModelBindingConfig();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelBindingConfig<S> config = getViewModelBindingConfig();
        binding = DataBindingUtil.setContentView(this, config.getLayoutResource());
        binding.setLifecycleOwner(this);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getViewModel().onPause();
    }

    @Override
    protected void onDestroy() {
        S viewModel = getViewModel();
        boolean finishing = isFinishing();
        viewModel.onViewDetached(finishing);
        if (finishing) {
            viewModel.onViewModelDestroyed();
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }
}
