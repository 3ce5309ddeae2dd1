/*
 * Holds a date as an int year plus zero-padded two-digit month and day strings, and turns it into
 * a log file path or a dashed display string.
 */
package app.logupload.date;

import commonutils.storage.AppPaths;

import java.util.Calendar;
import java.util.Date;

public class DateEntity {
    private int year;
    private String month;
    private String day;

    public static DateEntity today() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DateEntity dateEntity = new DateEntity();
        dateEntity.setDay(day < 10 ? "0" + day : String.valueOf(day));
        dateEntity.setYear(year);
        // Calendar.MONTH is zero-based, so January comes back as 0 and becomes "01" after this
        // increment and padding.
        month = month + 1;
        dateEntity.setMonth(month < 10 ? "0" + month : String.valueOf(month));
        return dateEntity;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getLogFilePath() {
        // Padding keeps the name fixed-width as mast_YYYYMMDD.xlog, appended straight to the log
        // dir with no separator added here; if the setters were never called, month and day print
        // as "null".
        return AppPaths.getLogDir() + "mast_" + year + month + day + ".xlog";
    }

    public String getDisplayDate() {
        return year + "-" + month + "-" + day;
    }
}
