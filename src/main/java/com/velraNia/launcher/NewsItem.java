/*
 * Immutable holder for one news message: title, content, link and image address, all set once in
 * the constructor. getUrl and getLink return the same field, so either name can be used by
 * callers.
 */
package com.velraNia.launcher;

// A news message waiting in NewsQueue to be shown as a desktop popup or a system notification.
public class NewsItem {
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    public NewsItem(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
