/*
 * Groups three lists of employee entries into one request: absences, remote-working days and
 * overtime. Absence and remote working share the AbsentEmployee entry type, while overtime uses
 * OTEmployee. Nothing here initialises the lists, so any of them may be null.
 */
package vn.raltetec.clavisnexus.model;

import java.util.List;

public class RegistrationRequestModel {
    public List<AbsentEmployee> ABSENT_DATA;
    public List<AbsentEmployee> REMOTE_WORKING;
    public List<OTEmployee> OVERTIME_DATA;

    public List<AbsentEmployee> getABSENT_DATA() {
        return ABSENT_DATA;
    }

    public void setABSENT_DATA(List<AbsentEmployee> absentData) {
        this.ABSENT_DATA = absentData;
    }

    public List<AbsentEmployee> getREMOTE_WORKING() {
        return REMOTE_WORKING;
    }

    public void setREMOTE_WORKING(List<AbsentEmployee> remoteWorking) {
        this.REMOTE_WORKING = remoteWorking;
    }

    public List<OTEmployee> getOVERTIME_DATA() {
        return OVERTIME_DATA;
    }

    public void setOVERTIME_DATA(List<OTEmployee> overtimeData) {
        this.OVERTIME_DATA = overtimeData;
    }
}
