/*
 * Holds one warning report entry, with the code, creation time, content, type, requested result,
 * problem description and deduction amount all kept as Strings. Every getter passes its field
 * through TextUtils.isEmpty and returns "" for null or empty, so callers can display or
 * concatenate values without null checks. Setters store the value as given, so the field itself
 * may still be null.
 */
package vn.raltetec.clavisnexus.model;

import android.text.TextUtils;

public class WarningReportModel {
    public String Code;
    public String Created;
    public String Content;
    public String Type;
    public String RequestAsResult;
    public String ProblemDescription;
    public String DeductionAmount;

    public String getCode() {
        return TextUtils.isEmpty(Code) ? "" : Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCreated() {
        return TextUtils.isEmpty(Created) ? "" : Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getContent() {
        return TextUtils.isEmpty(Content) ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getType() {
        return TextUtils.isEmpty(Type) ? "" : Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRequestAsResult() {
        return TextUtils.isEmpty(RequestAsResult) ? "" : RequestAsResult;
    }

    public void setRequestAsResult(String requestAsResult) {
        RequestAsResult = requestAsResult;
    }

    public String getProblemDescription() {
        return TextUtils.isEmpty(ProblemDescription) ? "" : ProblemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        ProblemDescription = problemDescription;
    }

    /**
     * The amount stays text. An empty result means no amount was stored, and the caller must parse
     * it before using it as a number.
     */
    public String getDeductionAmount() {
        return TextUtils.isEmpty(DeductionAmount) ? "" : DeductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        DeductionAmount = deductionAmount;
    }
}
