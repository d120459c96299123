/*
 * Plain data holder for a face group, with public fields and a few accessors.
 */
package com.velraNia.mobilecircle.chatface;

public class FaceGroup {
    public String id;
    public String name;
    public String icon;
    public String description;
    public String path;
    public FaceItem face;

    /**
     * Sets every field, including extra, which is declared further down the class.
     */
    public FaceGroup(String id, String name, String icon, String description, String path, FaceItem face, String extra) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.path = path;
        this.face = face;
        this.extra = extra;
    }

    public FaceGroup() {
    }

    /**
     * The fields are public, so these accessors and direct field access reach the same values.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public String extra;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FaceItem getFace() {
        return this.face;
    }

    public void setFace(FaceItem face) {
        this.face = face;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getIcon() {
        return this.icon;
    }
}
