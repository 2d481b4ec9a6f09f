package com.zalleza.datamanager.holder;

/**
 *
 * 占位对象
 */
public class Placeholder {
}
