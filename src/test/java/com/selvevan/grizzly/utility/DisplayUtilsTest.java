/*
 * Checks that a birthday not yet reached in the end year is not counted.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Age in whole years: a birthday not yet reached this year does not count.
 */
public class DisplayUtilsTest {

    @Test
    public void yearsBetweenCountsOnlyReachedBirthdays() {
        Calendar born = new GregorianCalendar(2000, Calendar.JUNE, 15);
        assertEquals(19, DisplayUtils.yearsBetween(born, new GregorianCalendar(2020, Calendar.JUNE, 14)));
        assertEquals(20, DisplayUtils.yearsBetween(born, new GregorianCalendar(2020, Calendar.JUNE, 15)));
        // 30 March 2020 is before the 15 June birthday, so it gives 19, the same as 14 June.
        assertEquals(19, DisplayUtils.yearsBetween(born, new GregorianCalendar(2020, Calendar.MARCH, 30)));
    }
}
