/*
 * Pairs a display name with a value for a status option. toString returns only the name, so
 * anything that renders an item through toString shows the name, while the value stays available
 * through getValue.
 */
package vn.raltetec.clavisnexus.model;

import androidx.annotation.NonNull;

public class RequestStatusModel {
    public String Name;
    public String Value;

    public RequestStatusModel(String name, String value) {
        Name = name;
        Value = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}
