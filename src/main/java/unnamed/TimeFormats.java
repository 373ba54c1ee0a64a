/*
 * Turns millisecond values into clock, date and range strings, and computes day-relative
 * timestamps. The duration helpers use plain arithmetic. The date formatters and calendar helpers
 * use the default locale and time zone. nextHalfHourSlot rounds up to the next half hour and
 * clamps the result into a daily window given as offsets from midnight.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeFormats {
    /**
     * Takes milliseconds. Dividing by 60000 gives the whole minutes, so 5400000 gives 90
     * and "01:30". Hours are not capped at 24.
     */
    public static String formatDuration(int duration) {
        long totalMinutes = duration / 60000;
        long minutes = totalMinutes % 60;
        long hours = totalMinutes / 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Both values are read as durations, not clock times. For example, start 5400000 and end
     * 9000000 give "01:30-02:30", and hours past 24 are not wrapped.
     */
    public static String formatTimeRange(long start, long end) {
        long startTotalMinutes = start / 60000;
        int startMinutes = (int) (startTotalMinutes % 60);
        int startHours = (int) (startTotalMinutes / 60);

        long totalMinutes = end / 60000;
        int minutes = (int) (totalMinutes % 60);
        int hours = (int) (totalMinutes / 60);

        return String.format("%02d:%02d-%02d:%02d", startHours, startMinutes, hours, minutes);
    }

    public static String formatDate(long date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    public static String formatDateTime(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(date);
    }

    public static String formatDateTimeRange(long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        String result = format.format(start);
        result += "-";
        // The end uses a time-only pattern, so a range that crosses midnight shows a single date.
        format = new SimpleDateFormat("HH:mm");
        result += format.format(end);
        return result;
    }

    // 获取今天0点的时间戳
    public static long todayStartMillis() {
        Calendar c = new GregorianCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    public static long nextHalfHourSlot(long currentTime, long startTimeOffset, long endTimeOffset) {
        Date date = new Date(currentTime);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // 将当前时间对齐半小时之后的时间
        int minutes = calendar.get(Calendar.MINUTE);
        // The minute is always moved forward: 10:17 becomes 10:30, and 10:30 gives remainder 0 and
        // delta 30, so it becomes 11:00.
        int remainder = minutes % 30;
        int delta = 30 - remainder;
        calendar.add(Calendar.MINUTE, delta);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long slotTime = calendar.getTime().getTime();

        // 算出当天的零点时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Milliseconds are already zero from the slot step above.
        long startTime = calendar.getTime().getTime();

        // 计算这一天的开始和结束时间
        long startRange = startTime + startTimeOffset;
        long endRange = startTime + endTimeOffset;

        // 当前在开始时间前，返回开始时间
        if (startRange > slotTime) {
            return startRange;
        }

        // 当前在结束时间内，返回本次时间
        if (endRange > slotTime) {
            return slotTime;
        }

        // 当前在第二天，返回第二天的开始时间
        return startRange + 24 * 60 * 60 * 1000;
    }


}
