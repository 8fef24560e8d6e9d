package vn.raltetec.clavisnexus.model;

import android.graphics.Color;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Generic list item carrying a title-description pair with optional text colors,
 * an image URL, a status and a zoom flag.
 */
public class CommonItemModel implements Serializable {

    // Unique identifier for this item
    public String Id;

    // Display title of this item
    public String Title;

    // Description or body text
    public String Description;

    // URL to an image associated with this item
    public String ImageURL;

    // Optional color string for the title text — defaults to black if null or empty
    public String TextColorPrimary;

    // Optional color string for the description text — defaults to black if null or empty
    public String TextColorSecondary;

    // Status label for this item
    public String Status;

    // Whether the associated image can be zoomed
    @Nullable
    public boolean CanZoom;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getTextColorPrimary() {
        return TextColorPrimary;
    }

    public void setTextColorPrimary(String textColorPrimary) {
        TextColorPrimary = textColorPrimary;
    }

    public String getTextColorSecondary() {
        return TextColorSecondary;
    }

    public void setTextColorSecondary(String textColorSecondary) {
        TextColorSecondary = textColorSecondary;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * CanZoom is a primitive, so it reads false until set.
     */
    public boolean isCanZoom() {
        return CanZoom;
    }

    public void setCanZoom(boolean canZoom) {
        CanZoom = canZoom;
    }

    /**
     * Returns the title text color as an integer color value, parsed from the
     * {@code TextColorPrimary} string.
     * Returns black ({@code Color.BLACK}) if {@code TextColorPrimary} is null or empty.
     */
    public int getTitleColor() {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names; for
        // example "#FF0000" gives 0xFFFF0000, opaque red. Any other non-empty string throws
        // IllegalArgumentException rather than falling back to black.
        if (getTextColorPrimary() != null && !getTextColorPrimary().isEmpty()) {
            return Color.parseColor(getTextColorPrimary());
        }
        // Default to black text when no custom primary color is specified
        return Color.BLACK;
    }

    /**
     * Returns the description text color as an integer color value, parsed from the
     * {@code TextColorSecondary} string.
     * Returns black ({@code Color.BLACK}) if {@code TextColorSecondary} is null or empty.
     */
    public int getSubTitleColor() {
        // Same parsing rules as getTitleColor: only null or empty falls back to black, and an
        // unparseable string throws IllegalArgumentException.
        if (getTextColorSecondary() != null && !getTextColorSecondary().isEmpty()) {
            return Color.parseColor(getTextColorSecondary());
        }
        // Default to black text when no custom secondary color is specified
        return Color.BLACK;
    }
}
