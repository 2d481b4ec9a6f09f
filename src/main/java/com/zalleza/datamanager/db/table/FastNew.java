package com.zalleza.datamanager.db.table;

import com.zalleza.datamanager.model.FastNewsPushModel;

import java.io.Serializable;

/**
 * One news flash: the fields of a pushed flash.
 */
public class FastNew extends FastNewsPushModel.NewsBean.ListBean implements Serializable {
}
