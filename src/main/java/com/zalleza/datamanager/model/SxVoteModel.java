/*
 * Vote state for one news item: good and negative tallies plus an int status code, keyed by
 * newsId.
 */
package com.zalleza.datamanager.model;

public class SxVoteModel {

    public String newsId;
    public int voteGood;
    public int voteNegative;
    public int voteStatus;
}
