/*
 * Holds one video status as public string fields set by the constructor: its id, category id,
 * name, video URL, image, tag, counts and date. The download, view and share counts are text, not
 * numbers.
 */
package com.norvivel.spinandstatus.VideoStatus.model;

public final class StatusItem {
    public String id;
    public String categoryId;
    public String name;
    public String url;
    public String image;
    public String tag;
    public String downloads;
    public String views;
    public String shares;
    public String date;

    public StatusItem(String id, String categoryId, String name, String url, String image, String tag,
                      String downloads, String views, String shares, String date) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.url = url;
        this.image = image;
        this.tag = tag;
        this.downloads = downloads;
        this.views = views;
        this.shares = shares;
        this.date = date;
    }
}
