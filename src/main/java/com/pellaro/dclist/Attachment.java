package com.pellaro.dclist;

/** An uploaded file attached to a product, sent as JSON. */
public class Attachment {
    private String id = "";
    private String name = "";
    private String description = "";
    private String filename = "";

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setFilename(String filename) { this.filename = filename; }
}
