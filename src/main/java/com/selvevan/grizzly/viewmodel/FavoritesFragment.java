/*
 * Backs a favorites screen with two categories, FAVORITES and MY_LIST, and each category has its
 * own singleton feed (FavoritesFeed and FavoritesFeedAlt). The fragment registers as listener only
 * on the feed for the current category. It turns each EncounterUserEntity from the page callbacks
 * into a FavoriteEncounterItem in items, and it drives state, loading, refreshing and resultCount
 * for data binding. The list shown is selection, which merges items with a full-width progress
 * placeholder. Changing category clears the list, swaps the listener, replays cached encounters
 * and asks both feeds to fetch again.
 */
package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.callback.ViewAttacher;
import android.os.Build;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.adapter.FavoritesAdapter;
import com.selvevan.grizzly.binding.TabsRefreshBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.FavoritesFeed;
import com.selvevan.grizzly.encounter.FavoritesFeedAlt;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterTag;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.ShortcutHelper;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.List;

/**
 * Serves both as the item listener passed to each FavoriteEncounterItem and as the
 * EncounterListener registered on a feed, so page, error and selection callbacks all arrive here.
 */
public class FavoritesFragment extends NavigationFragment<TabsRefreshBinding> implements FavoriteEncounterItem.FavoriteEncounterListener, EncounterFeed.EncounterListener {

