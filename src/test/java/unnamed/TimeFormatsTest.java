/*
 * Checks the text TimeFormats gives for durations and time ranges, and its choice of the next
 * half-hour slot inside a daily window; times of day are built from todayStartMillis so they share
 * the code's notion of today.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeFormatsTest {

    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Starts from todayStartMillis and sets only hour and minute, so seconds and milliseconds stay
     * as that start left them.
     */
    private static long today(int hour, int minute) {
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(TimeFormats.todayStartMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void formatsDurationsAndRanges() {
        // 5400000 ms is 90 minutes, expected as 01:30.
        assertEquals("01:30", TimeFormats.formatDuration(5400000));
        // 25 hours is 90,000,000 ms, within int range, and is expected as 25:00, so the hours do
        // not wrap at a day.
        assertEquals("25:00", TimeFormats.formatDuration((int) (25 * HOUR)));
        assertEquals("09:00-10:30", TimeFormats.formatTimeRange(9 * HOUR, 21 * HOUR / 2));
        // The end is expected as HH:mm only, after the start's full date-time.
        assertEquals(TimeFormats.formatDateTime(today(8, 5)) + "-09:30",
                TimeFormats.formatDateTimeRange(today(8, 5), today(9, 30)));
    }

    @Test
    public void nextHalfHourSlotRoundsUpAndStaysInTheDaysRange() {
        // The window, 08:00 to 22:00, is given in ms after midnight.
        long start = 8 * HOUR;
        long end = 22 * HOUR;
        // within the range: minute 10 rounds up to 30, minute 30 moves a whole slot
        assertEquals(today(10, 30), TimeFormats.nextHalfHourSlot(today(10, 10), start, end));
        assertEquals(today(11, 0), TimeFormats.nextHalfHourSlot(today(10, 30), start, end));
        // the seconds are dropped
        assertEquals(today(10, 30), TimeFormats.nextHalfHourSlot(today(10, 10) + 45000, start, end));
        // before the range: its start
        assertEquals(today(8, 0), TimeFormats.nextHalfHourSlot(today(6, 10), start, end));
        // past the range: the next day's start
        assertEquals(today(8, 0) + 24 * HOUR, TimeFormats.nextHalfHourSlot(today(22, 40), start, end));
    }
}
