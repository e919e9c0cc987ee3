/*
 * Holds the list position of the item being replied to, which stays -1 until a position is
 * assigned.
 */
package com.selrovex.craftsmen.client.circle.bean;

/**
 * 评论回复时被回复条目的位置
 */
public class CommentConfig {
    public int circlePosition = -1;//条目在列表中的位置
}