	public final FavoritesAdapter adapter = new FavoritesAdapter();
	/**
	 * onViewModelCreated inserts items as the first source, so a placeholder added later by
	 * setProgressVisible sits after every encounter.
	 */
	public final MergeObservableList<FavoriteEncounterTag> selection = new MergeObservableList<>();
	// encounter items and the progress placeholder use different layouts
	public final OnItemBind<FavoriteEncounterTag> itemLayouts = (itemBinding, position, item) -> {
		if (item instanceof FavoriteEncounterItem) {
			itemBinding.set(BR.itemViewModel, R.layout.item_favorites_encounter);
		} else {
			itemBinding.set(BR.itemViewModel, R.layout.placeholder_item_progress);
		}
	};
	private final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);
	/**
	 * Fires on each category change once onViewModelCreated has attached it. Listeners are swapped
	 * before setRefreshing starts fetches, so the new category's feed reports to this fragment and
	 * the old one no longer does.
	 */
	private final Observable.OnPropertyChangedCallback categoryChangedCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int propertyId) {
			// reset current items first
			items.clear();
			if (category.get() == FavoriteCategory.MY_LIST) {

				// show encounters that are already loaded
				if (FavoritesFeedAlt.getInstance().getEncounters() != null && !FavoritesFeedAlt.getInstance().getEncounters()
						.isEmpty()) {
					// Replaying the cached page through onPageLoaded shows data at once, instead
					// of the PROGRESS state that setRefreshing sets when the list is empty.
					onPageLoaded(FavoritesFeedAlt.getInstance().getEncounters(), FavoritesFeedAlt.getInstance().getTotal());
				}

				FavoritesFeed.getInstance().removeListener(FavoritesFragment.this);
				FavoritesFeedAlt.getInstance().addListener(FavoritesFragment.this);

			} else {
				// show encounters that are already loaded
				if (FavoritesFeed.getInstance().getEncounters() != null && !FavoritesFeed.getInstance().getEncounters()
						.isEmpty()) {
					onPageLoaded(FavoritesFeed.getInstance().getEncounters(), FavoritesFeed.getInstance().getTotal());
				}

				FavoritesFeedAlt.getInstance().removeListener(FavoritesFragment.this);
				FavoritesFeed.getInstance().addListener(FavoritesFragment.this);
			}

			// fetch from server
			setRefreshing(false);
		}
	};
	/**
	 * True while the progress placeholder is in selection; showFavorites reads it to choose
	 * between an error dialog and the ERROR state.
	 */
	private final ObservableBoolean loading = new ObservableBoolean(false);
	private final ObservableBoolean refreshing = new ObservableBoolean(false);
	private final ObservableInt resultCount = new ObservableInt(0);
	private final ObservableInt scrollThreshold = new ObservableInt(75);
	private final ObservableInt pageSize = new ObservableInt(8);
	private final ObservableArrayList<FavoriteEncounterTag> items = new ObservableArrayList<>();
	private final MultiActionItem placeholder = new MultiActionItem();
	/**
	 * Passed by reference to every FavoriteEncounterItem, so a value set by requestLocation
	 * reaches items that already exist.
	 */
	private final ObservableField<ViewAttacher> selectedPlace = new ObservableField<>();
	private ObservableField<FavoriteCategory> category = new ObservableField<>(FavoriteCategory.FAVORITES);

	/**
	 * Casts the fragment's view, not its activity, to ToolbarActions; a view of another type
	 * raises a ClassCastException naming its class.
	 */
	private ToolbarActions getListener() {
		try {
			return (ToolbarActions) getView();
		} catch (ClassCastException e) {
			throw new ClassCastException(getView()
					.getClass()
					.toString() + " must implement " + ToolbarActions.class.toString());
		}
	}

	/**
	 * Handles an API error. During a refreshFavorites load it removes the placeholder and shows a
	 * global error dialog, keeping the current content; otherwise the whole layout switches to
	 * ERROR. In both cases the refresh indicator stops.
	 */
	private void showFavorites() {
		if (loading.get()) {
			setProgressVisible(false);
			DialogLauncher.showGlobalErrorDialog(getActivity());
		} else {
			state.set(StatefulLayout.StatefulLayoutState.ERROR);
		}
		refreshing.set(false);
	}

	private void openPremium() {
		getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.FAVORITES));
	}

	private FavoriteEncounterItem createEncounterItem(EncounterUserEntity model) {
		return new FavoriteEncounterItem(model, this, selectedPlace, category.get());
	}

	private FavoriteEncounterItem createEncounterItemFromResult(EncounterUserEntity result) {
		return new FavoriteEncounterItem(result, this, selectedPlace, category.get());
	}

	private void publishShortcuts(List<EncounterUserEntity> encounters) {
		// Launcher shortcuts exist from API 25 (N_MR1), so older devices skip the sync.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutHelper.syncChatShortcuts(getActivity(), encounters);
		}
	}

	// adds or removes the progress placeholder at the end of the list
	private void setProgressVisible(boolean visible) {
		if (visible) {
			loading.set(true);
			// The contains checks keep at most one placeholder in the list, so repeated calls with
			// the same flag change nothing.
			if (!selection.contains(placeholder)) {
				selection.insertItem(placeholder);
			}
		} else {
			if (selection.contains(placeholder)) {
				selection.removeItem(placeholder);
			}
			loading.set(false);
		}
	}

	@Override
	public void onNoConnection() {
		state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
		refreshing.set(false);
	}

	public void selectFavoritesCategory() {
		if (category.get() != FavoriteCategory.FAVORITES) {
			category.set(FavoriteCategory.FAVORITES);
		}
	}

	public ObservableInt getResultCount() {
		return resultCount;
	}

	public RecyclerView.LayoutManager createLayoutManager() {
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		// With 3 columns, an encounter cell takes one span and the MultiActionItem placeholder
		// takes all three. Example: 4 encounters plus the placeholder lay out as positions 0-2 in
		// row one, position 3 alone in row two, and the placeholder on its own full row three.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (selection.get(position) instanceof MultiActionItem) {
					return 3;
				} else {
					return 1;
				}
			}
		});
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		return layoutManager;
	}

	public ObservableInt getPageSize() {
		return pageSize;
	}

	public ObservableBoolean getLoading() {
		return loading;
	}

	public ObservableInt getScrollThreshold() {
		return scrollThreshold;
	}

	@Override
	public void onPageAppended(List<EncounterUserEntity> results, int total) {
		// Unlike onPageLoaded, existing items are kept and the new page is appended; resultCount
		// takes the reported total, not items.size().
		resultCount.set(total);
		items.addAll(com.annimon.stream.Stream.of(results)
				.map(this::createEncounterItem)
				.toList());
		setProgressVisible(false);
		if (items.isEmpty()) {
			// The empty placeholder is made when the layout shows the EMPTY state, so the state is
			// bound first; its description is then looked up in this page, not the whole activity.
			state.set(StatefulLayout.StatefulLayoutState.EMPTY);
			getBinding().executePendingBindings();
			TextView descriptionTextView = getBinding().getRoot().findViewById(R.id.placeholder_empty_description);
			descriptionTextView.setText(category.get() == FavoriteCategory.MY_LIST ? R.string.placeholder_empty_favorites_description : R.string.placeholder_empty_other_favorites_description);
		} else {
			state.set(StatefulLayout.StatefulLayoutState.CONTENT);
		}
		refreshing.set(false);
	}

	public ObservableBoolean getRefreshing() {
		return refreshing;
	}

	public ObservableField<FavoriteCategory> getCategory() {
		return category;
	}

	public ObservableField<StatefulLayout.StatefulLayoutState> getState() {
		return state;
	}

	public void refreshFavorites() {
		// loading is set before the load starts, so an API failure during it surfaces as a dialog
		// in showFavorites rather than the ERROR state.
		setProgressVisible(true);
		if (category.get() == FavoriteCategory.MY_LIST) {
			FavoritesFeedAlt.getInstance().load();
		} else {
			FavoritesFeed.getInstance().load();
		}
	}

	public void selectMyList() {
		if (category.get() != FavoriteCategory.MY_LIST) {
			category.set(FavoriteCategory.MY_LIST);
		}
	}

	/**
	 * Both feeds fetch whatever the category is, and results reach this fragment through the feed
	 * it is registered with. When visible is false and there are no items, the layout shows
	 * PROGRESS until a page or an error arrives.
	 */
	public void setRefreshing(boolean visible) {
		refreshing.set(visible);
		if (!refreshing.get()) {
			if (items.isEmpty()) {
				state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
			}
		}
		FavoritesFeed.getInstance().fetchFavorites();
		FavoritesFeedAlt.getInstance().fetchFavorites();
	}

	@Override
	public void onEncounterSelected(EncounterUserEntity model) {
		// MY_LIST profiles open for every user; the other category requires premium, and otherwise
		// a dialog offers openPremium.
		if (category.get() == FavoriteCategory.MY_LIST) {
			AnalyticsTracker.trackMyFavoriteProfileOpened(false);
			getActivity().startActivity(UserProfileActivity.newMyListIntent(getContext(), model));
		} else {
			if (SessionManager.getInstance()
					.getStore()
					.isPremium()) {
				AnalyticsTracker.trackFavoriteMeProfileOpened(false);
				getActivity().startActivity(UserProfileActivity.newIntent(getContext(), model));
			} else {
				DialogLauncher.showPremiumRequiredDialog(getActivity(), this::openPremium);
			}
		}
	}

	public void requestLocation() {
		// The attacher from the navigation listener is first attached to the toolbar views, then
		// published to selectedPlace for the items.
		ViewAttacher place = requireNavigationListener().getAttacher();
		getListener().attachViews(place);
		selectedPlace.set(place);
	}

	@Override
	public void onError(EncounterFeed.FetchSource source) {
		// Errors from other fetch sources are ignored, so only API failures change the UI.
		if (source == EncounterFeed.FetchSource.API) {
			showFavorites();
		}
	}

	@Override
	public void onPageLoaded(List<EncounterUserEntity> results, int total) {
		resultCount.set(total);
		// Clearing first means a fetched page arriving after the cached replay in the category
		// callback replaces that replay instead of doubling it.
		items.clear();
		items.addAllWithNotify(com.annimon.stream.Stream.of(results)
				.map(this::createEncounterItemFromResult)
				.toList());
		setProgressVisible(false);
		if (items.isEmpty()) {
			state.set(StatefulLayout.StatefulLayoutState.EMPTY);
			getBinding().executePendingBindings();
			TextView descriptionTextView = getBinding().getRoot().findViewById(R.id.placeholder_empty_description);
			descriptionTextView.setText(category.get() == FavoriteCategory.MY_LIST ? R.string.placeholder_empty_favorites_description : R.string.placeholder_empty_other_favorites_description);
		} else {
			state.set(StatefulLayout.StatefulLayoutState.CONTENT);
		}
		refreshing.set(false);
		// Shortcuts are synced only from MY_LIST pages, using the raw results.
		if (category.get() == FavoriteCategory.MY_LIST) {
			publishShortcuts(results);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the fragment from both feeds, because category changes while visible may have
		// moved it to either one.
		FavoritesFeed.getInstance().removeListener(this);
		FavoritesFeedAlt.getInstance().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers only with the current category's feed; setRefreshing then shows PROGRESS if
		// the list is empty and fetches again.
		if (category.get() == FavoriteCategory.MY_LIST) {
			FavoritesFeedAlt.getInstance().addListener(this);
		} else {
			FavoritesFeed.getInstance().addListener(this);
		}
		setRefreshing(false);
	}


	@Override
	public void onViewModelCreated() {
		super.onViewModelCreated();
		// Category changes made before this point trigger no callback, and items must become the
		// first source of selection before any placeholder is inserted.
		selection.insertList(items);
		category.addOnPropertyChangedCallback(categoryChangedCallback);
	}

	@Override
	public void onViewModelDestroyed() {
		super.onViewModelDestroyed();
		FavoritesFeed.resetInstance();
		FavoritesFeedAlt.resetInstance();
	}

}
