/*
 * Holds a user's profile: contact details, company and tax data, employee identifiers, the annual
 * leave balance, session and refresh tokens and an attendance permission. It implements
 * Serializable and defines the ALL_USER and USER key strings, which callers can use to save or
 * pass instances under fixed names. Accessors are pass-throughs except two:
 * getAllowAttendanceOnMobile supplies a default, and toString returns the employee name.
 */
package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class UserModel implements Serializable {
    public static final String ALL_USER = "ALL_USER";
    public static final String USER = "USER";

    public String Address;
    /**
     * Kept as text, so the caller must parse the leave balance before any arithmetic. Null means
     * no balance was supplied.
     */
    public String AvailableAnnualLeaveDay;
    public String AvatarURL;
    public String Company;
    public String DepartmentCode;
    public String DeviceUDID;
    public String Email;
    public String EmployeeCode;
    public String EmployeeId;
    public String EmployeeName;
    public String Fax;
    public String MobilePhone;
    /**
     * The tokens are held with the profile, so any serialized copy of the object carries them too.
     */
    public String RefreshToken;
    public String SessionToken;
    public String TaxCode;
    public String Title;
    public String Website;
    public String WorkPhone;
    /**
     * Null means the permission was not supplied, and the getter treats that case as allowed.
     */
    @Nullable
    public Boolean AllowAttendanceOnMobile;

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        DepartmentCode = departmentCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String sessionToken) {
        SessionToken = sessionToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAvailableAnnualLeaveDay() {
        return AvailableAnnualLeaveDay;
    }

    public void setAvailableAnnualLeaveDay(String availableAnnualLeaveDay) {
        AvailableAnnualLeaveDay = availableAnnualLeaveDay;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getDeviceUDID() {
        return DeviceUDID;
    }

    public void setDeviceUDID(String deviceUDID) {
        DeviceUDID = deviceUDID;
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

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getTaxCode() {
        return TaxCode;
    }

    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * Returns true when the field is null, so mobile attendance is permitted unless the field was
     * explicitly set to false. Example: a user with no value reads true, and one set to
     * Boolean.FALSE reads false. The result is never null.
     */
    @Nullable
    public Boolean getAllowAttendanceOnMobile() {
        return AllowAttendanceOnMobile == null ? true : AllowAttendanceOnMobile;
    }

    public void setAllowAttendanceOnMobile(@Nullable Boolean allowAttendanceOnMobile) {
        AllowAttendanceOnMobile = allowAttendanceOnMobile;
    }

    /**
     * Returns only the employee name, so string concatenation, or anything else that renders a
     * user through toString, shows that name. A null name yields null here.
     */
    @Override
    public String toString() {
        return getEmployeeName();
    }
}
