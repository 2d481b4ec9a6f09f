/*
 * A table column header cell: its text is the data, and its color type is 0.
 */
package com.brinotro.walian.market.model;

public class ColumnHeader extends Cell {

    public ColumnHeader(String id) {
        super(id);
    }

    public ColumnHeader(String id, String strData) {
        super(id, strData, 0);
    }

}
