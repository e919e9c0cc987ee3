/*
 * Describes one category: id, display name, an icon URL and a skill-selected flag. HomeFragment
 * pages these into its category grid and picks the screen to open by the name.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 分类（IndexCate、GetSpecialty）
 */
public class IndexCateBean {
    private String id;//分类id
    private String cate_name;//分类名称
    private String img;//首页模块图标
    /**
     * 1 means selected; an unset field reads 0.
     */
    private int is_checked;//擅长技能是否已选，1已选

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }
}
