/*
 * Loads the coach interviews for a sport and location pair from the stream host and returns them
 * as InterviewVO objects. start wraps both ids in a JSON string under the data query parameter,
 * stores the resulting call and passes it to the Connector with a listener and the optional
 * refresh layout, but with no loader dialog. The listener decodes a bare JSON array. stop cancels
 * whichever call start stored last.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.InterviewVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class InterviewListCall {
    private String TAG = "interview_list";
    private final Connector connector;
    private final InterviewListCallback callback;
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface InterviewListCallback {
        void onSuccess(List<InterviewVO> results, String message);

        void onFailure(String message);
    }

    public InterviewListCall(Context context, InterviewListCallback callback) {
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://stream-api.videoportal.example/").create(CallInterface.class);
    }

    public void start(int sport_id, int location_id) {

        HashMap<String, Object> queryMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sport_id", sport_id);
            jsonObject.put("location_id", location_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For sport_id 2 and location_id 5 the sent value is JSON like
        // {"sport_id":2,"location_id":5}, and Retrofit URL-encodes it as a single query value.
        queryMap.put("data", jsonObject.toString());

        call = getRestInterface().getInterviews(queryMap);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<InterviewVO>>() {
                    }.getType();
                    // An empty body makes Gson return null, which becomes an empty list below, so
                    // the caller never receives null.
                    List<InterviewVO> results = gson.fromJson(response, type);

                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    callback.onSuccess(results, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);
            }
        });
        // The refresh layout has to be set before this call, because it is not read again
        // afterwards.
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
