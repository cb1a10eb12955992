/*
 * Describes one push-notification toggle with two sets of fields: resource ids for its title and
 * its checked and unchecked icons, filled by the four-argument constructor, and a name, two image
 * strings and a status, set only through setters. Every field is a String, boxed Integer, int or
 * boolean, so the object can be written with Java serialization.
 */
package com.pelvovik.golfHubber.data.local;

import java.io.Serializable;

public class PushSetting implements Serializable {

    private String key;
    /**
     * Starts true, so a new setting is on until setChecked(false) is called.
     */
    private boolean checked = true;
    private int checkedIconResId;
    private int uncheckedIconResId;
    private int titleResId;


    public PushSetting() {

    }

    /**
     * Leaves checked at true and name, selectedimg, status and unselectedimg null.
     */
    public PushSetting(String key, int checkedIconResId, int uncheckedIconResId, int titleResId) {
        this.key = key;
        this.checkedIconResId = checkedIconResId;
        this.uncheckedIconResId = uncheckedIconResId;
        this.titleResId = titleResId;
    }

    private String name;
    private String selectedimg;
    /**
     * Boxed, so it stays null until setStatus is called; unboxing it before then throws
     * NullPointerException.
     */
    private Integer status;
    private String unselectedimg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectedimg() {
        return selectedimg;
    }

    public void setSelectedimg(String selectedimg) {
        this.selectedimg = selectedimg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUnselectedimg() {
        return unselectedimg;
    }

    public void setUnselectedimg(String unselectedimg) {
        this.unselectedimg = unselectedimg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCheckedIconResId() {
        return checkedIconResId;
    }

    public void setCheckedIconResId(int checkedIconResId) {
        this.checkedIconResId = checkedIconResId;
    }

    public int getUncheckedIconResId() {
        return uncheckedIconResId;
    }

    public void setUncheckedIconResId(int uncheckedIconResId) {
        this.uncheckedIconResId = uncheckedIconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
