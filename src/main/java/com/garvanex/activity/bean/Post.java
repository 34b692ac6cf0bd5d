package com.garvanex.activity.bean;

import com.garvanex.activity.bean.response.Author;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * A news post as the server sends it (Gson: field names are the JSON keys). A favourite is the
 * whole post stored in the POST table under the server's id; its object and list members are
 * stored as JSON text through the converters.
 */
@Entity
public class Post implements Serializable {

    private static final long serialVersionUID = -3081651367052346170L;

    @Id
    private Long id;
    private String title;
    private String url;
    private String content;
    /**
     * GMT time without a zone, e.g. "2019-05-20T08:30:00" (read by DateUtils.stringToDate).
     */
    private String date_gmt;
    @Convert(converter = AuthorConverter.class, columnType = String.class)
    private Author author;
    /**
     * The first category picks the screen that opens the post, its label and its colour.
     */
    @Convert(converter = CategorysConverter.class, columnType = String.class)
    private List<Category> categories;
    /**
     * Tag names; the first one finds the related posts.
     */
    @Convert(converter = StringConvert.class, columnType = String.class)
    private List<String> tags;
    @Convert(converter = ThumbnailImagesConverter.class, columnType = String.class)
    private ThumbnailImages thumbnail_images;
    /**
     * Id of the post on the site that owns it; the latest version and the related posts are asked
     * for by this id when it is set, else by id.
     */
    private Long clientPostID;
    /**
     * Site that owns the post; a post of another site than AndroidBean.MY_CENTER_ID opens its url
     * instead of the article page.
     */
    private String clientID;

    @Generated(hash = 1795294591)
    public Post(Long id, String title, String url, String content, String date_gmt,
            Author author, List<Category> categories, List<String> tags,
            ThumbnailImages thumbnail_images, Long clientPostID, String clientID) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.content = content;
        this.date_gmt = date_gmt;
        this.author = author;
        this.categories = categories;
        this.tags = tags;
        this.thumbnail_images = thumbnail_images;
        this.clientPostID = clientPostID;
        this.clientID = clientID;
    }

    @Generated(hash = 1782702645)
    public Post() {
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_gmt() {
        return this.date_gmt;
    }

    public void setDate_gmt(String date_gmt) {
        this.date_gmt = date_gmt;
    }

    public Author getAuthor() {
        return this.author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public ThumbnailImages getThumbnail_images() {
        return this.thumbnail_images;
    }

    public void setThumbnail_images(ThumbnailImages thumbnail_images) {
        this.thumbnail_images = thumbnail_images;
    }

    public Long getClientPostID() {
        return this.clientPostID;
    }

    public void setClientPostID(Long clientPostID) {
        this.clientPostID = clientPostID;
    }

    public String getClientID() {
        return this.clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
}
