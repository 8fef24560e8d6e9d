package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

/**
 * Represents a single polisher go-out entry: go-out type, employee info, stone counts,
 * timing and a note.
 */
public class PolisherGoOutModel {

    // Unique identifier for this go-out record
    public String Id;

    // The employee's ID
    public String EmployeeId;

    // The employee's code
    public String EmployeeCode;

    // Full display name of the employee
    public String EmployeeName;

    // Start time of the go-out
    public long FromDate;

    // The ID of the go-out type
    public String GoOutType;

    // Display name of the go-out type
    public String GoOutTypeName;

    // Number of received stones
    public Integer ReceiveStones;

    // Total number of stones
    public Integer TotalStones;

    // Duration of the go-out
    public Integer DurationTime;

    // Over-duration value
    public Integer OverDuration;

    // The employee's notes for this go-out
    public String Note;

    // The creation timestamp
    public long CreatedDate;

    // The last updated timestamp
    @Nullable
    public Long UpdatedDate;

    // End time of the go-out
    @Nullable
    public Long ToDate;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getEmployeeId() { return EmployeeId; }

    public void setEmployeeId(String employeeId) { EmployeeId = employeeId; }

    public String getEmployeeCode() { return EmployeeCode; }

    public void setEmployeeCode(String employeeCode) { EmployeeCode = employeeCode; }

    public String getEmployeeName() { return EmployeeName; }

    public void setEmployeeName(String employeeName) { EmployeeName = employeeName; }

    public long getFromDate() { return FromDate; }

    public void setFromDate(long fromDate) { FromDate = fromDate; }

    /**
     * ReceiveStones and TotalStones are boxed and may be null; nothing here keeps ReceiveStones at
     * or below TotalStones.
     */
    public Integer getReceiveStones() { return ReceiveStones; }

    public void setReceiveStones(Integer receiveStones) { ReceiveStones = receiveStones; }

    public Integer getTotalStones() { return TotalStones; }

    public void setTotalStones(Integer totalStones) { TotalStones = totalStones; }

    /**
     * GoOutType holds an ID, and GoOutTypeName is a separate copy of the display name; changing
     * one never updates the other.
     */
    public String getGoOutType() { return GoOutType; }

    public void setGoOutType(String goOutType) { GoOutType = goOutType; }

    public String getGoOutTypeName() { return GoOutTypeName; }

    public void setGoOutTypeName(String goOutTypeName) { GoOutTypeName = goOutTypeName; }

    /**
     * DurationTime and OverDuration are boxed and may be null, and neither is computed from
     * FromDate and ToDate here.
     */
    public Integer getDurationTime() { return DurationTime; }

    public void setDurationTime(Integer durationTime) { DurationTime = durationTime; }

    public Integer getOverDuration() { return OverDuration; }

    public void setOverDuration(Integer overDuration) { OverDuration = overDuration; }

    /**
     * ToDate is boxed and may be null; unboxing it into a long throws NullPointerException.
     * FromDate and CreatedDate are primitives and read 0 when unset.
     */
    @Nullable
    public Long getToDate() { return ToDate; }

    public void setToDate(@Nullable Long toDate) { ToDate = toDate; }

    public String getNote() { return Note; }

    public void setNote(String note) { Note = note; }

    public long getCreatedDate() { return CreatedDate; }

    public void setCreatedDate(long createdDate) { CreatedDate = createdDate; }

    /**
     * UpdatedDate follows the same nullable rule as ToDate.
     */
    @Nullable
    public Long getUpdatedDate() { return UpdatedDate; }

    public void setUpdatedDate(@Nullable Long updatedDate) { UpdatedDate = updatedDate; }
}
