/*
 * Holds one specialty category option with its id, name and chosen flag, where 1 means chosen and
 * the default 0 means not. CraftsmanRecruitBean keeps a list of these, so one list serves as both
 * the choices and the selection.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 擅长技能（职业）选项
 */
public class SpecialtyBean {
    private String id;//分类ID
    private String cate_name;//分类名称
    private int is_checked;//1为已选

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }
}
