/*
 * Holds one stone's record within a polisher go-out entry as public fields with matching
 * pass-through accessors, so callers can read and write either way. The fields fall into groups:
 * identifiers that tie the stone to the go-out entry, the polisher and the receipt; a check step
 * and a return step, each with a flag, a time and the employee's id and code; and creation and
 * update stamps plus a remark. Boxed Boolean and Long fields let an absent value stay null instead
 * of becoming false or zero. Only the returned flag's getter substitutes a default.
 */
package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

public class PolisherGoOutStoneModel {
    public String Id;
    public String PolisherGoOutId;
    public String PolisherId;
    public String ReceiptId;
    public String StoneId;
    public String StoneBarcode;

    /**
     * Null means no check state was stored, and getCheckedYN hands that null back unchanged, so
     * callers must test for null before unboxing.
     */
    @Nullable
    public Boolean CheckedYN;
    @Nullable
    public Long CheckedTime;
    public String CheckedEmployeeId;
    public String CheckedEmployeeCode;

    /**
     * Stored as a nullable Boolean, but read through getReturnedYN, which turns null into false.
     */
    @Nullable
    public Boolean ReturnedYN;
    @Nullable
    public Long ReturnedTime;
    public String ReturnedEmployeeId;
    public String ReturnedEmployeeCode;

    public String CreatedBy;
    @Nullable
    public Long CreatedDate;

    public String UpdatedBy;
    @Nullable
    public Long UpdatedDate;

    public String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPolisherGoOutId() {
        return PolisherGoOutId;
    }

    public void setPolisherGoOutId(String polisherGoOutId) {
        PolisherGoOutId = polisherGoOutId;
    }

    public String getPolisherId() {
        return PolisherId;
    }

    public void setPolisherId(String polisherId) {
        PolisherId = polisherId;
    }

    public String getReceiptId() {
        return ReceiptId;
    }

    public void setReceiptId(String receiptId) {
        ReceiptId = receiptId;
    }

    public String getStoneId() {
        return StoneId;
    }

    public void setStoneId(String stoneId) {
        StoneId = stoneId;
    }

    public String getStoneBarcode() {
        return StoneBarcode;
    }

    public void setStoneBarcode(String stoneBarcode) {
        StoneBarcode = stoneBarcode;
    }

    /**
     * Returns the raw field, so null is possible here, unlike getReturnedYN.
     */
    @Nullable
    public Boolean getCheckedYN() {
        return CheckedYN;
    }

    public void setCheckedYN(@Nullable Boolean checkedYN) {
        this.CheckedYN = checkedYN;
    }

    @Nullable
    public Long getCheckedTime() {
        return CheckedTime;
    }

    public void setCheckedTime(@Nullable Long checkedTime) {
        this.CheckedTime = checkedTime;
    }

    public String getCheckedEmployeeId() {
        return CheckedEmployeeId;
    }

    public void setCheckedEmployeeId(String checkedEmployeeId) {
        CheckedEmployeeId = checkedEmployeeId;
    }

    public String getCheckedEmployeeCode() {
        return CheckedEmployeeCode;
    }

    public void setCheckedEmployeeCode(String checkedEmployeeCode) {
        CheckedEmployeeCode = checkedEmployeeCode;
    }

    /**
     * Maps a null field to false, so a record with no return state reads the same as one marked
     * not returned, and the result is never null. Example: on a fresh object with nothing set,
     * this returns false while getCheckedYN returns null.
     */
    @Nullable
    public Boolean getReturnedYN() {
        return ReturnedYN == null ? false : ReturnedYN;
    }

    public void setReturnedYN(@Nullable Boolean returnedYN) {
        ReturnedYN = returnedYN;
    }

    @Nullable
    public Long getReturnedTime() {
        return ReturnedTime;
    }

    public void setReturnedTime(@Nullable Long returnedTime) {
        this.ReturnedTime = returnedTime;
    }

    public String getReturnedEmployeeId() {
        return ReturnedEmployeeId;
    }

    public void setReturnedEmployeeId(String returnedEmployeeId) {
        ReturnedEmployeeId = returnedEmployeeId;
    }

    public String getReturnedEmployeeCode() {
        return ReturnedEmployeeCode;
    }

    public void setReturnedEmployeeCode(String returnedEmployeeCode) {
        ReturnedEmployeeCode = returnedEmployeeCode;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    @Nullable
    public Long getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(@Nullable Long createdDate) {
        this.CreatedDate = createdDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    @Nullable
    public Long getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(@Nullable Long updatedDate) {
        this.UpdatedDate = updatedDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
