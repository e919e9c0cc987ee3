/*
 * Null-safe emptiness check, so callers need no separate null test for a collection.
 */
package com.selrovex.base.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /**
     * @return 集合为null或没有元素时为true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
