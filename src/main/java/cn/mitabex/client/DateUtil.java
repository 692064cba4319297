/*
 * Date helper whose minutesBetween returns the signed number of whole minutes from date1 to date2.
 * It counts by stepping a Calendar forward one minute at a time, so the running time grows with
 * the span. The static Decimal constants are built by multiplying one another, starting from an
 * hour in milliseconds.
 */
package cn.mitabex.client;

import java.util.Calendar;
import java.util.Date;

import unnamed.Decimal;

public final class DateUtil {
    private static final Decimal dayMillis;
    private static final Decimal weekMillis;
    private static final Decimal monthMillis;
    private static final Decimal yearMillis;

    static {
        dayMillis = new Decimal(3600000L).multiply(new Decimal(240015L, -4L));
        weekMillis = dayMillis.times(7L);
        monthMillis = dayMillis.multiply(new Decimal(3043675L, -5L));
        yearMillis = weekMillis.multiply(new Decimal(522L, -1L));
    }

    /**
     * 计算两个时间之间相差的分钟数，时间差可能为负数。
     * 
     * @param date1 起始时间
     * @param date2 结束时间
     * @return 分钟数
     */
    public static int minutesBetween(Date date1, Date date2) {
        Calendar d1 = Calendar.getInstance();
        d1.setTime(date1);
        Calendar d2 = Calendar.getInstance();
        d2.setTime(date2);
        boolean swapped = false;
        Date firstDate = date1;
        Date secondDate = date2;
        if (d1.after(d2)) { // d1 在 d2 之后时交换
            firstDate = date2;
            secondDate = date1;
            swapped = true;
        }

        Calendar c1 = Calendar.getInstance();
        c1.setTime(firstDate);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(secondDate);

        // Starting two minutes early with result -1 offsets the loop's extra steps. For equal
        // dates the loop counts 1, so 0 is returned; for date2 = date1 + 5 min it counts 6, so 5
        // is returned; for a gap of 90 s it counts 2, so 1 is returned because partial minutes are
        // dropped.
        c1.set(Calendar.MINUTE, c1.get(Calendar.MINUTE) - 2);
        int result = -1;
        while (true) {
            c1.set(Calendar.MINUTE, c1.get(Calendar.MINUTE) + 1);// 当前时间上增加一分钟
            if (c1.after(c2))
                break;
            result++;
        }

        // When the dates were swapped the count is negated, so date1 being 5 minutes after date2
        // yields 1 - 6 = -5.
        if (swapped) {
            return 1 - result;
        } else {
            return result - 1;
        }
    }
}
