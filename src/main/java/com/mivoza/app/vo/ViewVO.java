/*
 * Gson-mapped camera view for a rink. Each main_ field is a single string, and each minor_ field
 * is a list of strings. object parses a JSON string into a view, and toString writes one back as
 * JSON.
 */
package com.mivoza.app.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewVO {

    @SerializedName("main_camera_zoom")
    public String mainCameraZoom;

    @SerializedName("rink_id")
    public String rinkId;

    /**
     * Every list field is null, not empty, when its key is absent. Check it before iterating.
     */
    @SerializedName("minor_camera_zoom")
    public List<String> minorCameraZoom;

    @SerializedName("minor_camera_color_Code")
    public List<String> minorCameraColorCode;

    @SerializedName("main_camera_image")
    public String mainCameraImage;

    @SerializedName("main_server_cameraId")
    public String mainServerCameraId;

    @SerializedName("main_camera_cif")
    public String mainCameraCif;

    @SerializedName("minor_camera_port")
    public List<String> minorCameraPort;

    @SerializedName("minor_camera_image")
    public List<String> minorCameraImage;

    @SerializedName("main_cameraId")
    public String mainCameraId;

    @SerializedName("minor_camera_Ids")
    public List<String> minorCameraIds;

    @SerializedName("minor_camera_cif")
    public List<String> minorCameraCif;

    @SerializedName("view_name")
    public String viewName;

    @SerializedName("minor_server_cameraIds")
    public List<String> minorServerCameraIds;

    @SerializedName("minor_roku_image")
    public List<String> minorRokuImage;

    /**
     * A list, while vpn_url_720 below is a single string. Code reading both must handle each
     * shape.
     */
    @SerializedName("vpn_url_240")
    public List<String> vpnUrl240;

    @SerializedName("main_camera_port")
    public String mainCameraPort;

    @SerializedName("view_id")
    public String viewId;

    @SerializedName("minor_camera")
    public List<String> minorCamera;

    @SerializedName("vpn_url_720")
    public String vpnUrl720;

    @SerializedName("main_camera")
    public String mainCamera;

    @SerializedName("main_roku_image")
    public String mainRokuImage;

    @SerializedName("main_camera_color_Code")
    public String mainCameraColorCode;

    @SerializedName("server_rink_id")
    public String serverRinkId;

    /**
     * A fresh Gson is made on each call. Keys that don't match an annotation are ignored.
     */
    public static ViewVO object(String json) {
        return new Gson().fromJson(json, ViewVO.class);
    }

    @Override
    public String toString() {
        // Null fields are left out of the output by Gson's default, so missing keys stay missing
        // after parsing this string again.
        return new Gson().toJson(this);
    }
}
