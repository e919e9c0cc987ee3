/*
 * Holds one hobby option and whether it is chosen. is_checked is an int flag: 1 means chosen, and
 * the default 0 means not.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 兴趣爱好选项
 */
public class HobbyBean {
    private String name;//爱好名称
    private int is_checked;//1为已选

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }
}
