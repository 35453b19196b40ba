package com.pellaro.dclist;

/** An uploaded file attached to a product, sent as JSON. */
public class Attachment {
    private String id = "";
    private String name = "";
    private String description = "";
    private String filename = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
}
