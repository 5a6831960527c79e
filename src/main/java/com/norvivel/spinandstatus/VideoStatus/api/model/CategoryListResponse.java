package com.norvivel.spinandstatus.VideoStatus.api.model;

import java.util.ArrayList;

public final class CategoryListResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;
    @com.google.a.a.c_2(a = "data")
    public ArrayList<Category> categories;

    public final class Category {
        @com.google.a.a.c_2(a = "category_id")
        public String id;
        @com.google.a.a.c_2(a = "category_name")
        public String name;
        @com.google.a.a.c_2(a = "category_image")
        public String imageUrl;
        @com.google.a.a.c_2(a = "category_order")
        public String order;
        @com.google.a.a.c_2(a = "category_status")
        public String status;
    }
}
