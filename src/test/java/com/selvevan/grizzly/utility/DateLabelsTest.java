/*
 * Checks the date and time labels of DateHelper, TimeLabels and NotificationScheduleFormatter
 * under a US locale and the 24-hour setting. Relative day labels are traced from dates a set time
 * before now. The tests also cover the "Now" cutoff, the UTC ISO form, hour labels under both
 * clock settings, weekday names, and the quiet-hours summary for several sets of days.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;

import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.enums.DayOfWeekEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Date and time labels: today / yesterday / weekday / date by age, "now" within a minute, the
 * ISO form the backend uses, hours in the device's 12/24-hour form, and the quiet-hours summary.
 */
@RunWith(RobolectricTestRunner.class)
public class DateLabelsTest {

    /**
     * MINUTE is 60,000 ms and DAY is 86,400,000 ms.
     */
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private Context context;

    @Before
    public void setUp() {
        // A US default locale makes the expected English names and the "MMM d, yyyy" pattern below
        // match what the code produces.
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
        // Each test starts in the 24-hour form; one test switches it to 12-hour.
        ShadowSettings.set24HourTimeFormat(true);
        // Robolectric's framework clock starts at a fixed time; DateHelper also reads the JDK's.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    /**
     * Counts back from the JDK clock, which setUp has matched to the framework clock.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    @Test
    public void dayLabelFollowsTheDateAge() {
        // ago(0) is now, so the label is Today.
        assertEquals("Today", DateHelper.formatRelativeDay(context, ago(0)));
        // Yesterday is made by going back one calendar day, so the label does not depend on the
        // hour the test runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("Yesterday", DateHelper.formatRelativeDay(context, yesterday.getTime()));
        // Three days back gives the full weekday name, as the "EEEE" pattern produces.
        Date threeDays = ago(3 * DAY);
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(threeDays), DateHelper.formatRelativeDay(context, threeDays));
        // Six days less a minute is still labelled by weekday, while six days and a minute switch
        // to the full date, so the boundary lies near six days.
        Date almostSix = ago(6 * DAY - MINUTE);
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(almostSix), DateHelper.formatRelativeDay(context, almostSix));
        Date six = ago(6 * DAY + MINUTE);
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(six), DateHelper.formatRelativeDay(context, six));
        // A null date gives an empty label rather than throwing.
        assertEquals("", DateHelper.formatRelativeDay(context, null));
    }

    @Test
    public void timeIsNowWithinAMinuteElseHoursAndMinutes() {
        // 30 seconds ago is within the minute, so the label is Now.
        assertEquals("Now", DateHelper.formatTimeOrNow(context, ago(30_000)));
        Date twoMinutes = ago(2 * MINUTE);
        // Two minutes ago gives hours and minutes in the "HH:mm" form, matching the 24-hour
        // setting.
        assertEquals(new SimpleDateFormat("HH:mm").format(twoMinutes), DateHelper.formatTimeOrNow(context, twoMinutes));
    }

    @Test
    public void isoDatesAreUtcAndRoundTrip() {
        // One day plus 3 h, 4 min and 5 s is 97,445,000 ms after the epoch, which formats in UTC
        // as 1970-01-02T03:04:05Z.
        assertEquals("1970-01-02T03:04:05Z", DateHelper.formatIso8601(new Date(DAY + 3 * 3_600_000L + 4 * MINUTE + 5_000)));
        assertEquals(new Date(DAY), DateHelper.parseIso8601("1970-01-02T00:00:00Z"));
        // Only whole seconds parse; a fractional-second form gives null rather than throwing.
        assertNull(DateHelper.parseIso8601("1970-01-02T00:00:00.000Z"));
        assertNull(DateHelper.parseIso8601(null));
    }

    @Test
    public void hoursFollowTheDeviceClockSettingAndWeekdaysStartOnSunday() {
        // Under the 24-hour setting, hour 22 is "22"; after switching to 12-hour it becomes "10
        // PM".
        assertEquals("22", TimeLabels.formatHour(22));
        ShadowSettings.set24HourTimeFormat(false);
        assertEquals("10 PM", TimeLabels.formatHour(22));
        assertEquals("Sun", TimeLabels.getShortWeekdayName(DayOfWeekEnum.SUNDAY));
        assertEquals("Mon", TimeLabels.getShortWeekdayName(DayOfWeekEnum.MONDAY));
        // The weekday initial is one letter, so Saturday gives "S".
        assertEquals("S", TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.SATURDAY));
    }

    /**
     * Every summary uses quiet hours from 22 to 7, so only the set of days changes between cases.
     */
    private String schedule(EnumSet<DayOfWeekEnum> days) {
        NotificationScheduleEntity entity = new NotificationScheduleEntity();
        entity.setFromInHours(22);
        entity.setToInHours(7);
        entity.setDays(days);
        return NotificationScheduleFormatter.formatSchedule(context, entity);
    }

    @Test
    public void quietHoursSummaryNamesTheDays() {
        EnumSet<DayOfWeekEnum> weekdays = EnumSet.range(DayOfWeekEnum.MONDAY, DayOfWeekEnum.FRIDAY);
        // All seven days add no suffix; Monday to Friday and Saturday plus Sunday get named
        // groups.
        assertEquals("22 – 7", schedule(EnumSet.allOf(DayOfWeekEnum.class)));
        assertEquals("22 – 7 (weekdays)", schedule(weekdays));
        assertEquals("22 – 7 (weekend)", schedule(EnumSet.of(DayOfWeekEnum.SATURDAY, DayOfWeekEnum.SUNDAY)));
        // When one or two days are missing the summary lists the exceptions; Sun comes before Wed
        // even though Wednesday was named first, so the order is the week's, starting on Sunday.
        assertEquals("22 – 7 (except Wed)", schedule(EnumSet.complementOf(EnumSet.of(DayOfWeekEnum.WEDNESDAY))));
        assertEquals("22 – 7 (except Sun, Wed)", schedule(EnumSet.complementOf(EnumSet.of(DayOfWeekEnum.WEDNESDAY, DayOfWeekEnum.SUNDAY))));
        // Other sets list their days in week order, whatever order they were given in.
        assertEquals("22 – 7 (Mon, Wed)", schedule(EnumSet.of(DayOfWeekEnum.WEDNESDAY, DayOfWeekEnum.MONDAY)));
        // An empty set of days reads "Not set", even though the hours are filled in.
        assertEquals("Not set", schedule(EnumSet.noneOf(DayOfWeekEnum.class)));
    }
}
