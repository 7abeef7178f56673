/*
 * Checks the rules of the AppPreferences store held by SessionManager. Login state follows the
 * stored access token. Clearing premium drops the premium-only search filters, while distance and
 * ages stay. Enum lists stored as filters read back in the same order.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.TypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The session store's rules: logged in means a stored token; losing premium drops the premium
 * search filters but keeps distance and ages; an emptied list reads as no filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final AppPreferences store = SessionManager.getInstance().getStore();

    @Test
    public void loggedInMeansATokenIsStored() {
        // The store starts without a token here, so the first check is logged out.
        assertFalse(SessionManager.getInstance().isLoggedIn());
        store.setAccessToken("token-1");
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // clear removes the token along with the rest, which ends the login.
        store.clear();
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void losingPremiumDropsThePremiumFiltersOnly() {
        store.setPremium(true);
        store.setDistance(50);
        store.setMinAge(25);
        store.setMaxAge(45);
        store.setShowActive(true);
        store.setMinHeight(170);
        store.setLatitude(59.91);
        store.setLookingFor(Arrays.asList(LookingForEnum.LOOKING_FOR_DATES));
        store.setTypes(Collections.singletonList(TypeEnum.OTTER));

        // Only this call changes; every filter set above is then checked against it.
        store.setPremium(false);

        assertFalse(store.isPremium());
        assertFalse(store.isShowActive());
        // Integer.MIN_VALUE is what an unset minimum height reads back as.
        assertEquals(Integer.MIN_VALUE, store.getMinHeight());
        // Double.MIN_VALUE is the smallest positive double, not a negative number; the delta of 0
        // demands that exact value.
        assertEquals(Double.MIN_VALUE, store.getLatitude(), 0);
        // Dropped filter lists read back as null, not as empty lists.
        assertNull(store.getLookingFor());
        assertNull(store.getTypes());
        // Distance and both ages keep the values set before premium was lost.
        assertEquals(50, store.getDistance());
        assertEquals(25, store.getMinAge());
        assertEquals(45, store.getMaxAge());
    }

    @Test
    public void storedFilterListsReadBackAsEnums() {
        store.setTypes(Arrays.asList(TypeEnum.BEAR, TypeEnum.CUB));
        // The list comes back equal and in the same order: BEAR, then CUB.
        assertEquals(Arrays.asList(TypeEnum.BEAR, TypeEnum.CUB), store.getTypes());
    }
}
