/*
 * Holds one home-page banner's picture, title, link and type. Only the picture can be read back.
 */
package com.soldedor.sanqian.beans;

/**
 * One home page banner.
 */
public class Bannel {
    private String pic;
    private String title;
    private String url;
    private int type;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
