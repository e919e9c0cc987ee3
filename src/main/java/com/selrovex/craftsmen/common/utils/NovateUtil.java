/*
 * Holds one shared Novate HTTP client, built against the app's base URL with caching and logging
 * turned off.
 */
package com.selrovex.craftsmen.common.utils;

import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.common.other.Constant;
import com.tamic.novate.Novate;

public class NovateUtil {


    private Novate novate ;
    private NovateUtil(){

        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addCache(false)
                .addLog(false)
                .build();
    }

    public static NovateUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * This class loads on the first getInstance call, so the client is built lazily and only once,
     * and class initialization gives concurrent first callers the same instance.
     */
    private static class SingletonHolder {
        private static final NovateUtil INSTANCE = new NovateUtil();
    }

    public Novate getNovate(){
        return novate;
    }
}
