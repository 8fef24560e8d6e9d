/*
 * Carries one stone's production receipt line, with every value kept as a String, including the
 * weights, the bonus and the issue time. Nothing is parsed or validated here, so formatting
 * arrives as the caller supplied it and a missing value stays null. Accessors are plain
 * pass-throughs with no defaults and no derived values.
 */
package vn.raltetec.clavisnexus.model;

public class ProductionReceiptModel {
    public String StoneBarcode;
    public String StepCode;
    public String Shape;
    public String Clarity;
    /**
     * Held as text rather than as a number, so any arithmetic or comparison on a weight requires
     * the caller to parse it and handle a null or malformed value.
     */
    public String ExpectedWeight;
    public String UnitBonus;
    public String WeightIssue;
    public String WeightQueue;
    public String RemarkAtCenter;
    public String RemarkOnReceipt;
    public String Characteristic;
    /**
     * No time type or format is applied, so any ordering done on this field as it stands is by
     * text, not by instant.
     */
    public String IssueTime;

    public String getStoneBarcode() {
        return StoneBarcode;
    }

    public void setStoneBarcode(String stoneBarcode) {
        StoneBarcode = stoneBarcode;
    }

    public String getStepCode() {
        return StepCode;
    }

    public void setStepCode(String stepCode) {
        StepCode = stepCode;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getClarity() {
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getExpectedWeight() {
        return ExpectedWeight;
    }

    public void setExpectedWeight(String expectedWeight) {
        ExpectedWeight = expectedWeight;
    }

    public String getUnitBonus() {
        return UnitBonus;
    }

    public void setUnitBonus(String unitBonus) {
        UnitBonus = unitBonus;
    }

    public String getWeightIssue() {
        return WeightIssue;
    }

    public void setWeightIssue(String weightIssue) {
        WeightIssue = weightIssue;
    }

    public String getWeightQueue() {
        return WeightQueue;
    }

    public void setWeightQueue(String weightQueue) {
        WeightQueue = weightQueue;
    }

    public String getRemarkAtCenter() {
        return RemarkAtCenter;
    }

    public void setRemarkAtCenter(String remarkAtCenter) {
        RemarkAtCenter = remarkAtCenter;
    }

    public String getRemarkOnReceipt() {
        return RemarkOnReceipt;
    }

    public void setRemarkOnReceipt(String remarkOnReceipt) {
        RemarkOnReceipt = remarkOnReceipt;
    }

    public String getCharacteristic() {
        return Characteristic;
    }

    public void setCharacteristic(String characteristic) {
        Characteristic = characteristic;
    }

    public String getIssueTime() {
        return IssueTime;
    }

    public void setIssueTime(String issueTime) {
        IssueTime = issueTime;
    }
}
