/*
 * Gson-mapped schedule entry whose field names are the JSON keys. It holds teams, logos, date and
 * time-zone data, status, venue and media URLs. Absent int keys stay 0, and toString returns JSON.
 */
package com.mivoza.app.vo;

import com.google.gson.Gson;

public class ScheduleVO {

    public int location_id;
    public String is_live;
    public String archive_thumbnail;
    public String away_team_logo;
    public String archive_url;
    public String description;
    public String home_team;
    public int id;
    public String away_team;
    public String time_zone;
    public String status;
    public String time_zone_diff;
    public String date_time;
    public String utc_date_time;
    public String title;
    public String sport_image;
    public String home_team_logo;
    public String video_url;
    public String updated_at;
    public int sport_id;
    public String delay_message;
    public String venue;
    public String audio_url;
    public String location_name;
    public int delay_offset;
    public String sport_name;
    public String created_at;
    public String announcer;

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so absent values don't appear in this string.
        return new Gson().toJson(this);
    }
}
