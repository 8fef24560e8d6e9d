package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

/**
 * Represents a single stone entry within a {@link InventorySpotCheckMasterModel} session.
 */
public class InventorySpotCheckDetailModel {
    // Identifier for this check-detail line
    public String Id;
    // ID of the parent spot-check session
    public String MasterId;
    // ID of the employee who checked this stone
    public String EmployeeId;
    // ID of the stone
    public String StoneId;
    // Flag indicating whether this stone has been checked
    @Nullable
    public Boolean IsChecked;
    // Time when this stone was checked
    @Nullable
    public Long CheckedDate;
    // Barcode of the stone
    public String StoneBarCode;
    // Name of the parcel this stone belongs to
    public String ParcelName;
    // Shape of the stone
    public String Shape;
    // Step code of the stone
    public String StepCode;
    // Stone status
    public String StoneStatus;
    // Flag indicating whether the stone is a real diamond
    public Boolean IsRealDiamond;
    // Optional remark
    public String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getStoneId() {
        return StoneId;
    }

    public void setStoneId(String stoneId) {
        StoneId = stoneId;
    }

    /**
     * IsChecked has three states: true, false and null. Assigning the result to a boolean unboxes
     * it and throws NullPointerException when null.
     */
    @Nullable
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(@Nullable Boolean checked) {
        IsChecked = checked;
    }

    /**
     * CheckedDate is boxed and may be null. setChecked does not touch it, so the flag and the date
     * can disagree.
     */
    @Nullable
    public Long getCheckedDate() {
        return CheckedDate;
    }

    public void setCheckedDate(@Nullable Long checkedDate) {
        CheckedDate = checkedDate;
    }

    public String getStoneBarCode() {
        return StoneBarCode;
    }

    public void setStoneBarCode(String stoneBarCode) {
        StoneBarCode = stoneBarCode;
    }

    public String getParcelName() {
        return ParcelName;
    }

    public void setParcelName(String parcelName) {
        ParcelName = parcelName;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getStepCode() {
        return StepCode;
    }

    public void setStepCode(String stepCode) {
        StepCode = stepCode;
    }

    public String getStoneStatus() {
        return StoneStatus;
    }

    public void setStoneStatus(String stoneStatus) {
        StoneStatus = stoneStatus;
    }

    /**
     * IsRealDiamond is boxed and nothing here prevents null; unboxing a null value throws
     * NullPointerException.
     */
    public Boolean getRealDiamond() {
        return IsRealDiamond;
    }

    public void setRealDiamond(Boolean realDiamond) {
        IsRealDiamond = realDiamond;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
