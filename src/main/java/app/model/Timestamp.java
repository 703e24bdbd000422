/*
 * Splits an ISO-style date-time string into year, month, day, hour, minute and second, kept as
 * text with no numeric checks, and carries them between Android components as a Parcelable. Only
 * the hour and minute are exposed through getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Timestamp implements Parcelable {

    private String year;

    private String month;

    private String day;

    private String hour;

    private String minute;

    private String second = "00";

    /**
     * Expects the date and time joined by "T". The date part splits on "-" into year, month and
     * day. The time part drops "Z" and splits on ":", so "14:30:15Z" gives 14, 30 and 15. Input
     * without "T", or with fewer than three parts on either side, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Timestamp parse(String string) {
        String[] spl = string.split("T");

        String date = spl[0];
        String time = spl[1];

        String[] splDate = date.split("-");
        String[] splTime = time.replace("Z", "").split(":");

        return new Timestamp(splDate[0], splDate[1], splDate[2], splTime[0], splTime[1], splTime[2]);
    }

    /**
     * Reads the six fields in the same order writeToParcel writes them.
     */
    protected Timestamp(Parcel in) {
        year = in.readString();
        month = in.readString();
        day = in.readString();
        hour = in.readString();
        minute = in.readString();
        second = in.readString();
    }

    private Timestamp(String year, String month, String day, String hour, String minute, String second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static final Creator<Timestamp> CREATOR = new Creator<Timestamp>() {
        @Override
        public Timestamp createFromParcel(Parcel in) {
            return new Timestamp(in);
        }

        @Override
        public Timestamp[] newArray(int size) {
            return new Timestamp[size];
        }
    };

    public String getHour() {
        return hour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMinute() {
        return minute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(month);
        dest.writeString(day);
        dest.writeString(hour);
        dest.writeString(minute);
        dest.writeString(second);
    }
}
