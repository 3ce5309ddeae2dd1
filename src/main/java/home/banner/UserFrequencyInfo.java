/*
 * Gson-mapped holder for a user's type and frequency, read from the JSON keys userType and
 * frequency. When a key is absent, userType stays "0" and frequency stays 0.
 */
package home.banner;

import com.google.gson.annotations.SerializedName;

public class UserFrequencyInfo {
    @SerializedName("userType")
    private String userType = "0";

    @SerializedName("frequency")
    private int frequency;

    public int getFrequency() {
        return frequency;
    }

    public String getUserType() {
        return userType;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
