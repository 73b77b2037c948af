/*
 * Gson-mapped rink with its ids, its name and its list of ViewVO layouts.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RinkViewVO {

    @SerializedName("rink_id")
    public String rinkId;

    @SerializedName("rink_name")
    public String rinkName;

    @SerializedName("server_rink_id")
    public String serverRinkId;

    @SerializedName("views")
    public List<ViewVO> views;
}
