package vn.raltetec.clavisnexus.model;

import java.io.Serializable;

/**
 * Response envelope returned by the API:
 * - {@code RetCode} — result code
 * - {@code RetMessage} — result message
 * - {@code RetStatus} — success flag
 * - {@code RetData} — response payload (any type)
 * - {@code TotalRecord} — total record count
 */
public class APIResponseModel implements Serializable {

    // RetCode — result code returned by the server
    private int RetCode;

    // RetMessage — server message
    private String RetMessage;

    // RetStatus — success flag
    private boolean RetStatus;

    // RetData — response payload; cast to the concrete type at the call site
    private Object RetData;

    // TotalRecord — total number of records
    public int TotalRecord = 0;

    public int getRetCode() { return RetCode; }
    public void setRetCode(int retCode) { RetCode = retCode; }

    public String getRetMessage() { return RetMessage; }
    public void setRetMessage(String retMessage) { RetMessage = retMessage; }

    /**
     * RetStatus is a primitive, so it reads false until set.
     */
    public boolean getRetStatus() { return RetStatus; }
    public void setRetStatus(boolean retStatus) { RetStatus = retStatus; }

    public Object getRetData() { return RetData; }
    public void setRetData(Object retData) { RetData = retData; }

    /**
     * TotalRecord is a public field that starts at 0, and code can also write it directly without
     * this setter.
     */
    public int getTotalRecord() { return TotalRecord; }
    public void setTotalRecord(int totalRecord) { TotalRecord = totalRecord; }
}
