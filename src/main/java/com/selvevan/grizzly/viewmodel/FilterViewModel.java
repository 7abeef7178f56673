/*
 * Backs the browse-filter screen: it reads the saved filter settings from the SessionManager
 * store, turns them into bindable display values, and writes the user's edits back to the store.
 * When the view attaches, it clears filters for non-premium users and then loads distance, age,
 * location, height and weight into fields and observables. Each edit handler writes the store,
 * refreshes its text and calls markChangedAndFinish. When the view detaches, the filters go to the
 * server, and analytics fire only if something changed. Most editors are premium-only; for
 * non-premium users they open the premium screen instead.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.FilterLocationPickerActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.binding.FilterBinding;
import com.selvevan.grizzly.dialogs.BodyHairDialog;
import com.selvevan.grizzly.dialogs.HandkerchiefCodeDialog;
import com.selvevan.grizzly.dialogs.LookingForDialog;
import com.selvevan.grizzly.dialogs.RelationshipStatusMultipleBottomSheet;
import com.selvevan.grizzly.dialogs.TypeDialog;
import com.selvevan.grizzly.entity.request.FilterSettingsSEntity;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.callback.ListActions;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.HeightFormatter;
import com.selvevan.grizzly.utility.LocationUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.WeightUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FilterViewModel extends BaseFragment<FilterBinding> {
    /**
     * Top slider value meaning "no distance limit": 201 in kilometres, 125 in miles. setDistance
     * and loadDistance both treat a distance equal to it as global.
     */
    private int distanceCap;

    /**
     * The fields below hold values in the unit currently shown (cm or inches, kg or pounds). The
     * store holds centimetres, grams and kilometres, and uses Integer.MIN_VALUE for unset.
     */
    private int minAge;
    private int maxAge;
    private int minHeight;
    /**
     * Each default bound is the slider end in the display unit. A min or max equal to its default
     * is saved to the store as Integer.MIN_VALUE (unset) rather than as a number.
     */
    private int defaultMinHeight;
    private int maxHeight;
    private int defaultMaxHeight;
    private int minWeight;
    private int defaultMinWeight;
    private int maxWeight;
    private int defaultMaxWeight;
    private int distance;

    /**
     * Starts true and is refreshed from the store in every onResume.
     */
    private ObservableBoolean premium = new ObservableBoolean(true);
    private ObservableField<String> distanceText = new ObservableField<>();
    private ObservableBoolean distanceSet = new ObservableBoolean();
    private ObservableField<String> ageText = new ObservableField<>();
    private ObservableBoolean metric = new ObservableBoolean(true);
    private ObservableField<String> locationText = new ObservableField<>();

    private ObservableBoolean showActive = new ObservableBoolean(false);
    private ObservableBoolean showNew = new ObservableBoolean(false);
    private ObservableBoolean showTop = new ObservableBoolean(false);
    private ObservableBoolean showVerified = new ObservableBoolean(false);

    private ObservableField<String> heightText = new ObservableField<>();
    private ObservableField<String> weightText = new ObservableField<>();

    private ObservableField<List<LookingForEnum>> lookingFor = new ObservableField<>();

    private ObservableField<List<HandkerchiefCodeEnum>> handkerchiefCodes = new ObservableField<>();

    /**
     * Set by markChangedAndFinish and read in onViewDetached to decide whether to report the
     * filter analytics event.
     */
    private boolean resultChanged = false;

    /**
     * Runs first on attach, so the load methods that follow read the already-cleared store. The
     * titles computed by getters must be notified by hand, because no observable field backs them.
     */
    private void resetIfNotPremium() {
        if (!SessionManager.getInstance().getStore().isPremium()) {
            SessionManager.getInstance().getStore().resetFilters();
            // binding ids: 3 = body hair text, 27 = type title, 22 = relationship text
            notifyPropertyChanged(BR.bodyHairTitle);
            notifyPropertyChanged(BR.typeTitle);
            notifyPropertyChanged(BR.relationshipTitle);
        }
    }

    private void updateLocationText() {
        // Double.MIN_VALUE is the unset marker for coordinates; both coordinates must be set
        // before a place name is looked up.
        if (SessionManager.getInstance().getStore().getLatitude() != Double.MIN_VALUE && SessionManager.getInstance().getStore().getLongitude() != Double.MIN_VALUE) {
            locationText.set(LocationUtils.getPlaceName(SessionManager.getInstance().getStore().getLatitude(), SessionManager.getInstance().getStore().getLongitude()));
        } else {
            locationText.set(getString(R.string.filter_device_location));
        }
    }

    /**
     * Every successful edit ends here. It records the change for the detach analytics and sets
     * RESULT_OK on the host activity so the caller can tell the filters were edited.
     */
    private void markChangedAndFinish() {
        resultChanged = true;
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * The cap must be chosen before distance is derived, because an unset stored distance becomes
     * the cap itself. The method also loads the unit flag and the age range.
     */
    private void loadDistance() {
        if (SessionManager.getInstance().getStore().isMetric()) {
            distanceCap = 201;
        } else {
            distanceCap = 125;
        }
        // Integer.MIN_VALUE marks an unset filter value; stored distance is in kilometres
        if (SessionManager.getInstance().getStore().isMetric()) {
            distance = SessionManager.getInstance().getStore().getDistance() == Integer.MIN_VALUE ? distanceCap : SessionManager.getInstance().getStore().getDistance();
        } else {
            // The stored value is in kilometres and is converted to miles here, e.g. 100 km *
            // 0.62137 = 62.137, which rounds to 62.
            distance = SessionManager.getInstance().getStore().getDistance() == Integer.MIN_VALUE ? distanceCap : Math.round(SessionManager.getInstance().getStore().getDistance() * 0.62137f);
        }
        // Covers both an unset store value and a stored value that happens to convert to the cap;
        // either one shows the global label.
        if (distance == distanceCap) {
            distanceText.set(getString(R.string.global_global));
            distanceSet.set(false);
        } else {
            distanceText.set(Integer.toString(distance));
            distanceSet.set(true);
        }
        metric.set(SessionManager.getInstance().getStore().isMetric());
        minAge = SessionManager.getInstance().getStore().getMinAge();
        // An unset max age loads as 70, which updateAgeText and setAgeRange treat as "no upper
        // limit".
        maxAge = SessionManager.getInstance().getStore().getMaxAge() == Integer.MIN_VALUE ? 70 : SessionManager.getInstance().getStore().getMaxAge();
        updateAgeText();
    }

    /**
     * Heights are stored in centimetres. In imperial mode the stored values and the 100–220 cm
     * default bounds are all converted to inches, so the min/max comparisons against the defaults
     * stay in one unit.
     */
    private void loadHeight() {
        if (SessionManager.getInstance().getStore().isMetric()) {
            defaultMaxHeight = 220;
            defaultMinHeight = 100;
            minHeight = SessionManager.getInstance().getStore().getMinHeight() != Integer.MIN_VALUE ? SessionManager.getInstance().getStore().getMinHeight() : defaultMinHeight;
            maxHeight = SessionManager.getInstance().getStore().getMaxHeight() != Integer.MIN_VALUE ? SessionManager.getInstance().getStore().getMaxHeight() : defaultMaxHeight;
        } else {
            defaultMaxHeight = HeightFormatter.toInches(220);
            defaultMinHeight = HeightFormatter.toInches(100);
            minHeight = SessionManager.getInstance().getStore().getMinHeight() != Integer.MIN_VALUE ? HeightFormatter.toInches(SessionManager.getInstance().getStore().getMinHeight()) : defaultMinHeight;
            maxHeight = SessionManager.getInstance().getStore().getMaxHeight() != Integer.MIN_VALUE ? HeightFormatter.toInches(SessionManager.getInstance().getStore().getMaxHeight()) : defaultMaxHeight;
        }
    }

    /**
     * The load calls must run before the matching update*Text calls, because the text methods read
     * the min/max and default fields those loads set.
     */
    private void loadFilterValues() {
        showActive.set(SessionManager.getInstance().getStore().isShowActive());
        showNew.set(SessionManager.getInstance().getStore().isShowNew());
        showTop.set(SessionManager.getInstance().getStore().isShowTop());
        showVerified.set(SessionManager.getInstance().getStore().isShowVerified());
        lookingFor.set(SessionManager.getInstance().getStore().getLookingFor());
        handkerchiefCodes.set(SessionManager.getInstance().getStore().getHandkerchiefCodes());
        updateLocationText();
        loadHeight();
        updateHeightText();
        loadWeight();
        updateWeightText();
    }

    /**
     * Weights are stored in grams. Metric mode shows kilograms with defaults of 46–200 kg;
     * imperial mode shows pounds, with the same defaults converted to pounds.
     */
    private void loadWeight() {
        if (SessionManager.getInstance().getStore().isMetric()) {
            defaultMaxWeight = 200;
            defaultMinWeight = 46;
            minWeight = SessionManager.getInstance().getStore().getMinWeight() != Integer.MIN_VALUE ? WeightUtils.gramsToKilograms(SessionManager.getInstance().getStore().getMinWeight()) : defaultMinWeight;
            maxWeight = SessionManager.getInstance().getStore().getMaxWeight() != Integer.MIN_VALUE ? WeightUtils.gramsToKilograms(SessionManager.getInstance().getStore().getMaxWeight()) : defaultMaxWeight;
        } else {
            defaultMaxWeight = WeightUtils.kilogramsToPounds(200);
            defaultMinWeight = WeightUtils.kilogramsToPounds(46);
            minWeight = SessionManager.getInstance().getStore().getMinWeight() != Integer.MIN_VALUE ? WeightUtils.gramsToPounds(SessionManager.getInstance().getStore().getMinWeight()) : defaultMinWeight;
            maxWeight = SessionManager.getInstance().getStore().getMaxWeight() != Integer.MIN_VALUE ? WeightUtils.gramsToPounds(SessionManager.getInstance().getStore().getMaxWeight()) : defaultMaxWeight;
        }
    }

    /**
     * The attached view must implement ListActions. If the cast fails, the exception is rethrown
     * with a message naming the view's class.
     */
    private ListActions getFilterListener() {
        try {
            return (ListActions) getView();
        } catch (ClassCastException e) {
            throw new ClassCastException(getView().getClass().toString()
                    + " must implement " + ListActions.class.toString());
        }
    }

    /**
     * In imperial mode the value is total inches: the feet part comes from HeightFormatter, and
     * the inch part is value % 12, so 70 gives 10 inches.
     */
    private String formatHeight(int value) {
        if (SessionManager.getInstance().getStore().isMetric()) {
            return String.valueOf(value);
        } else {
            return String.valueOf(HeightFormatter.toFeet(value)) + getString(R.string.global_ft) + String.valueOf(value % 12) + getString(R.string.global_in);
        }
    }

    private void updateAgeText() {
        // 70 means no upper age limit
        if (maxAge == 70) {
            ageText.set(minAge + "+");
        } else {
            ageText.set(minAge + "-" + maxAge);
        }
    }

    /**
     * Sent while the screen closes, so it goes through its own request manager: the screen's one is
     * cancelled right after, which would drop the settings.
     */
    private void sendFilterSettings() {
        Call call = ProfileApiHolder.getApi().updateFilters(new FilterSettingsSEntity());
        // A fresh RequestManager is created per call and handed to the callback as well, so this
        // request is independent of the screen's request manager.
        RequestManager settingsRequests = new RequestManager();
        settingsRequests.enqueue(call, new ApiCallback<Void>(settingsRequests) {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }

            @Override
            public void onApiError(Call call, ApiError result) {

            }
        }, "update_filter_settings");
    }

    /**
     * A bound left at its default is stored as unset, so no height limit applies. Any other bound
     * is converted back to centimetres in imperial mode.
     */
    private void saveHeight() {
        if (minHeight == defaultMinHeight) {
            SessionManager.getInstance().getStore().setMinHeight(Integer.MIN_VALUE);
        } else {
            SessionManager.getInstance().getStore().setMinHeight(SessionManager.getInstance().getStore().isMetric() ? minHeight : HeightFormatter.toCentimeters(minHeight));
        }
        if (maxHeight == defaultMaxHeight) {
            SessionManager.getInstance().getStore().setMaxHeight(Integer.MIN_VALUE);
        } else {
            SessionManager.getInstance().getStore().setMaxHeight(SessionManager.getInstance().getStore().isMetric() ? maxHeight : HeightFormatter.toCentimeters(maxHeight));
        }
    }

    /**
     * Shows "not set" when both ends are at their defaults. Otherwise it shows "min-max", or
     * "min+" when only the upper end is open; e.g. metric 160 to 220 gives "160+".
     */
    private void updateHeightText() {
        if (minHeight == defaultMinHeight && maxHeight == defaultMaxHeight) {
            heightText.set(getString(R.string.global_not_set));
        } else if (minHeight == defaultMinHeight) {
            heightText.set(formatHeight(minHeight) + "-" +
                    formatHeight(maxHeight));
        } else if (maxHeight == defaultMaxHeight) {
            heightText.set(formatHeight(minHeight) + "+");
        } else {
            heightText.set(formatHeight(minHeight) + "-" +
                    formatHeight(maxHeight));
        }
    }

    /**
     * Same pattern as saveHeight, but in grams: metric values are converted from kilograms,
     * imperial values from pounds.
     */
    private void saveWeight() {
        if (minWeight == defaultMinWeight) {
            SessionManager.getInstance().getStore().setMinWeight(Integer.MIN_VALUE);
        } else {
            int grams = WeightUtils.kilogramsToGrams(minWeight);
            SessionManager.getInstance().getStore().setMinWeight(SessionManager.getInstance().getStore().isMetric() ? grams : WeightUtils.poundsToGrams(minWeight));
        }
        if (maxWeight == defaultMaxWeight) {
            SessionManager.getInstance().getStore().setMaxWeight(Integer.MIN_VALUE);
        } else {
            int grams = WeightUtils.kilogramsToGrams(maxWeight);
            SessionManager.getInstance().getStore().setMaxWeight(SessionManager.getInstance().getStore().isMetric() ? grams : WeightUtils.poundsToGrams(maxWeight));
        }
    }

    /**
     * Same display rules as updateHeightText, with plain numbers in the current unit, e.g. metric
     * 46 to 90 gives "46-90".
     */
    private void updateWeightText() {
        if (minWeight == defaultMinWeight && maxWeight == defaultMaxWeight) {
            weightText.set(getString(R.string.global_not_set));
        } else if (minWeight == defaultMinWeight) {
            weightText.set(minWeight + "-" + maxWeight);
        } else if (maxWeight == defaultMaxWeight) {
            weightText.set(minWeight + "+");
        } else {
            weightText.set(minWeight + "-" + maxWeight);
        }
    }

    /**
     * Request code 133 is the one pickLocation passes to startActivityForResult. The store
     * presumably already holds the new location, so only the text is reloaded.
     */
    private void onLocationPicked(int requestCode, int resultCode) {
        if (requestCode == 133 && resultCode == Activity.RESULT_OK) {
            updateLocationText();
            markChangedAndFinish();
        }
    }

    /**
     * The dialog callbacks below share one pattern: a canceled dialog changes nothing; otherwise
     * the list is stored and the bound display is refreshed. Body hair, type and relationship
     * titles are computed by getters, so they need notifyPropertyChanged.
     */
    private void onBodyHairSelected(List list, boolean canceled) {
        if (!canceled) {
            SessionManager.getInstance().getStore().setBodyHair(list);
            notifyPropertyChanged(BR.bodyHairTitle);
            markChangedAndFinish();
        }
    }

    /**
     * The handkerchief codes are bound through an observable field, so it is set directly rather
     * than notified.
     */
    private void onHandkerchiefSelected(List list, boolean canceled) {
        if (!canceled) {
            SessionManager.getInstance().getStore().setHandkerchiefCodes(list);
            handkerchiefCodes.set(list);
            markChangedAndFinish();
        }
    }

    private void onLookingForSelected(List list, boolean canceled) {
        if (!canceled) {
            SessionManager.getInstance().getStore().setLookingFor(list);
            lookingFor.set(list);
            markChangedAndFinish();
        }
    }

    private void onRelationshipSelected(List list, boolean canceled) {
        if (!canceled) {
            SessionManager.getInstance().getStore().setRelationshipStatuses(list);
            notifyPropertyChanged(BR.relationshipTitle);
            markChangedAndFinish();
        }
    }

    private void onTypeSelected(List list, boolean canceled) {
        if (!canceled) {
            SessionManager.getInstance().getStore().setTypes(list);
            notifyPropertyChanged(BR.typeTitle);
            markChangedAndFinish();
        }
    }

    /**
     * Starts the premium screen, passing the enum value that tells it which feature the user tried
     * to open.
     */
    private void openPremium(PremiumOpenedEnum poe) {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), poe));
    }

    public void showWeightPremium() {
        openPremium(PremiumOpenedEnum.FILTER_WEIGHT);
    }

    /**
     * The picker methods share one gate: premium users get a dialog preloaded with the stored
     * selection, wired to the matching on*Selected handler, and everyone else is sent to the
     * premium screen.
     */
    public void pickRelationship() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            RelationshipStatusMultipleBottomSheet dialog = RelationshipStatusMultipleBottomSheet.newInstance(SessionManager.getInstance().getStore().getRelationshipStatuses());
            dialog.setCallback((list, canceled) -> {
                onRelationshipSelected(list, canceled);
            });
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dialog.getTag());
        } else {
            openPremium(PremiumOpenedEnum.FILTER_RELATIONSHIP);
        }
    }

    /**
     * Clears looking-for, height, weight, body hair, type, relationship and handkerchief filters;
     * distance, age, location and the show toggles are left as they are. loadFilterValues then
     * rebuilds the observables and texts from the cleared store.
     */
    public void resetFilters() {
        SessionManager.getInstance().getStore().setLookingFor(new ArrayList<>());
        SessionManager.getInstance().getStore().setMinHeight(Integer.MIN_VALUE);
        SessionManager.getInstance().getStore().setMaxHeight(Integer.MIN_VALUE);
        SessionManager.getInstance().getStore().setMinWeight(Integer.MIN_VALUE);
        SessionManager.getInstance().getStore().setMaxWeight(Integer.MIN_VALUE);
        SessionManager.getInstance().getStore().setBodyHair(new ArrayList<>());
        SessionManager.getInstance().getStore().setTypes(new ArrayList<>());
        SessionManager.getInstance().getStore().setRelationshipStatuses(new ArrayList<>());
        SessionManager.getInstance().getStore().setHandkerchiefCodes(new ArrayList<>());
        notifyPropertyChanged(BR.bodyHairTitle);
        notifyPropertyChanged(BR.typeTitle);
        notifyPropertyChanged(BR.relationshipTitle);
        loadFilterValues();

        // The slider widgets live in the view, so the view itself must move them back to their
        // default ends.
        getFilterListener().resetHeightFilter();
        getFilterListener().resetWeightFilter();
        markChangedAndFinish();
    }

    public void pickType() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            TypeDialog dialog = TypeDialog.newInstance(SessionManager.getInstance().getStore().getTypes(), false);
            dialog.setCallback((list, canceled) -> {
                onTypeSelected(list, canceled);
            });
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dialog.getTag());
        } else {
            openPremium(PremiumOpenedEnum.FILTER_TYPE);
        }
    }

    public ObservableField<String> getAgeText() {
        return ageText;
    }

    /**
     * Joins the localized titles with ", " and cuts the trailing separator, e.g. [A, B] builds "A,
     * B, " and returns "A, B". An empty or null list gives null.
     */
    public String getBodyHairText() {
        List<BodyHairEnum> list = SessionManager.getInstance().getStore().getBodyHair();
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (BodyHairEnum bhe : list) {
            builder.append(GrizzlyApplication.getInstance().getString(bhe.getTitleResId()));
            builder.append(", ");
        }
        return builder.replace(builder.length() - 2, builder.length(), "").toString();
    }

    public int getDistance() {
        return distance;
    }

    public ObservableField<String> getDistanceText() {
        return distanceText;
    }

    public ObservableBoolean getDistanceSet() {
        return distanceSet;
    }

    public ObservableField<List<HandkerchiefCodeEnum>> getHandkerchiefCodes() {
        return handkerchiefCodes;
    }

    /**
     * The toggle flips the stored flag and then copies the store value back into the observable,
     * so the UI always mirrors the store.
     */
    public void toggleActive() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            AnalyticsTracker.trackFilterOnline();
            SessionManager.getInstance().getStore().setShowActive(!SessionManager.getInstance().getStore().isShowActive());
            showActive.set(SessionManager.getInstance().getStore().isShowActive());
            markChangedAndFinish();
        } else {
            // set(false) alone does not notify when the value is already false. notifyChange
            // forces the binding to re-read it, so a switch the user flipped is pushed back off.
            showActive.set(false);
            showActive.notifyChange();
            openPremium(PremiumOpenedEnum.SHOW_ACTIVE);
        }
    }

    public ObservableField<String> getHeightText() {
        return heightText;
    }

    public void toggleNew() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            SessionManager.getInstance().getStore().setShowNew(!SessionManager.getInstance().getStore().isShowNew());
            showNew.set(SessionManager.getInstance().getStore().isShowNew());
            markChangedAndFinish();
        } else {
            showNew.set(false);
            showNew.notifyChange();
            openPremium(PremiumOpenedEnum.FILTER_NEW);
        }
    }

    public void toggleTop() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            SessionManager.getInstance().getStore().setShowTop(!SessionManager.getInstance().getStore().isShowTop());
            showTop.set(SessionManager.getInstance().getStore().isShowTop());
            markChangedAndFinish();
        } else {
            showTop.set(false);
            showTop.notifyChange();
            openPremium(PremiumOpenedEnum.FILTER_TOP);
        }
    }

    public ObservableField<String> getLocationText() {
        return locationText;
    }

    public void toggleVerified() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            SessionManager.getInstance().getStore().setShowVerified(!SessionManager.getInstance().getStore().isShowVerified());
            showVerified.set(SessionManager.getInstance().getStore().isShowVerified());
            markChangedAndFinish();
        } else {
            showVerified.set(false);
            showVerified.notifyChange();
            openPremium(PremiumOpenedEnum.FILTER_VERIFIED);
        }
    }

    public ObservableField<List<LookingForEnum>> getLookingFor() {
        return lookingFor;
    }

    /**
     * A max of 70 is stored as Integer.MIN_VALUE, meaning no upper age limit; the min is always
     * stored as given.
     */
    public void setAgeRange(int min, int max) {
        minAge = min;
        maxAge = max;
        updateAgeText();
        SessionManager.getInstance().getStore().setMinAge(minAge);
        SessionManager.getInstance().getStore().setMaxAge(maxAge == 70 ? Integer.MIN_VALUE : max);
        markChangedAndFinish();
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getDistanceCap() {
        return distanceCap;
    }

    /**
     * The store always receives kilometres, or Integer.MIN_VALUE at the cap. E.g. imperial 62
     * miles * 1.609344 = 99.78, which rounds to 100 km.
     */
    public void setDistance(int distance) {
        this.distance = distance;
        if (distance == distanceCap) {
            distanceText.set(getString(R.string.global_global));
            distanceSet.set(false);
            SessionManager.getInstance().getStore().setDistance(Integer.MIN_VALUE);
        } else {
            distanceText.set(Integer.toString(distance));
            distanceSet.set(true);
            if (SessionManager.getInstance().getStore().isMetric()) {
                SessionManager.getInstance().getStore().setDistance(this.distance);
            } else {
                SessionManager.getInstance().getStore().setDistance(Math.round(distance * 1.609344f));
            }
        }
        markChangedAndFinish();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getDefaultMaxHeight() {
        return defaultMaxHeight;
    }

    /**
     * For non-premium users nothing is stored: the view's height slider is reset and the premium
     * screen opens.
     */
    public void setHeightRange(int min, int max) {
        if (SessionManager.getInstance().getStore().isPremium()) {
            minHeight = min;
            maxHeight = max;
            saveHeight();
            updateHeightText();
            markChangedAndFinish();
        } else {
            getFilterListener().resetHeightFilter();
            openPremium(PremiumOpenedEnum.FILTER_HEIGHT);
        }
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getDefaultMaxWeight() {
        return defaultMaxWeight;
    }

    /**
     * Expects min and max in the current display unit (kg or pounds), matching what loadWeight put
     * into the fields.
     */
    public void setWeightRange(int min, int max) {
        if (SessionManager.getInstance().getStore().isPremium()) {
            minWeight = min;
            maxWeight = max;
            saveWeight();
            updateWeightText();
            markChangedAndFinish();
        } else {
            getFilterListener().resetWeightFilter();
            openPremium(PremiumOpenedEnum.FILTER_WEIGHT);
        }
    }

    public ObservableBoolean getUnitsMetric() {
        return metric;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getDefaultMinHeight() {
        return defaultMinHeight;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public int getDefaultMinWeight() {
        return defaultMinWeight;
    }

    public ObservableBoolean getPremium() {
        return premium;
    }

    /**
     * Same join as getBodyHairText, but uses each status's own title.
     */
    public String getRelationshipText() {
        List<RelationshipStatusEnum> list = SessionManager.getInstance().getStore().getRelationshipStatuses();
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (RelationshipStatusEnum rse : list) {
            builder.append(rse.getTitle());
            builder.append(", ");
        }
        return builder.replace(builder.length() - 2, builder.length(), "").toString();
    }

    public ObservableBoolean getShowActive() {
        return showActive;
    }

    public ObservableBoolean getShowNew() {
        return showNew;
    }

    public ObservableBoolean getShowTop() {
        return showTop;
    }

    public ObservableBoolean getShowVerified() {
        return showVerified;
    }

    public ObservableField<String> getWeightText() {
        return weightText;
    }

    /**
     * Same join as getBodyHairText, using string resources resolved through getString.
     */
    public String getTypeTitle() {
        List<TypeEnum> list = SessionManager.getInstance().getStore().getTypes();
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (TypeEnum te : list) {
            builder.append(getString(te.getTitleResId()));
            builder.append(", ");
        }
        return builder.replace(builder.length() - 2, builder.length(), "").toString();
    }

    /**
     * Picks up a premium purchase made on the premium screen when the user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        premium.set(SessionManager.getInstance().getStore().isPremium());
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        // Order matters: non-premium filters are reset before any values are read, so the loaded
        // state reflects the reset.
        super.onViewAttached(firstAttachment);
        resetIfNotPremium();
        loadDistance();
        loadFilterValues();
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        // The settings are sent on every detach, even without edits; the analytics event reports
        // the stored age range and distance only after a change.
        super.onViewDetached(finalDetachment);
        sendFilterSettings();
        if (resultChanged) {
            AnalyticsTracker.trackFilterSet(SessionManager.getInstance().getStore().getMinAge(),
                    SessionManager.getInstance().getStore().getMaxAge(), SessionManager.getInstance().getStore().getDistance());
        }
    }

    /**
     * Activity results are forwarded here from the host and handled on the UI thread, because the
     * handler updates bound observables.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> {
            onLocationPicked(requestCode, resultCode);
        });
    }

    public void pickBodyHair() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            BodyHairDialog dialog = BodyHairDialog.newInstance(SessionManager.getInstance().getStore().getBodyHair());
            dialog.setCallback((list, canceled) -> {
                onBodyHairSelected(list, canceled);
            });
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dialog.getTag());
        } else {
            openPremium(PremiumOpenedEnum.FILTER_BODY_HAIR);
        }
    }

    public void pickHandkerchiefCode() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            HandkerchiefCodeDialog dialog = HandkerchiefCodeDialog.newInstance(SessionManager.getInstance().getStore().getHandkerchiefCodes());
            dialog.setCallback((list, canceled) -> {
                onHandkerchiefSelected(list, canceled);
            });
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dialog.getTag());
        } else {
            openPremium(PremiumOpenedEnum.FILTER_HANDKERCHIEF_CODE);
        }
    }

    /**
     * Opens the location picker with request code 133, which onLocationPicked checks when the
     * result comes back.
     */
    public void pickLocation() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            getActivity().startActivityForResult(FilterLocationPickerActivity.newIntent(getActivity()), 133);
        } else {
            openPremium(PremiumOpenedEnum.LOCATION);
        }
    }

    public void pickLookingFor() {
        if (SessionManager.getInstance().getStore().isPremium()) {
            LookingForDialog dialog = LookingForDialog.newInstance(SessionManager.getInstance().getStore().getLookingFor());
            dialog.setCallback((list, canceled) -> {
                onLookingForSelected(list, canceled);
            });
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dialog.getTag());
        } else {
            openPremium(PremiumOpenedEnum.FILTER_LOOKING_FOR);
        }
    }

    /**
     * Like showWeightPremium, this opens the premium screen for a feature with no picker dialog of
     * its own.
     */
    public void showHeightPremium() {
        openPremium(PremiumOpenedEnum.FILTER_HEIGHT);
    }
}
