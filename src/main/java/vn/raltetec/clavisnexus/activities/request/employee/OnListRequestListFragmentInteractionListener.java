package vn.raltetec.clavisnexus.activities.request.employee;

import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * Callback for interactions with an item of a request list.
 */
public interface OnListRequestListFragmentInteractionListener {
    /**
     * Called with the chosen RequestType and a Resource.ActivityUI value.
     */
    void onListFragmentInteraction(RequestType item, Resource.ActivityUI activityUI);
}
