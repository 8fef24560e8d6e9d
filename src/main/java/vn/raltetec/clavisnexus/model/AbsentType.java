package vn.raltetec.clavisnexus.model;

import androidx.annotation.NonNull;

/**
 * Represents a type of employee absence leave.
 */
public class AbsentType {
    // Identifier of the absence type
    public int Id;
    // Display name of the absence type
    public String Name;
    // Short code identifying this absence type
    public String Code;
    // Description of the absence type
    public String Description;
    // Flag indicating whether this absence type is a paid leave
    public boolean IsPaid;

    public int getId() { return Id; }

    public void setId(int id) { Id = id; }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }

    public String getCode() { return Code; }

    public void setCode(String code) { Code = code; }

    public String getDescription() { return Description; }

    public void setDescription(String description) { Description = description; }

    /**
     * This IsPaid describes the type; AbsentEmployee keeps its own IsPaid, and nothing here links
     * the two.
     */
    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean paid) {
        IsPaid = paid;
    }

    /**
     * Renders the object as its Name, so String.valueOf and concatenation show the name; it
     * returns null when Name is unset.
     */
    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}
