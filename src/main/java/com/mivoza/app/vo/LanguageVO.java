/*
 * Gson-mapped language option: id, name, custom message, button text and a URL. defaultLang is
 * false when the JSON omits it.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

public class LanguageVO {

    @SerializedName("lang_id")
    public String langId;

    @SerializedName("customMsg")
    public String customMsg;

    @SerializedName("produce_url")
    public String produceUrl;

    @SerializedName("lang_name")
    public String langName;

    @SerializedName("buttonText")
    public String buttonText;

    @SerializedName("defaultLang")
    public boolean defaultLang;
}
