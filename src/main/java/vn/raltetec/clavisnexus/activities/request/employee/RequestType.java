package vn.raltetec.clavisnexus.activities.request.employee;

import androidx.annotation.NonNull;

import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * One entry of the request type list: its shown name and the form screen it opens.
 */
public class RequestType {
    public String Name;
    public Resource.ActivityUI ActivityUI;

    public RequestType(String name, Resource.ActivityUI activityUI) {
        Name = name;
        ActivityUI = activityUI;
    }

    public String getName() {
        return Name;
    }

    public Resource.ActivityUI getActivityUI() {
        return ActivityUI;
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}
