/*
 * Gson-mapped sport: numeric id, name and image.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

public class SportVO {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public int id;

    @SerializedName("sport_image")
    public String sport_image;
}
