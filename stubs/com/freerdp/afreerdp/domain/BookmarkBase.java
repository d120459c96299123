// Stand-in for the FreeRDP client's bookmark base: one saved remote-desktop connection.
package com.freerdp.afreerdp.domain;

public class BookmarkBase {
    long id = -1;
    String label = "", username = "", password = "";

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    /** The bookmark as its concrete kind. */
    public BookmarkBase get() {
        return this;
    }
}
