/*
 * Gson-mapped featured event: banner, title, show date, time and time zone, stadium, several video
 * URLs, and flags for live, secure, multi-stream and multilingual. It also holds the event's
 * language options and camera feeds. Missing boolean keys leave the flags false.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedGameVO {

    @SerializedName("mobileBannerImg")
    public String banner;

    @SerializedName("is_multistream")
    public boolean isMultiStream;

    @SerializedName("is_multilingual")
    public boolean isMultilingual;

    @SerializedName("is_live")
    public boolean isLive;

    /**
     * The JSON key is matched letter for letter, so it must keep this spelling to be filled.
     */
    @SerializedName("langauge")
    public List<LanguageVO> languages;

    /**
     * Within this class, CameraVO means the nested type below, not com.mivoza.app.vo.CameraVO.
     */
    @SerializedName("cameras")
    public List<CameraVO> cameras;

    @SerializedName("is_secure")
    public boolean isSecure;

    @SerializedName("showTimeZone")
    public String showTimeZone;

    @SerializedName("buttonText")
    public String buttonText;

    @SerializedName("showDate")
    public String showDate;

    @SerializedName("thumbURL")
    public String thumbURL;

    @SerializedName("highlightVideoURL")
    public String highlightVideoURL;

    @SerializedName("featuredVideoURL")
    public String featuredVideoURL;

    @SerializedName("bigplayVideoURL")
    public String bigPlayVideoURL;

    @SerializedName("title")
    public String title;

    @SerializedName("showTime")
    public String showTime;

    @SerializedName("stadium")
    public String stadium;

    /**
     * A small camera entry with a title and two stream URLs. The constructor lets code build
     * entries directly instead of parsing them from JSON.
     */
    public static class CameraVO {

        public CameraVO(String cameraTitle, String hlsUrl, String cifUrl) {

            this.cameraTitle = cameraTitle;
            this.hlsUrl = hlsUrl;
            this.cifUrl = cifUrl;
        }

        @SerializedName("cameraTitle")
        public String cameraTitle;

        @SerializedName("hls_url")
        public String hlsUrl;

        @SerializedName("cif_url")
        public String cifUrl;
    }
}
