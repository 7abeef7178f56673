/*
 * Runs the distance, height and weight formatters and the currency lookup against the unit setting
 * held in the session's shared preferences store. Each test first sets metric or imperial on that
 * store, and the formatters read it when called, so the expected text depends on the order in
 * which the setting and the call appear.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.billing.SkuDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The unit rules of the profile texts: metric or imperial by the account's setting, the band
 * limits of distances, feet plus the remaining inches, rounding of weights; the price symbol.
 */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    private AppPreferences store;

    @Before
    public void setUp() {
        // Pins the decimal point so that "1.5 km" and "1.24 miles" are not written with a comma on
        // a device in another locale.
        Locale.setDefault(Locale.US);
        store = SessionManager.getInstance().getStore();
        // The store belongs to the session singleton and outlives a single test, so a unit setting
        // left by an earlier test is cleared here.
        store.clear();
    }

    @Test
    public void metricDistancesShowMetersThenKilometers() {
        store.setMetricUnits(true);
        assertEquals("999 m", DistanceFormatter.formatDistance(999.4));
        // The range 1000 to 9990 m shows kilometers with up to two decimals; from 12345 m on,
        // whole kilometers are shown.
        assertEquals("1.5 km", DistanceFormatter.formatDistance(1500));
        assertEquals("9.99 km", DistanceFormatter.formatDistance(9990));
        assertEquals("12 km", DistanceFormatter.formatDistance(12345));
    }

    @Test
    public void imperialDistancesShowFeetThenMiles() {
        store.setMetricUnits(false);
        // 100 m / 0.3048 = 328.08 ft; 2000 m / 1609.344 = 1.2427 miles, so "1.24"; 20000 m gives
        // 12.43, shown as a whole "12".
        assertEquals("328 ft", DistanceFormatter.formatDistance(100));
        assertEquals("1.24 miles", DistanceFormatter.formatDistance(2000));
        assertEquals("12 miles", DistanceFormatter.formatDistance(20000));
    }

    @Test
    public void heightIsCentimetersOrFeetAndRemainingInches() {
        store.setMetricUnits(true);
        assertEquals("180 cm", HeightFormatter.formatHeight(180));
        store.setMetricUnits(false);
        // 180 cm is 70.87 in, rounded to 71 = 5 ft 11 in; 182 cm is 71.65 in, rounded to 72, which
        // carries over into "6 ft 0 in" rather than "5 ft 12 in". 71 in is 180.34 cm, so 180.
        assertEquals("5 ft 11 in", HeightFormatter.formatHeight(180));
        assertEquals("6 ft 0 in", HeightFormatter.formatHeight(182));
        assertEquals(180, HeightFormatter.toCentimeters(71));
    }

    @Test
    public void weightIsRoundedInEitherUnit() {
        int grams = WeightUtils.poundsToGrams(180);
        // 180 lb × 453.59237 g = 81646.6, rounded to 81647 g; that is 81.647 kg, shown as 82 kg,
        // and it converts back to exactly 180 lbs. 200 kg is 440.9 lb, so 441.
        assertEquals(81647, grams);
        store.setMetricUnits(true);
        assertEquals("82 kg", WeightUtils.formatWeight(grams));
        assertEquals("95 kg", WeightUtils.formatWeight(95000));
        store.setMetricUnits(false);
        assertEquals("180 lbs", WeightUtils.formatWeight(grams));
        assertEquals(441, WeightUtils.kilogramsToPounds(200));
    }

    @Test
    public void priceSymbolComesFromTheCurrencyCode() {
        assertEquals("$", CurrencyHelper.getCurrencySymbol(new SkuDetail("p", "$4.99", 4990000, "USD")));
        // A currency code that cannot be resolved gives an empty symbol rather than an exception.
        assertEquals("", CurrencyHelper.getCurrencySymbol(new SkuDetail("p", "?", 0, "XX")));
    }
}
