/*
 * Declares the single hook through which a custom content view receives the Workspace hosting it.
 */
package com.velraNia.launcher;

// A view shown on the workspace's custom content page; it is given the workspace that hosts it.
public interface CustomContentView {
    void bindHost(Workspace host);
}
