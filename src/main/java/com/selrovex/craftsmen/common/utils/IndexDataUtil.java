/*
 * Keeps only the home-list entries whose user id is in a fixed list of eight ids, in their
 * original order. Both methods apply the same check to a list of CraftsmanHomeBean and return a
 * new list, leaving the input unchanged.
 */
package com.selrovex.craftsmen.common.utils;

import com.selrovex.craftsmen.home.bean.CraftsmanHomeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexDataUtil {
    public static List<CraftsmanHomeBean> filterIndexData(List<CraftsmanHomeBean> lstData){
        List<CraftsmanHomeBean> retLst=new ArrayList<>();
        List<String> checks=Arrays.asList("133","215","255","286","287","288","289","290");
        for(int i=0;i<lstData.size();i++){
            CraftsmanHomeBean craftsmanHomeBean=lstData.get(i);
            // Matching is exact through List.contains, so an id with extra spaces or a null id is
            // dropped. An empty input gives an empty list, and a null list throws.
            if(!checks.contains(craftsmanHomeBean.getUser_id())){
                continue;
            }
            retLst.add(craftsmanHomeBean);
        }
        return retLst;
    }
    public static List<CraftsmanHomeBean> filterCateData(List<CraftsmanHomeBean> lstData){
        List<CraftsmanHomeBean> retLst=new ArrayList<>();
        List<String> checks=Arrays.asList("133","215","255","286","287","288","289","290");
        for(int i=0;i<lstData.size();i++){
            CraftsmanHomeBean craftsmanHomeBean=lstData.get(i);
            if(!checks.contains(craftsmanHomeBean.getUser_id())){
                continue;
            }
            retLst.add(craftsmanHomeBean);
        }
        return retLst;
    }
}
