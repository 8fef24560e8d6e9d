/*
 * Holds shared date pattern strings in java.text.SimpleDateFormat syntax and a helper that returns
 * the current moment.
 */
package vn.raltetec.clavisnexus.utilities;

import java.util.Calendar;
import java.util.Date;

public class DateFormat {
    // --- DateTime format ---
    public static final String DATE_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss"; // 2017-02-03 13:30:00
    public static final String DATE_FORMAT_VN_DDMMYYYY = "dd/MM/yyyy"; // 01/12/2015
    public static final String DATE_FORMAT_VN_EEEEDDMMYYYY = "EEEE, dd-MM-yyyy"; // Monday, 01-12-2015
    public static final String DATE_FORMAT_EN = "yyyy-MM-dd";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    /**
     * hh is the 12-hour clock and aa the AM/PM marker, so 13:30 formats as 01:30 PM, unlike HH:mm
     * which gives 13:30.
     */
    public static final String DATE_FORMAT_HH_MM_AA = "hh:mm aa";
    public static final String DATE_LAST_UPDATE_FORMAT = "ddMMM HH:mm";
    public static final String DATE_FORMAT_LONG = "yyyy-MM-dd'T'HH:mm:ss"; // 2015-12-01T02:01:32
    /**
     * The letter Z writes a numeric zone offset, so the text ends like 02:01:32.+0700 rather than
     * with milliseconds.
     */
    public static final String DATE_FORMAT_LONG2 = "yyyy-MM-dd'T'HH:mm:ss.Z";
    public static final String DATE_FORMAT_SHORT = "dd/MM/yy"; // 01/12/15
    public static final String DATE_REMINDER_FORMAT = "yyyyMMdd";
    public static final String DATE_FORMAT_VN_DDMMYYYY_HHMM = "dd-MM-yyyy HH:mm"; // 01-12-2015 13:30
    public static final String DATE_FORMAT_VN_DDMMYYYY_HHMMSS = "dd-MM-yyyy HH:mm:ss"; // 01-12-2015 13:30:00
    public static final String DATE_FORMAT_MILISECOND_AZURE = "yyyyMMddHHmmss";

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
     */
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;


    public static Date currentDate(){
        final Calendar c = Calendar.getInstance();
        return c.getTime();
    }

}
