/*
 * Serializable page of FastNew items plus a TopArticle. The list starts empty, and topArticle
 * starts null.
 */
package com.zalleza.datamanager.model;

import com.zalleza.datamanager.db.table.FastNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FastNewModel implements Serializable {

    public List<FastNew> list = new ArrayList<>();
    public TopArticle topArticle;
}
