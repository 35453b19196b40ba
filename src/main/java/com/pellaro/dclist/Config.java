package com.pellaro.dclist;

/** The client config: the JSON of AppFeatures and its version. */
public class Config {
    private String config = "";
    private int version;

    public String getConfig() { return config; }
    public int getVersion() { return version; }
}
