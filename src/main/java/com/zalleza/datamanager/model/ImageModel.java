/*
 * Pairs a page summary holding the page number, total and page count with the ImageNews items on
 * that page. Both start non-null.
 */
package com.zalleza.datamanager.model;

import com.zalleza.datamanager.db.table.ImageNews;

import java.util.ArrayList;
import java.util.List;

public class ImageModel {

    public PageBean page=new PageBean();
    public List<ImageNews> list=new ArrayList<>();

    public static class PageBean {

        public int pageNum;
        public int total;
        public int pages;
    }
}
