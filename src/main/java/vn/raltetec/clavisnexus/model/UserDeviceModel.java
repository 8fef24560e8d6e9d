/*
 * Describes one device registered to a user: hardware and software details, push and OTP values,
 * session and refresh tokens with their expiry times, and a main-device flag. It implements
 * Serializable and defines the USER_DEVICE key string, so an instance can be passed or stored as a
 * whole under that name. The expiry times and the flag are primitives, so unset values read as 0
 * or false, never null.
 */
package vn.raltetec.clavisnexus.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class UserDeviceModel implements Serializable {
    /**
     * Key string that callers can use when saving or passing this Serializable object, so the
     * writer and the reader agree on one name.
     */
    public static final String USER_DEVICE = "USER_DEVICE";
    
    public String Id;
    /**
     * Primitive long, so a device created without an expiry holds 0. That is earlier than any
     * positive timestamp, so an expiry check against the current time would treat it as already
     * passed.
     */
    public long RefreshExpiredDate;
    public long SessionExpiredDate;
    public String AppVersion;
    public String Description;
    public String DeviceModel;
    public String DeviceName;
    public String DeviceUUID;
    public String OSVersion;
    public String OTPCode;
    public String Platform;
    public String PushToken;
    public String RefreshToken;
    public String SessionToken;
    public String UserId;
    /**
     * Primitive boolean, so it starts false and can never be null. setMainDevice is its only
     * accessor.
     */
    @Nullable
    public boolean IsMainDevice;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public long getRefreshExpiredDate() {
        return RefreshExpiredDate;
    }

    public void setRefreshExpiredDate(long refreshExpiredDate) {
        RefreshExpiredDate = refreshExpiredDate;
    }

    public long getSessionExpiredDate() {
        return SessionExpiredDate;
    }

    public void setSessionExpiredDate(long sessionExpiredDate) {
        SessionExpiredDate = sessionExpiredDate;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceUUID() {
        return DeviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        DeviceUUID = deviceUUID;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getPushToken() {
        return PushToken;
    }

    public void setPushToken(String pushToken) {
        PushToken = pushToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String sessionToken) {
        SessionToken = sessionToken;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMainDevice(boolean mainDevice) {
        IsMainDevice = mainDevice;
    }
}
