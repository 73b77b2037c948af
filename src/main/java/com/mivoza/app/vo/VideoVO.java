/*
 * Plain video entry: URL, title, thumbnail, location and sport.
 */
package com.mivoza.app.vo;

public class VideoVO {
    public String videourl;
    public String title;
    public String thumbnail;
    public String location;
    public String sports;
    public String sportImage;
}
