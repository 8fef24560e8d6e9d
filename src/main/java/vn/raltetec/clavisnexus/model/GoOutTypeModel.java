package vn.raltetec.clavisnexus.model;

import androidx.annotation.NonNull;

/**
 * Represents a type of polisher go-out arrangement.
 */
public class GoOutTypeModel {

    // Unique identifier for this go-out type
    public String Id;

    // Display name of the go-out type
    public String GoOutTypeName;

    // Allowed duration in minutes for this go-out type
    public String AllowDurationMinutes;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    /**
     * Returns the allowed duration in minutes for this go-out type as a String.
     */
    public String getAllowDurationMinutes() {
        return AllowDurationMinutes;
    }

    /**
     * The duration is stored as text. Parse it before any arithmetic; Integer.parseInt throws
     * NumberFormatException on non-numeric values.
     */
    public void setAllowDurationMinutes(String allowDurationMinutes) {
        AllowDurationMinutes = allowDurationMinutes;
    }

    public String getGoOutTypeName() { return GoOutTypeName; }

    public void setGoOutTypeName(String goOutTypeName) { GoOutTypeName = goOutTypeName; }

    /**
     * Returns the go-out type display name.
     */
    @NonNull
    @Override
    public String toString() {
        // Returns null when GoOutTypeName is unset.
        return getGoOutTypeName();
    }
}
