/*
 * One face: the bracketed code typed into messages, the full path of its image file and a name.
 */
package com.velraNia.mobilecircle.chatface;

public class FaceItem {

    private int id;
    private String imagePath;
    private String character;
    private String name;

    public String getCharacter() {
        return this.character;
    }

    public void setCharacter(String group) {
        this.character = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parts have no separators, e.g. faceName=a.gifcharacter=[a]id=0.
     */
    public String toString() {
        return "faceName=" + this.name + "character=" + this.character + "id=" + this.id;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String resPath) {
        this.imagePath = resPath;
    }
}
