/*
 * A table row header cell: text data with color type 0.
 */
package com.brinotro.walian.market.model;

public class RowHeader extends Cell {

    public RowHeader(String id) {
        super(id);
    }

    public RowHeader(String id, String strData) {
        super(id, strData, 0);
    }

}
