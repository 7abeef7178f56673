package com.selvevan.grizzly.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RefreshListBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.viewmodel.VisitorsViewModel;

/**
 * Visitors list screen with a toolbar and a swipe-to-refresh list.
 */
public class VisitorsFragment extends ToolbarFragment<RefreshListBinding, VisitorsViewModel> implements ToolbarActions {

    public static VisitorsFragment newInstance() {
        Bundle args = new Bundle();

        VisitorsFragment fragment = new VisitorsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyColorScheme() {
        z().refreshLayout.setColorSchemeColors(ContextCompat.getColor(P(),R.color.global_color_accent));
    }

    @Override
    public e.a.a.b.e_2<VisitorsViewModel> r() {
        return new e.a.a.b.e_2<>(R.layout.fragment_visitors, VisitorsViewModel.class, 30);
    }

    @Override
    public void attachViews(e.a.a.a.b_2 attacher) {
        // A null attacher is ignored, so a host without one simply skips view attachment.
        if (attacher == null) {
            return;
        }

        // The refresh layout is attached before the list.
        attacher.J(z().refreshLayout);
        attacher.J(z().list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupToolbar(z().toolbar.toolbarView, R.string.title_visitors);

        // Runs after the toolbar is set up, once the activity has been created.
        d().onVisitorSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, which needs the context from P() to be available.
        applyColorScheme();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Top padding equal to the status bar height keeps content below it.
        z().container.setPadding(0, DisplayUtils.getStatusBarHeight(P()), 0, 0);
    }
}
