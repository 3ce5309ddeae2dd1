/*
 * Holds two string lists and turns them into JSON with Gson, placing them under the keys set on
 * the fields.
 */
package app.composite.payload;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPayload {

    // The JSON keys stay "a" and "b"
    @SerializedName("a")
    private List<String> first;
    @SerializedName("b")
    private List<String> second;

    public ListPayload(List<String> first, List<String> second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a new Gson with default settings on each call, so a null list is left out of the
     * output instead of being written as null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
