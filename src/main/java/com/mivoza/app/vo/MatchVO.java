/*
 * Gson-mapped video item: id, title, description, publish date, image and thumbnail URLs, video
 * URL, a secure flag and language options.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchVO {

    @SerializedName("is_secure")
    public boolean isSecure;

    @SerializedName("description")
    public String description;

    /**
     * The key must stay spelled exactly as here, or Gson leaves the list null.
     */
    @SerializedName("langauge")
    public List<LanguageVO> languages;

    @SerializedName("imgURL")
    public String imgURL;

    @SerializedName("pubDate")
    public String pubDate;

    @SerializedName("thumbURL")
    public String thumbURL;

    @SerializedName("id")
    public String id;

    @SerializedName("videoURL")
    public String videoURL;

    @SerializedName("title")
    public String title;
}
