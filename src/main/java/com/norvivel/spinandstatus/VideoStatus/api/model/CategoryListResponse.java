/*
 * Gson model of the category list reply: the success flag plus the data array of Category records.
 * Every category field, including order and status, is held as the server's string, so sorting or
 * filtering on them needs parsing first.
 */
package com.norvivel.spinandstatus.VideoStatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CategoryListResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public ArrayList<Category> categories;

    public final class Category {
        @SerializedName("category_id")
        public String id;
        @SerializedName("category_name")
        public String name;
        @SerializedName("category_image")
        public String imageUrl;
        @SerializedName("category_order")
        public String order;
        @SerializedName("category_status")
        public String status;
    }
}
