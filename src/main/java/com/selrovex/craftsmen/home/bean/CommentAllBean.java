/*
 * Holds a comment total together with a list of the latest comments.
 */
package com.selrovex.craftsmen.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手艺人的评价：总数与最新几条
 */
public class CommentAllBean {
    private int count;//评价总数
    /**
     * Starts as an empty list, but setList can replace it with null.
     */
    private List<CommentBean> list = new ArrayList<>();//最新评价

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
