/*
 * result starts as an empty list rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback type tags.
 */
public class FeedBackModel {

    public List<String> result = new ArrayList<>();
}
