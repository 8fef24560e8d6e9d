package vn.raltetec.clavisnexus.model;

/**
 * Represents the master record for a spot-check inventory session.
 * Individual stones are represented by {@link InventorySpotCheckDetailModel} records.
 */
public class InventorySpotCheckMasterModel {
    // Unique identifier for this spot-check session
    public String Id;
    // ID of the employee conducting this spot-check session
    public String EmployeeId;
    // Date of this session
    public long CheckedDate;
    // Count of how many stones have been checked in this session
    public Integer NumberChecked;
    // Total number of stones
    public Integer TotalStone;
    // Flag indicating whether the session has been finished
    public Boolean IsComplete;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * CheckedDate is a primitive, so it reads 0 when unset.
     */
    public long getCheckedDate() {
        return CheckedDate;
    }

    public void setCheckedDate(long checkedDate) {
        CheckedDate = checkedDate;
    }

    /**
     * NumberChecked and TotalStone are boxed and may be null. Nothing here keeps NumberChecked at
     * or below TotalStone; for example, 12 checked of 40 gives 30% progress.
     */
    public Integer getNumberChecked() {
        return NumberChecked;
    }

    public void setNumberChecked(Integer numberChecked) {
        NumberChecked = numberChecked;
    }

    public Integer getTotalStone() {
        return TotalStone;
    }

    public void setTotalStone(Integer totalStone) {
        TotalStone = totalStone;
    }

    /**
     * IsComplete is boxed, so null is distinct from false, and unboxing it throws
     * NullPointerException.
     */
    public Boolean getComplete() {
        return IsComplete;
    }

    public void setComplete(Boolean complete) {
        IsComplete = complete;
    }
}
