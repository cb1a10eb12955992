/*
 * Checks handicap rules: halves round away from zero (18.5 to 19, -2.5 to -3), display rounds to a
 * whole number, "+2.4" parses as -2.4, and decimal display keeps the sign.
 */
package com.pelvovik.golfHubber.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HandicapUtilsTest {

    @Test
    public void roundsHalvesAwayFromZeroAndReadsPlusHandicapsAsNegative() {
        assertEquals(19, HandicapUtils.getRoundOfHandi(18.5));
        assertEquals(-3, HandicapUtils.getRoundOfHandi(-2.5));
        assertEquals("-3", HandicapUtils.display(-2.5));
        assertEquals("12", HandicapUtils.display(12.4));
        assertEquals(-2.4, HandicapUtils.valueOf("+2.4"), 0.0001);
        assertEquals("-2.4", HandicapUtils.displayDecimalHandi(-2.4));
    }
}
