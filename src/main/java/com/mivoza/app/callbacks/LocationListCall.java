/*
 * Fetches the locations that offer a given sport from the stream host and returns them as
 * LocationVO objects. start puts the sport id in a JSON string under the data query parameter,
 * stores the call and hands it to the Connector with a listener and the optional refresh layout.
 * The listener expects an envelope with success, results and msg fields, and decodes results only
 * when the flag says true and results is present. Every other outcome goes to the caller's
 * onFailure.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.LocationVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LocationListCall {
    private String TAG = "location_list";
    private final Connector connector;
    private final LocationListCallback callback;
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface LocationListCallback {
        void onSuccess(List<LocationVO> results, String message);

        void onFailure(String message);
    }

    public LocationListCall(Context context, LocationListCallback callback) {
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://stream-api.videoportal.example/").create(CallInterface.class);
    }

    public void start(int sport_id) {

        HashMap<String, Object> queryMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sport_id", sport_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For sport_id 4 the query carries data={"sport_id":4}, with the id as a JSON number.
        queryMap.put("data", jsonObject.toString());

        call = getRestInterface().getLocations(queryMap);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    // requireNonNull turns a null body into an exception, which the catch block
                    // reports as a failure with an empty message.
                    JSONObject object = new JSONObject(Objects.requireNonNull(response));

                    // The check matches "true" in any letter case or a boolean true. An envelope
                    // with success true but no results key still counts as a failure, carrying the
                    // server's msg.
                    if (object.optString("success").equalsIgnoreCase("true") &&
                            object.has("results")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<LocationVO>>() {
                        }.getType();
                        // get returns the raw results value, and its toString gives the JSON text
                        // for Gson. A results of JSON null decodes to null and is replaced with an
                        // empty list.
                        List<LocationVO> results = gson.fromJson(object.get("results").toString(), type);

                        if (results == null) {
                            results = new ArrayList<>();
                        }

                        callback.onSuccess(results, object.optString("msg"));
                    } else {
                        callback.onFailure(object.optString("msg"));
                    }
                } catch (Exception e) {
                    // Bad envelope JSON, a results value that is not a location array, or an
                    // exception from the caller's onSuccess all arrive here.
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);
            }
        });
        // This is the only place the layout is read, so it has to be set before start.
        connector.setRefreshLayout(refreshLayout);
        connector.Request(TAG, call);
    }

    public void stop() {
        connector.cancelCall(call);
    }

    public void setRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }
}
