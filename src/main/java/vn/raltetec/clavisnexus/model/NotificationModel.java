package vn.raltetec.clavisnexus.model;

/**
 * Represents a notification item. Each notification can carry either plain text
 * or HTML content (flagged by {@link #IsHtml}), an optional image URL,
 * and a text color.
 */
public class NotificationModel {
    // Unique identifier of the notification
    public int Id;
    // Notification title
    public String Title;
    // Plain-text body content of the notification
    public String Content;
    // HTML version of the notification content
    public String ContentHTML;
    // URL to the image for the notification
    public String ImageURL;
    // Text color string
    public String TextColor;
    // Flag indicating that the content is HTML
    public boolean IsHtml;
    // Current status of the notification record
    public String Status;
    // Receiver of this notification
    public String ReceiverId;
    // User who created the notification
    public String CreatedBy;
    // Time when the notification was created
    public long CreatedDate;

    public int getId() { return Id; }

    public void setId(int id) { Id = id; }

    public String getTitle() { return Title; }

    public void setTitle(String title) { Title = title; }

    /**
     * Content and ContentHTML are held separately. isHtml() is only a flag, and neither getter
     * consults it.
     */
    public String getContent() { return Content; }

    public void setContent(String content) { Content = content; }

    public String getImageURL() { return ImageURL; }

    public void setImageURL(String imageURL) { ImageURL = imageURL; }

    /**
     * TextColor is raw text; unlike CommonItemModel, no parsing or black fallback is applied here.
     */
    public String getTextColor() { return TextColor; }

    public void setTextColor(String textColor) { TextColor = textColor; }

    public boolean isHtml() { return IsHtml; }

    public void setHtml(boolean html) { IsHtml = html; }

    public String getContentHTML() { return ContentHTML; }

    public void setContentHTML(String contentHTML) { ContentHTML = contentHTML; }

    public String getStatus() { return Status; }

    public void setStatus(String status) { Status = status; }

    public String getReceiverId() { return ReceiverId; }

    public void setReceiverId(String receiverId) { ReceiverId = receiverId; }

    public String getCreatedBy() { return CreatedBy; }

    public void setCreatedBy(String createdBy) { CreatedBy = createdBy; }

    /**
     * CreatedDate is a primitive and reads 0 when unset.
     */
    public long getCreatedDate() { return CreatedDate; }

    public void setCreatedDate(long createdDate) { CreatedDate = createdDate; }

}
