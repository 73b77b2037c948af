/*
 * Gson-mapped rink record whose field names are its JSON keys. object parses a JSON string into
 * one, and toString writes it back as JSON.
 */
package com.mivoza.app.vo;

import com.google.gson.Gson;

import java.util.List;

public class RinkInfoVO {

    public String rink_id;
    public String ish_enable;
    public String background_image;
    public String rink_image;
    public String default_audio_id;
    public String server_rink_id;
    public String rink_name;
    /**
     * Typed Object, so Gson keeps whatever JSON value appears: a string, a number or a map.
     */
    public Object audio_play_url;
    public List<CameraVO> cameras;
    public String roku_background_image;
    public String roku_rink_image;

    public static RinkInfoVO object(String json) {
        return new Gson().fromJson(json, RinkInfoVO.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
