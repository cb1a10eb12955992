/*
 * Checks small shared rules. These cover dates converted between Calendar, database seconds and
 * text, day counts and ranges, and ordinal suffixes. They also cover sign-up field checks,
 * handicap scaled by slope, and sorting offers by distance from a point with location-less clubs
 * last.
 */
package com.pelvovik.golfHubber.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void dateTimeUtils_convertsDatabaseSecondsAndCountsDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, Calendar.MARCH, 12, 14, 30, 0);
        long seconds = DateTimeUtils.getTimeFirebaseFormat(calendar);
        // Database time is whole seconds: milliseconds divided by 1000, with the remainder
        // dropped.
        assertEquals(calendar.getTimeInMillis() / 1000, seconds);
        assertEquals("12 Mar 2020, 14:30", DateTimeUtils.displayTournamentDate(seconds, true));

        // Offer expiry: today to validTill, both "yyyy-MM-dd", across a month end.
        assertEquals(10, DateTimeUtils.calculateLeftDays("2020-02-25", "2020-03-06"));
        // Offer filter labels "dd-MM-yyyy": a "to" before "from" is negative.
        assertEquals(-1, DateTimeUtils.calculateDays("02-03-2020", "01-03-2020"));
        // The range includes the whole "to" day.
        assertTrue(DateTimeUtils.checkDateRange("12-03-2020", "12-03-2020", seconds));
        // A range of the two following days leaves out a time on the day before it.
        assertFalse(DateTimeUtils.checkDateRange("13-03-2020", "14-03-2020", seconds));

        // 21 takes "st", but 12 takes "th" like the other teens.
        assertEquals("st", DateTimeUtils.getDayNumberSuffix(21));
        assertEquals("th", DateTimeUtils.getDayNumberSuffix(12));
    }

    @Test
    public void formValidationUtils_checksSignUpFields() {
        // A multi-part domain passes, while one with no dot after the "@" fails.
        assertTrue(FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, "jo.smith@club.co.uk"));
        assertFalse(FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, "jo.smith@club"));
        // The minimum password length is six: six characters pass and five fail.
        assertTrue(FormValidationUtils.isValid(FormValidationUtils.FormType.PASSWORD, "123456"));
        assertFalse(FormValidationUtils.isValid(FormValidationUtils.FormType.PASSWORD, "12345"));
        assertFalse(FormValidationUtils.isValid(FormValidationUtils.FormType.USERNAME, "jo"));
        assertTrue(FormValidationUtils.isValid(FormValidationUtils.FormType.FULLNAME, "Joe"));
    }

    @Test
    public void calculateSlopRating_scalesHandicapBySlopeOver113() {
        // Handicap × slope / 113: 10 × 135 / 113 = 11.946, within 0.01 of 11.95; with no slope the
        // handicap stays 10.
        assertEquals(11.95, DataManager.getInstance().calculateSlopRating(135, 10), 0.01);
        assertEquals(10.0, DataManager.getInstance().calculateSlopRating(null, 10), 0.0001);
    }

    @Test
    public void sortPlaces_putsNearestClubFirstAndClubsWithoutLocationLast() {
        Gson gson = new Gson();
        // Gson builds each offer from just a club location; the third club has no location at all.
        Offer edinburgh = gson.fromJson("{\"club\":{\"location\":{\"lat\":55.95,\"lon\":-3.19}}}", Offer.class);
        Offer oxford = gson.fromJson("{\"club\":{\"location\":{\"lat\":51.75,\"lon\":-1.26}}}", Offer.class);
        Offer noLocation = gson.fromJson("{\"club\":{}}", Offer.class);
        Offer richmond = gson.fromJson("{\"club\":{\"location\":{\"lat\":51.46,\"lon\":-0.30}}}", Offer.class);
        List<Offer> offers = new ArrayList<>(Arrays.asList(edinburgh, noLocation, oxford, richmond));

        // From central London.
        Collections.sort(offers, new SortPlaces(new LatLng(51.51, -0.13)));

        // Nearest first from the given point: the first club lies about 0.2 degrees away, the next
        // about 1.1 and the third about 4.4, and the club without a location comes last.
        assertSame(richmond, offers.get(0));
        assertSame(oxford, offers.get(1));
        assertSame(edinburgh, offers.get(2));
        assertSame(noLocation, offers.get(3));
    }
}
