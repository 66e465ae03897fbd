/*
 * Plain holder for one list row, with no Gson annotations and fields set through its constructor:
 * a name, a message, an int image value, a click flag and an int count.
 */
package com.dalmelix.dalmelix.models;

public class ListItemsModel {

    private String name, msg;
    private int iv_drwable;
    private boolean click;
    private int tv_notifi_count;

    /**
     * The parameters come in the order name, image value, click flag, message, count, which
     * differs from the field declarations. A call that swaps the two Strings still compiles.
     */
    public ListItemsModel(String name, int iv_drwable, boolean click, String msg, int tv_notifi_count) {
        this.name = name;
        this.iv_drwable = iv_drwable;
        this.click = click;
        this.msg = msg;
        this.tv_notifi_count = tv_notifi_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIv_drwable() {
        return iv_drwable;
    }

    public void setIv_drwable(int iv_drwable) {
        this.iv_drwable = iv_drwable;
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int gettv_notifi_count() {
        return tv_notifi_count;
    }

    public void settv_notifi_count(int tv_notifi_count) {
        this.tv_notifi_count = tv_notifi_count;
    }
}
