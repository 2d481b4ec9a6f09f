/*
 * Part of a small working replacement for TableView 0.8.5.x (com.evrencoskun.tableview), which is
 * not served: a cell the table can sort its rows by.
 */
package com.evrencoskun.tableview.sort;

public interface ISortableModel {

    String getId();

    /**
     * The value rows are ordered by; Comparable values of one class compare as such, others by
     * their text.
     */
    Object getContent();
}
