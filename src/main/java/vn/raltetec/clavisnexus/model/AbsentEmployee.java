package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Represents an employee absence (leave) request entry.
 */
public class AbsentEmployee {
    // Unique identifier for the absence request
    public int Id;
    // Code of the employee who submitted the absence request
    public String EmployeeCode;
    // Full name of the employee
    public String EmployeeName;
    // Name of the department the employee belongs to
    public String DepartmentName;
    // Start of the absence period
    public long FromTime;
    // End of the absence period
    public long ToTime;
    // Name of the absence type
    public String LeaveDayName;
    // Approval flag; may be null
    @Nullable
    public Boolean IsApproved;
    // Approval status string
    public String Status;
    // Flag indicating whether this request has been cancelled
    public boolean IsCancel;
    // Flag indicating whether the absence is paid leave
    public boolean IsPaid;
    // Type of absence request
    public int RequestType;
    // Employee's stated reason for the absence
    public String Reason;
    // Supporting documents attached to the absence request
    public List<AttachmentModel> ProofAttachments;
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

    public int getId() { return Id; }

    public void setId(int id) { Id = id; }

    public String getEmployeeCode() { return EmployeeCode; }

    public void setEmployeeCode(String employeeCode) { EmployeeCode = employeeCode; }

    public String getEmployeeName() { return EmployeeName; }

    public void setEmployeeName(String employeeName) { EmployeeName = employeeName; }

    public String getDepartmentName() { return DepartmentName; }

    public void setDepartmentName(String departmentName) { DepartmentName = departmentName; }

    public long getFromTime() { return FromTime; }

    public void setFromTime(long fromTime) { FromTime = fromTime; }

    /**
     * Nothing here checks that ToTime is not earlier than FromTime.
     */
    public long getToTime() { return ToTime; }

    public void setToTime(long toTime) { ToTime = toTime; }

    public String getLeaveDayName() { return LeaveDayName; }

    public void setLeaveDayName(String leaveDayName) { LeaveDayName = leaveDayName; }

    /**
     * Returns the boxed flag, which may be null. Using it directly in a boolean condition unboxes
     * it and throws NullPointerException when null, so treat null as a third state apart from true
     * and false.
     */
    public Boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(Boolean approved) { IsApproved = approved; }

    public boolean isCancel() {
        return IsCancel;
    }

    public void setCancel(boolean cancel) {
        IsCancel = cancel;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean paid) {
        IsPaid = paid;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public int getRequestType() {
        return RequestType;
    }

    public void setRequestType(int requestType) {
        RequestType = requestType;
    }

    /**
     * Status is free text kept apart from IsApproved and IsCancel; setting one never changes the
     * others.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it affect this
     * object.
     */
    public List<AttachmentModel> getProofAttachments() {
        return ProofAttachments;
    }

    public void setProofAttachments(List<AttachmentModel> proofAttachments) {
        ProofAttachments = proofAttachments;
    }

    /**
     * CreatedDate is a primitive long, so it reads 0 rather than null when never set; the same
     * holds for UpdatedDate and ApprovedDate.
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
