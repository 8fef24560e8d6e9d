/*
 * One-method callback that hands a chosen InventorySpotCheckMasterModel to its implementer.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import vn.raltetec.clavisnexus.model.InventorySpotCheckMasterModel;

public interface SpotCheckInteractionListener {
    void OnItemSelected(InventorySpotCheckMasterModel model);
}
