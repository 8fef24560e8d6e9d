package vn.raltetec.clavisnexus.model;

/**
 * Represents the polishing-powder issuance record for an employee:
 * previous period values and current period data (carat loss, required carat loss,
 * and estimated issue amount).
 */
public class IssuePowderModel {
    // Carat loss from the previous issuance period
    public String PreCaratLoss;
    // Powder issued in the previous period
    public String PreIssuePowder;

    /**
     * Every value in this model is text. Parse before comparing or subtracting, because as strings
     * "10.5" sorts before "9.2".
     */
    public String getPreCaratLoss() {
        return PreCaratLoss;
    }

    public void setPreCaratLoss(String preCaratLoss) {
        PreCaratLoss = preCaratLoss;
    }

    public String getPreIssuePowder() {
        return PreIssuePowder;
    }

    public void setPreIssuePowder(String preIssuePowder) {
        PreIssuePowder = preIssuePowder;
    }

    /**
     * Fields declared after their accessors behave the same; declaration order has no effect in
     * Java.
     */
    public String getLastIssueDate() {
        return LastIssueDate;
    }

    public void setLastIssueDate(String lastIssueDate) {
        LastIssueDate = lastIssueDate;
    }

    // Date of the last powder issuance
    public String LastIssueDate;

    // Current accumulated carat loss
    public String CurrentCaratLoss;
    // Required carat loss
    public String RequiredCaratLoss;

    public String getCurrentCaratLoss() {
        return CurrentCaratLoss;
    }

    public void setCurrentCaratLoss(String currentCaratLoss) {
        CurrentCaratLoss = currentCaratLoss;
    }

    public String getRequiredCaratLoss() {
        return RequiredCaratLoss;
    }

    public void setRequiredCaratLoss(String requiredCaratLoss) {
        RequiredCaratLoss = requiredCaratLoss;
    }

    public String getEstimateIssuePower() {
        return EstimateIssuePower;
    }

    public void setEstimateIssuePower(String estimateIssuePower) {
        EstimateIssuePower = estimateIssuePower;
    }

    // Estimated powder for the next issuance
    public String EstimateIssuePower;
}
