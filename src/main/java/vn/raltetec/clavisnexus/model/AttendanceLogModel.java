package vn.raltetec.clavisnexus.model;

/**
 * Represents a single check-in or check-out event for an employee.
 */
public class AttendanceLogModel {
    // Identifier for this event
    public String Id;
    // Time when the event occurred
    public long Time;
    // Check mode value
    public int Mode;
    // Flag indicating whether this event falls within a valid shift
    public boolean IsValidShift;
    // Address of the location where this event occurred (defaults to a fixed name if empty)
    public String LocationAddress;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public long getTime() { return Time; }

    public void setTime(long time) { Time = time; }

    /**
     * Mode is a raw int with no range check.
     */
    public int getMode() { return Mode; }

    public void setMode(int mode) { Mode = mode; }

    public boolean isValidShift() { return IsValidShift; }

    public void setValidShift(boolean validShift) { IsValidShift = validShift; }

    /**
     * The fallback applies only when reading. The field itself stays null or empty, and a
     * whitespace-only address is not empty, so it is returned as is.
     */
    public String getLocationAddress() {
        // Return the stored address; fall back to the company name if null or empty
        if (LocationAddress == null || LocationAddress.isEmpty()) {
            return "Example Trading Company";
        }
        return LocationAddress;
    }

    public void setLocationAddress(String locationAddress) { LocationAddress = locationAddress; }
}
