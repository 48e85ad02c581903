package com.lorlenor.classic.lessons.learn.teacher.service.model;

/**
 * A song the server offers for download.
 */
public class ExternalSong {
    private int pageId;
    private String title;

    public int getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }
}
