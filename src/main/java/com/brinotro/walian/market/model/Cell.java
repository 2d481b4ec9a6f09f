/*
 * Holds one table cell for the TableView library: an id and a content object exposed through
 * ISortableModel, plus either a color type or a color resource id, depending on the constructor
 * used. Whichever of the two is not set stays 0.
 */
package com.brinotro.walian.market.model;

import com.evrencoskun.tableview.sort.ISortableModel;

public class Cell implements ISortableModel {

    private String m_strId;
    private Object m_strData;

    private int colorType;

    private int colorResId;

    public Cell(String id) {
        this.m_strId = id;
    }

    public Cell(String id, Object data) {
        this.m_strId = id;
        this.m_strData = data;
    }

    public Cell(String id, Object data, int colorType) {
        this.m_strId = id;
        this.m_strData = data;
        this.colorType = colorType;
    }

    /**
     * The boolean is never read. It only gives this constructor a signature distinct from (id,
     * data, colorType), so the int goes into colorResId instead.
     */
    public Cell(String id, Object data, int colorResId, boolean noColor) {
        this.m_strId = id;
        this.m_strData = data;
        this.colorResId = colorResId;
    }

    @Override
    public Object getContent() {
        return m_strData;
    }

    @Override
    public String getId() {
        return m_strId;
    }

    public Object getData() {
        return m_strData;
    }

    public void setData(String data) {
        this.m_strData = data;
    }

    public int getColorType() {
        return colorType;
    }

    public int getColorResId() {
        return colorResId;
    }
}
