/*
 * Five private String fields and no methods; nothing in this class reads or writes them.
 */
package com.zalleza.datamanager.model;

public class RankModel {
    private String coinKind;
    private String controlIndex;
    private String digChainInex;
    private String digInex;
    private String shortIndex;
}
