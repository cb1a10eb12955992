package com.pelvovik.golfHubber.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times as the app stores and shows them. Database times ("Firebase format") are epoch
 * seconds. Offer dates (validFrom, validTill, eventDate) are "yyyy-MM-dd" strings, the offer
 * filter labels are "dd-MM-yyyy", and tee times are ISO local times "yyyy-MM-dd'T'HH:mm:ss" (a
 * saved booking has a space in place of the 'T'). Everything is shown in the device's time zone.
 */
public class DateTimeUtils {

    private static final String OFFER_DATE = "yyyy-MM-dd";
    private static final String FILTER_DATE = "dd-MM-yyyy";
    private static final String TEE_TIME = "yyyy-MM-dd HH:mm:ss";

    // region current time

    public static long getCurrentTimeFirebaseFormat() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTimeFirebaseFormatNew() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTimeFirebaseFormat(Calendar calendar) {
        return calendar.getTimeInMillis() / 1000;
    }

    public static String getTodayDateOnlyM() {
        return format(OFFER_DATE, new Date());
    }

    // endregion

    // region database seconds to text

    /**
     * Posts, messages and notifications: how long ago, e.g. "5 minutes ago", "Yesterday".
     * Accepts a number or a numeric string.
     */
    public static String displayDefaultDate(Object date) {
        long millis = toLong(date) * 1000;
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * "12 Mar 2020", or "12 Mar 2020, 14:30" with the time.
     */
    public static String displayTournamentDate(Long date, boolean withTime) {
        return formatSeconds(withTime ? "dd MMM yyyy, HH:mm" : "dd MMM yyyy", date);
    }

    /**
     * "Thu, 12 Mar 2020, 14:30".
     */
    public static String displayTournamentDateWithDay(Long date) {
        return formatSeconds("EEE, dd MMM yyyy, HH:mm", date);
    }

    public static String displayTournamentDateWithDayNew(Long date) {
        return formatSeconds("EEE, dd MMM yyyy, HH:mm", date);
    }

    /**
     * The date part alone, "Thu, 12 Mar 2020".
     */
    public static String displayTournamentDateWithDayMulti(Long date) {
        return formatSeconds("EEE, dd MMM yyyy", date);
    }

    /**
     * The time part alone, "14:30".
     */
    public static String displayTournamentDateWithDayMultiTime(Long date) {
        return formatSeconds("HH:mm", date);
    }

    /**
     * "Thursday, 12 March 2020, 14:30".
     */
    public static String displayTournamentFullDate(Long date) {
        return formatSeconds("EEEE, dd MMMM yyyy, HH:mm", date);
    }

    /**
     * Time left until the start, e.g. "Starts in 2 days 3 hours", "Starts in 45 minutes", or
     * "Started" once it has begun.
     */
    public static String displayTimeToStartTournament(Context context, Long startDate) {
        long left = startDate - getCurrentTimeFirebaseFormat();
        if (left <= 0) {
            return "Started";
        }
        long days = TimeUnit.SECONDS.toDays(left);
        long hours = TimeUnit.SECONDS.toHours(left) % 24;
        long minutes = TimeUnit.SECONDS.toMinutes(left) % 60;
        StringBuilder text = new StringBuilder("Starts in ");
        if (days > 0) {
            text.append(plural(days, "day"));
            if (hours > 0) {
                text.append(" ").append(plural(hours, "hour"));
            }
        } else if (hours > 0) {
            text.append(plural(hours, "hour"));
            if (minutes > 0) {
                text.append(" ").append(plural(minutes, "minute"));
            }
        } else {
            text.append(plural(Math.max(1, minutes), "minute"));
        }
        return text.toString();
    }

    public static String displayTimeToStartTournamentNew(Context context, Long startDate) {
        return displayTimeToStartTournament(context, startDate);
    }

    /**
     * "12 Mar", for a notification about a tournament's start. Accepts a number or a numeric
     * string.
     */
    public static String displayShortDate(Object date) {
        return formatSeconds("dd MMM", toLong(date));
    }

    public static String getDdMmmYyyy(long date) {
        return formatSeconds("dd MMM yyyy", date);
    }

    public static String getDdMmmmYyyyFromLong(Long date) {
        return formatSeconds("dd MMMM yyyy", date);
    }

    public static String gethhmmFromLong(Long date) {
        return formatSeconds("HH:mm", date);
    }

    /**
     * Tee time of a team, "10:30 AM".
     */
    public static String getHhmmssAmPm(long date) {
        return formatSeconds("hh:mm a", date);
    }

    /**
     * Start time of the team's round (date is the team's TournamentTeams date), as getHhmmssAmPm
     * gives it.
     */
    public static String getNewDateFromat(long date, Object team) {
        return getHhmmssAmPm(date);
    }

    public static String getDateFormatSlope(long date) {
        return formatSeconds("dd MMM yyyy", date);
    }

    /**
     * Order date, "12 Mar 2020". Accepts a number or a numeric string.
     */
    public static String getDateFromat(Object date) {
        return formatSeconds("dd MMM yyyy", toLong(date));
    }

    public static Date getStartTournamentDate(long date) {
        return new Date(date * 1000);
    }

    // endregion

    // region milliseconds to text

    public static String getHhmmss(long millis) {
        return format("HH:mm:ss", new Date(millis));
    }

    /**
     * Tee time search date, "12-Mar-2020".
     */
    public static String getddMMMyyyy(long millis) {
        return format("dd-MMM-yyyy", new Date(millis));
    }

    public static String getEEEEddMMMyyyy(long millis) {
        return format("EEEE, dd MMM yyyy", new Date(millis));
    }

    public static String displayDateEventFilter(long millis) {
        return format("dd MMM yyyy", new Date(millis));
    }

    // endregion

    // region strings

    public static String getDdMmmmYyyyFromDate(String date) {
        return format("dd MMMM yyyy", parse(OFFER_DATE, date));
    }

    /**
     * Event date "2020-03-12" as "Thursday, 12 March 2020".
     */
    public static String getStringToDayDateMonthYear(String date) {
        return format("EEEE, dd MMMM yyyy", parse(OFFER_DATE, date));
    }

    /**
     * Event date at local midnight.
     */
    public static Date dateStringEventDate(String date) {
        return parse(OFFER_DATE, date);
    }

    public static long dateToLongNewFormat(String date) {
        Date parsed = parse(OFFER_DATE, date);
        return parsed == null ? 0 : parsed.getTime();
    }

    /**
     * Booking tee time as "12/03/2020 10:30".
     */
    public static String getStringToddMMyyyyhhmm(String teeTime) {
        return format("dd/MM/yyyy HH:mm", parseTeeTime(teeTime));
    }

    /**
     * Time of day of a tee time, "10:30".
     */
    public static String hhmmM(String teeTime) {
        return format("HH:mm", parseTeeTime(teeTime));
    }

    /**
     * True once the tee time has passed (the current time is past it).
     */
    public static boolean isCurrentBeforeDate(String teeTime) {
        Date date = parseTeeTime(teeTime);
        return date != null && date.before(new Date());
    }

    /**
     * Whether the time of day of a tee time lies in [start, end]; start and end are "HH:mm" or
     * "hh:mm a".
     */
    public static boolean isTimeLiesBetween(String teeTime, String start, String end) {
        Date date = parseTeeTime(teeTime);
        Integer startMinutes = minutesOfDay(start);
        Integer endMinutes = minutesOfDay(end);
        if (date == null || startMinutes == null || endMinutes == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return minutes >= startMinutes && minutes <= endMinutes;
    }

    /**
     * Tee time in milliseconds, the start of its calendar event.
     */
    public static long dateTolong(String teeTime) {
        Date date = parseTeeTime(teeTime);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The end of the tee time's day (23:59:59) in milliseconds, the end of its calendar event.
     */
    public static long dateTolongEndDate(String teeTime) {
        Date date = parseTeeTime(teeTime);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // endregion

    // region day counts

    /**
     * Days from one filter date to another ("dd-MM-yyyy"), negative when "to" is earlier.
     */
    public static long calculateDays(String fromDate, String toDate) {
        return daysBetween(parse(FILTER_DATE, fromDate), parse(FILTER_DATE, toDate));
    }

    /**
     * Days from one offer date to another ("yyyy-MM-dd"), e.g. from today to validTill.
     */
    public static long calculateLeftDays(String fromDate, String toDate) {
        return daysBetween(parse(OFFER_DATE, fromDate), parse(OFFER_DATE, toDate));
    }

    /**
     * Whether a database time falls on or between two filter dates ("dd-MM-yyyy"), both days
     * included. An unreadable "to" date sets no upper limit.
     */
    public static boolean checkDateRange(String fromDate, String toDate, long date) {
        Date from = parse(FILTER_DATE, fromDate);
        Date to = parse(FILTER_DATE, toDate);
        long millis = date * 1000;
        if (from != null && millis < from.getTime()) {
            return false;
        }
        if (to != null) {
            Calendar end = Calendar.getInstance();
            end.setTime(to);
            end.add(Calendar.DAY_OF_MONTH, 1);
            return millis < end.getTimeInMillis();
        }
        return true;
    }

    /**
     * "st", "nd", "rd" or "th" for a number: 1st, 2nd, 3rd, 4th, 11th, 12th, 13th, 21st.
     */
    public static String getDayNumberSuffix(int day) {
        if (day % 100 >= 11 && day % 100 <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    // endregion

    // region helpers

    private static long daysBetween(Date from, Date to) {
        if (from == null || to == null) {
            throw new IllegalArgumentException("unreadable date");
        }
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        // Whole calendar days; the noon anchors keep a daylight saving change from shifting the
        // count.
        start.set(Calendar.HOUR_OF_DAY, 12);
        end.set(Calendar.HOUR_OF_DAY, 12);
        return Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Integer minutesOfDay(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : new String[]{"hh:mm a", "HH:mm"}) {
            Date date = parse(pattern, time.trim());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            }
        }
        return null;
    }

    private static Date parseTeeTime(String teeTime) {
        if (teeTime == null) {
            return null;
        }
        String text = teeTime.trim().replace('T', ' ');
        if (text.length() == 16) {
            text = text + ":00";
        }
        return parse(TEE_TIME, text.length() > 19 ? text.substring(0, 19) : text);
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(String.valueOf(value).trim());
    }

    private static String formatSeconds(String pattern, long seconds) {
        return format(pattern, new Date(seconds * 1000));
    }

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }

    // endregion
}
