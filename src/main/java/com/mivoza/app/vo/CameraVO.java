/*
 * Gson-mapped description of one camera: titles, ids, ports, placement, image names and several
 * stream URLs at different qualities and routes. Every field is a String, so values that look
 * numeric, such as zoom, rotation or coordinates, stay as text.
 */
package com.mivoza.app.vo;

import com.google.gson.annotations.SerializedName;

public class CameraVO {

    @SerializedName("rtmp_cif")
    public String rtmpCif;

    @SerializedName("rtmp_url")
    public String rtmpUrl;

    @SerializedName("private_url_720")
    public String privateUrl720;

    @SerializedName("private_url_240")
    public String privateUrl240;

    @SerializedName("cameraTitle")
    public String cameraTitle;

    /**
     * Gson also fills String fields from JSON numbers, keeping their text form. Callers parse this
     * value themselves.
     */
    @SerializedName("zoom")
    public String zoom;

    @SerializedName("camera_image_class")
    public String cameraImageClass;

    @SerializedName("vpn_url_720")
    public String vpnUrl720;

    @SerializedName("vpn_url_240")
    public String vpnUrl240;

    /**
     * Held apart from serverCameraId; the two ids come from different JSON keys.
     */
    @SerializedName("cameraId")
    public String cameraId;

    @SerializedName("rotate_degree")
    public String rotateDegree;

    @SerializedName("cameraPort")
    public String cameraPort;

    @SerializedName("color_Code")
    public String colorCode;

    @SerializedName("server_cameraId")
    public String serverCameraId;

    @SerializedName("mobileUrl_cif")
    public String mobileUrlCif;

    /**
     * A string rather than a boolean, so checks must compare text.
     */
    @SerializedName("show_in_menu")
    public String showInMenu;

    @SerializedName("coordinator_y")
    public String coordinatorY;

    @SerializedName("coordinator_x")
    public String coordinatorX;

    @SerializedName("camera_placement")
    public String cameraPlacement;

    @SerializedName("mobileUrl")
    public String mobileUrl;

    @SerializedName("camera_image")
    public String cameraImage;

    @SerializedName("roku_image")
    public String rokuImage;
}
