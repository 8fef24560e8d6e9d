package vn.raltetec.clavisnexus.model;

/**
 * Represents a file attachment associated with a domain object.
 */
public class AttachmentModel {
    // Attachment record identifier
    public String Id;
    // ID of the parent object this attachment belongs to
    public long ObjectId;
    // Original filename of the attachment
    public String OriginalName;
    // Path where the attachment is stored
    public String FilePath;
    // Size of the attachment file
    public long FileSize;
    // Creation time of the attachment
    public String CreatedDate;
    // URL of the attachment
    public String Url;
    // File content
    public byte[] Content;
    // File size in megabytes
    public float FileSizeMB;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public long getObjectId() { return ObjectId; }

    public void setObjectId(long objectId) { ObjectId = objectId; }

    public String getOriginalName() { return OriginalName; }

    public void setOriginalName(String originalName) { OriginalName = originalName; }

    public String getFilePath() { return FilePath; }

    public void setFilePath(String filePath) { FilePath = filePath; }

    /**
     * FileSize and FileSizeMB are stored independently; setting one never updates the other.
     */
    public long getFileSize() { return FileSize; }

    public void setFileSize(long fileSize) { FileSize = fileSize; }

    /**
     * CreatedDate is text here, unlike the long timestamps in the other models.
     */
    public String getCreatedDate() { return CreatedDate; }

    public void setCreatedDate(String createdDate) { CreatedDate = createdDate; }

    public String getUrl() { return Url; }

    public void setUrl(String url) { Url = url; }

    public byte[] getContent() { return Content; }

    /**
     * Keeps the given array reference, so later changes to the caller's array show through here.
     */
    public void setContent(byte[] content) { Content = content; }

    public float getFileSizeMB() { return FileSizeMB; }

    public void setFileSizeMB(float fileSizeMB) { FileSizeMB = fileSizeMB; }
}
