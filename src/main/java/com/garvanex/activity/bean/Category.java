package com.garvanex.activity.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A news category: parsed by Gson from the server (field names are the JSON keys) and kept in the
 * CATEGORY table. position and isShow are local only: the server sends neither, so a category from
 * the server starts shown, and SplashActivity sets its position before it stores it.
 */
@Entity
public class Category implements Serializable {

    private static final long serialVersionUID = 6127330716426105861L;

    @Id
    private Long id;
    private String title;
    private String color;
    /**
     * Place in the user's channel order (OrderCategoryFragment); tabs sort by it, then ordering.
     */
    private int position;
    /**
     * The server's order. It may come as a number or a numeric string; Gson reads both.
     */
    private int ordering;
    /**
     * Whether the category has a tab. Kotlin reads it as isShow (getIsShow/setIsShow).
     */
    private boolean isShow = true;

    @Generated(hash = 1431512375)
    public Category(Long id, String title, String color, int position, int ordering,
            boolean isShow) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.position = position;
        this.ordering = ordering;
        this.isShow = isShow;
    }

    @Generated(hash = 1150634039)
    public Category() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOrdering() {
        return this.ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
