/*
 * Switches the bottom bar's tabs by showing one fragment and hiding the others, so each page keeps
 * its state across switches. The chosen tab is recorded in currentNavigation for saved state and
 * for getCurrentNavigation. The first tab comes from saved state, otherwise from the launch
 * Intent, and a later Intent with a navigation extra switches tabs again. The activity also binds
 * the Play billing service and hands it to the view model once connected.
 */
package com.selvevan.grizzly.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BottomBarBinding;
import com.selvevan.grizzly.callback.MainNavigationHost;
import com.selvevan.grizzly.callback.ViewAttacher;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.fragment.ConversationsFragment;
import com.selvevan.grizzly.fragment.FavoritesTabFragment;
import com.selvevan.grizzly.fragment.GridFragment;
import com.selvevan.grizzly.fragment.MyProfileFragment;
import com.selvevan.grizzly.fragment.VisitorsFragment;
import com.selvevan.grizzly.viewmodel.HomeViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen of a signed-in user: a bottom bar over five tabs (visitors, favorites, the nearby grid,
 * conversations, the own profile), each a fragment in R.id.fl_content that is kept while another tab shows.
 * Its view model (HomeViewModel) keeps the badges, registers for notifications and submits owned purchases
 * once the Play billing service is bound.
 */
public class MainActivity extends BaseViewModelActivity<BottomBarBinding, HomeViewModel> implements MainNavigationHost {

    private static final String EXTRA_NAVIGATION = "navigation";
    private static final String STATE_NAVIGATION = "navigation";

    /**
     * Null until the bottom bar's first selection reaches showTab; onSaveInstanceState skips
     * saving while it is null.
     */
    private MainNavigationEnum currentNavigation;
    /**
     * Non-null only between a successful connection and a disconnect.
     */
    private IInAppBillingService billingService;

    /** The lists a tab attaches: the bottom bar gives way while one scrolls down and comes back on the way up. */
    private final ViewAttacher attacher = view -> {
        // Only RecyclerViews get the listener; any other view passed in is left untouched.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    View bar = getBinding().bottomBar;
                    // dy is the vertical scroll since the last call. A positive dy means the
                    // content moves up, so the bar slides down by its own height out of sight; a
                    // negative dy brings it back; 0 leaves it where it is.
                    if (dy > 0) {
                        bar.setTranslationY(bar.getHeight());
                    } else if (dy < 0) {
                        bar.setTranslationY(0);
                    }
                }
            });
        }
    };

    private final ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives null for a null binder, hence the check before loading purchases.
            billingService = IInAppBillingService.Stub.asInterface(service);
            if (billingService != null) {
                getViewModel().loadPurchases(billingService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /** Opens the main screen on the given tab. */
    public static Intent newIntent(Context context, MainNavigationEnum navigation) {
        // The enum travels as its toString text and is read back with
        // MainNavigationEnum.fromString.
        return createIntent(context).putExtra(EXTRA_NAVIGATION, navigation.toString());
    }

    @Override
    public ViewModelBindingConfig<HomeViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_main, HomeViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before selectTab below, so that selection can be handled by showTab.
        getBinding().bottomBar.setOnTabSelectListener(tabId -> showTab(MainNavigationEnum.fromTabId(tabId)));
        // Saved state wins over the launch extra, so a recreated screen returns to the last tab
        // shown; either source may give null, which fromString then receives.
        String navigation = savedInstanceState != null
                ? savedInstanceState.getString(STATE_NAVIGATION)
                : getIntent().getStringExtra(EXTRA_NAVIGATION);
        getBinding().bottomBar.selectTab(MainNavigationEnum.fromString(navigation).getTabId());

        // Android requires an explicit Intent for bindService, hence the action plus package;
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billing.setPackage("com.android.vending");
        bindService(billing, billingConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads; only an Intent that carries the
        // navigation extra changes the tab.
        setIntent(intent);
        if (intent.hasExtra(EXTRA_NAVIGATION)) {
            getBinding().bottomBar.selectTab(MainNavigationEnum.fromString(intent.getStringExtra(EXTRA_NAVIGATION)).getTabId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentNavigation != null) {
            outState.putString(STATE_NAVIGATION, currentNavigation.toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (billingService != null) {
            unbindService(billingConnection);
        }
        super.onDestroy();
    }

    /** Shows the tab's page (made on first use), hiding the others; the visitors page resets the new-visitor badge. */
    private void showTab(MainNavigationEnum navigation) {
        currentNavigation = navigation;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Pages are looked up by the tab's toString used as fragment tag, so a page built earlier,
        // including one the FragmentManager restored after recreation, is reused rather than added
        // twice. Example: the first switch from GRID to FAVORITES adds the favorites page and
        // hides the grid page; tabs never opened have no page and are skipped.
        for (MainNavigationEnum tab : MainNavigationEnum.values()) {
            Fragment page = fragmentManager.findFragmentByTag(tab.toString());
            if (tab == navigation) {
                if (page == null) {
                    transaction.add(R.id.fl_content, createPage(tab), tab.toString());
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        // commitNow applies the changes at once, so the page is in place before refreshVisitors
        // runs and before the next switch looks up tags.
        transaction.commitNow();
        if (navigation == MainNavigationEnum.VISITORS) {
            getViewModel().refreshVisitors();
        }
    }

    /**
     * Builds a fresh page for a tab; GRID and any value not listed get the grid page.
     */
    private Fragment createPage(MainNavigationEnum navigation) {
        switch (navigation) {
            case VISITORS:
                return VisitorsFragment.newInstance();
            case FAVORITES:
                return FavoritesTabFragment.newInstance();
            case CONVERSATIONS:
                return ConversationsFragment.newInstance();
            case MY_PROFILE:
                return MyProfileFragment.newInstance();
            case GRID:
            default:
                return GridFragment.newInstance();
        }
    }

    @Override
    public MainNavigationEnum getCurrentNavigation() {
        return currentNavigation;
    }

    @Override
    public ViewAttacher getAttacher() {
        // Every page gets this one shared attacher, so each attached list drives the same bottom
        // bar.
        return attacher;
    }
}
