/*
 * Checks that minutesBetween gives the second time minus the first, in minutes: 10:00 to 11:30
 * gives 90, the reverse gives -90, and equal times give 0.
 */
package cn.mitabex.client;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {
    @Test
    public void minutesBetweenIsSignedByOrder() {
        // Date's constructor takes the year minus 1900 and a month counted from 0.
        Date ten = new Date(2026 - 1900, 11, 15, 10, 0), halfPastEleven = new Date(2026 - 1900, 11, 15, 11, 30);
        assertEquals(90, DateUtil.minutesBetween(ten, halfPastEleven));
        assertEquals(-90, DateUtil.minutesBetween(halfPastEleven, ten));
        assertEquals(0, DateUtil.minutesBetween(ten, ten));
    }
}
