package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

/**
 * Represents a single overtime (OT) request entry.
 */
public class OTEmployee {
    // Unique identifier for this OT request
    public Integer Id;
    // Code of the employee who submitted the OT request
    public String EmployeeCode;
    // Full name of the employee who submitted the OT request
    public String EmployeeName;
    // Name of the department the employee belongs to
    public String DepartmentName;
    // Start of the OT period
    public long FromTime;
    // End of the OT period
    public long ToTime;
    // Duration of the requested OT
    public double Duration;
    // String value indicating whether the request has been approved
    public String IsApproved;
    // String value indicating whether the request has been cancelled
    public String IsCancel;
    // Type of OT request
    public Integer RequestType;
    // Employee's stated reason for the OT request
    public String Reason;
    // Time when the request was created
    @Nullable
    public long CreatedDate;
    // User who created the request
    public String Creator;
    // Time when the request was last updated
    @Nullable
    public long UpdatedDate;
    // User who last updated the request
    public String Updater;
    // Time when the request was approved or rejected
    @Nullable
    public long ApprovedDate;
    // User who approved or rejected the request
    public String Approver;
    // Approval status string
    public String Status;

    /** Returns the OT request ID as a long primitive (auto-unboxed from Integer). */
    public long getId() {
        // Unboxes Id and widens it to long. A null Id throws NullPointerException here, even
        // though setId accepts null.
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public long getFromTime() {
        return FromTime;
    }

    public void setFromTime(long fromTime) {
        FromTime = fromTime;
    }

    public long getToTime() {
        return ToTime;
    }

    public void setToTime(long toTime) {
        ToTime = toTime;
    }

    /**
     * Duration is a double and is not derived from FromTime and ToTime here; setting the times
     * leaves it unchanged.
     */
    public double getDuration() {
        return Duration;
    }

    public void setDuration(double duration) {
        Duration = duration;
    }

    /**
     * IsApproved and IsCancel are strings, not booleans as in AbsentEmployee. Compare them as
     * text, and expect null when unset.
     */
    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }

    public String getIsCancel() {
        return IsCancel;
    }

    public void setIsCancel(String isCancel) {
        IsCancel = isCancel;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * RequestType is boxed and may be null; unboxing it to int throws NullPointerException.
     */
    public Integer getRequestType() {
        return RequestType;
    }

    public void setRequestType(Integer requestType) {
        RequestType = requestType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * CreatedDate, UpdatedDate and ApprovedDate are primitives, so they read 0 rather than null
     * when unset.
     */
    public long getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(long createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public long getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getUpdater() {
        return Updater;
    }

    public void setUpdater(String updater) {
        Updater = updater;
    }

    public long getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(long approvedDate) {
        ApprovedDate = approvedDate;
    }

    public String getApprover() {
        return Approver;
    }

    public void setApprover(String approver) {
        Approver = approver;
    }
}
