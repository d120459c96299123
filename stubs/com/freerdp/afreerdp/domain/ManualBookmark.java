// Stand-in for the FreeRDP client's manual bookmark: a connection to a host and port that the user typed.
package com.freerdp.afreerdp.domain;

public class ManualBookmark extends BookmarkBase {
    String hostname = "";
    int port = 3389;

    public String getHostname() { return hostname; }
    public void setHostname(String hostname) { this.hostname = hostname; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
}
