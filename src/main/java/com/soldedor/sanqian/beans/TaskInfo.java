/*
 * Plain holder for one offer's fields, all of them strings except a bitmap of the icon. Setters
 * fill it, and the list adapter reads the icon, bitmap, name and number back through getters.
 */
package com.soldedor.sanqian.beans;

import android.graphics.Bitmap;

/**
 * One offer or task from an ad service, as the lists show it.
 */
public class TaskInfo {
    private String id;
    /**
     * Icon URL. When it is non-empty, JpAdapter loads it and ignores iconBit.
     */
    private String icon;
    private String text;
    private String pack_name;
    private String description;
    private String name;
    private String task_count;
    /**
     * Reward as a decimal integer string. JpAdapter parses it with Integer.parseInt, so it must be
     * non-null and numeric.
     */
    private String number;
    private String ver;
    private String size;
    private String tasks;
    private String all_down_count;
    private String setup_tips;
    private String thumbnail;
    private String ad_type;
    private String date_diff;
    private String task_type;
    private String task_id;
    /**
     * Icon already held in memory. JpAdapter uses it only when icon is empty.
     */
    private Bitmap iconBit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public void setAll_down_count(String all_down_count) {
        this.all_down_count = all_down_count;
    }

    public String getSetup_tips() {
        return setup_tips;
    }

    public void setSetup_tips(String setup_tips) {
        this.setup_tips = setup_tips;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getDate_diff() {
        return date_diff;
    }

    public void setDate_diff(String date_diff) {
        this.date_diff = date_diff;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public Bitmap getIconBit() {
        return iconBit;
    }

    public void setIconBit(Bitmap iconBit) {
        this.iconBit = iconBit;
    }
}
