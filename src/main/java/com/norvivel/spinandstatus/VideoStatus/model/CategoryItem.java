/*
 * Holds one category as five public string fields set by the constructor; count is kept as text,
 * not a number.
 */
package com.norvivel.spinandstatus.VideoStatus.model;

public final class CategoryItem {
    public String id;
    public String name;
    public String image;
    public String count;
    public String type;

    public CategoryItem(String id, String name, String image, String count, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.count = count;
        this.type = type;
    }
}
