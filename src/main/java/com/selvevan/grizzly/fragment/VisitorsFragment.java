/*
 * Screen listing visitors with pull-to-refresh and a toolbar, backed by VisitorsViewModel and the
 * fragment_visitors layout. Once the activity is created it sets the toolbar title and calls the
 * view model's onVisitorSelected. attachViews registers the refresh layout and the list with a
 * host-supplied ViewAttacher. The container is padded below the status bar, and the refresh colors
 * are applied again on each resume.
 */
package com.selvevan.grizzly.fragment;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.callback.ViewAttacher;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RefreshListBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.viewmodel.VisitorsViewModel;

public class VisitorsFragment extends ToolbarFragment<RefreshListBinding, VisitorsViewModel> implements ToolbarActions {

    /**
     * The arguments bundle is always empty; the screen takes no parameters.
     */
    public static VisitorsFragment newInstance() {
        Bundle args = new Bundle();

        VisitorsFragment fragment = new VisitorsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The spinner uses the accent color from the attached activity, which must not be null here.
     */
    private void applyColorScheme() {
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.global_color_accent));
    }

    @Override
    public cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig<VisitorsViewModel> getViewModelBindingConfig() {
        return new cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig<>(R.layout.fragment_visitors, VisitorsViewModel.class, BR.viewModel);
    }

    @Override
    public void attachViews(ViewAttacher attacher) {
        // A null attacher leaves the views unregistered.
        if (attacher == null) {
            return;
        }

        // The refresh layout is registered before the list.
        attacher.attach(getBinding().refreshLayout);
        attacher.attach(getBinding().list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is set up only after the activity exists, with the title_visitors string.
        setupToolbar(getBinding().toolbar.toolbar, R.string.title_visitors);

        getViewModel().onVisitorSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, which needs the context from getActivity() to be available.
        applyColorScheme();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top padding equals the status bar height, so the content starts below it.
        getBinding().container.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
    }
}
