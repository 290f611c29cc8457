/*
 * Describes one category cell; keyword is read as a public field, since only name and img have
 * getters.
 */
package com.example.dcy.nanshenchuanda.data;

/**
 * 分类格子: 名称、搜索关键字、图标 (mipmap 名)
 */
public class ProductNameImageList {
    public String name;
    public String keyword;
    public String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
