/*
 * Gson-mapped category: a label string and the MatchVO entries under it.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryVO {

    @SerializedName("categories")
    public String categories;

    @SerializedName("data")
    public List<MatchVO> data;
}
