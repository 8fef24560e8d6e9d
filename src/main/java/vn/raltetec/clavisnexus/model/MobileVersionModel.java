package vn.raltetec.clavisnexus.model;

/**
 * Represents the version metadata for the mobile app.
 */
public class MobileVersionModel {
    // Identifier for this version record
    public long Id;
    // Target platform name that this version record applies to
    public String Platform;
    // Release version string
    public String Version;
    // Build number
    public int Build;
    // Flag indicating whether an update is required
    public boolean IsRequireUpdate;
    // Time when this version record was updated
    public long UpdatedDate;
    // Description of changes included in this release
    public String ReleaseNote;

    public long getId() { return Id; }

    public void setId(long id) { Id = id; }

    public String getPlatform() { return Platform; }

    public void setPlatform(String platform) { Platform = platform; }

    /**
     * Version is text, so as strings "1.10" sorts before "1.9"; Build is an int and orders
     * numerically.
     */
    public String getVersion() { return Version; }

    public void setVersion(String version) { Version = version; }

    public int getBuild() { return Build; }

    public void setBuild(int build) { Build = build; }

    /**
     * IsRequireUpdate is a primitive and reads false when absent.
     */
    public boolean isRequireUpdate() { return IsRequireUpdate; }

    public void setRequireUpdate(boolean requireUpdate) { IsRequireUpdate = requireUpdate; }

    public long getUpdatedDate() { return UpdatedDate; }

    public void setUpdatedDate(long updatedDate) { UpdatedDate = updatedDate; }

    public String getReleaseNote() { return ReleaseNote; }

    public void setReleaseNote(String releaseNote) { ReleaseNote = releaseNote; }
}
