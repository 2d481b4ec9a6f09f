/*
 * ListBean adds no fields of its own to HomeModelV2's item, and list starts as an empty list
 * rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's collected media, items as in HomeModelV2's list.
 */
public class CollectModel {

    public boolean hasNextPage;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean extends HomeModelV2.ListBeanX.ListBean {
    }
}
