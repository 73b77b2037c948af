/*
 * Loads one schedule entry by id from a remote API and reports it through a caller-supplied
 * callback. start sends the id inside a JSON string under the form key "data" and hands the
 * resulting Retrofit call and the optional refresh layout to a Connector with a response listener;
 * unlike the rink calls, it shows no loader dialog. The listener parses the body as JSON, converts
 * a successful "results" array to ScheduleVO objects and passes on only the first one. An empty
 * array, a non-success body or a parse error all end in onFailure. setRefreshLayout takes effect
 * only for calls started after it.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.ScheduleVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ScheduleInfoCall {

    private String TAG = "schedule_info";

    @Nullable
    private SwipeRefreshLayout refreshLayout;
    private final Connector connector;
    private final ScheduleInfoCallback callback;
    private Call<String> call;

    public interface ScheduleInfoCallback {

        void onSuccess(ScheduleVO result, String message);

        void onFailure(String message);

    }

    /**
     * Constructor
     *
     * @param context  context
     * @param callback callback
     */
    public ScheduleInfoCall(Context context, ScheduleInfoCallback callback) {
        this.connector = new Connector(context, false);
        this.callback = callback;
    }

    /**
     * This method will give you interface instance of Retrofit
     *
     * @return {@link CallInterface }
     */
    private CallInterface getRestInterface() {
        // Uses a different API host from the rink calls.
        Retrofit retrofit = Connector.getClient("https://stream-api.rinkstream.example/");
        return retrofit.create(CallInterface.class);
    }

    /**
     * Starts the schedule info api call
     */
    public void start(int scheduleId) {
        HashMap<String, Object> params = new HashMap<>();

        JSONObject data = new JSONObject();
        try {
            // Only the schedule id is sent; for example, start(7) gives data {"schedule_id":7}.
            data.put("schedule_id", scheduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("data", data.toString());
        call = getRestInterface().getScheduleInfo(params);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String responseBodyString, String msg) {
                try {

                    JSONObject result = new JSONObject(Objects.requireNonNull(responseBodyString));
                    if (result.optString("success").equalsIgnoreCase("true") && result.has("results")) {

                        Type type = new TypeToken<List<ScheduleVO>>() {
                        }.getType();
                        List<ScheduleVO> schedules = (new Gson()).fromJson(result.get("results").toString(), type);

                        if (schedules == null) {
                            schedules = new ArrayList<>();
                        }

                        // The endpoint returns a list: [A, B] yields onSuccess(A), while [] or a
                        // JSON null "results" yields onFailure with the response's "msg" text.
                        if (schedules.isEmpty()) {
                            callback.onFailure(result.optString("msg"));
                        } else {
                            callback.onSuccess(schedules.get(0), result.optString("msg"));
                        }

                    } else {
                        // callback
                        callback.onFailure(result.optString("msg"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception during parsing, including a null body, is routed to the
                    // listener's onFailure as a non-network error.
                    onFailure(false, Objects.toString(ex.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isNetworkError, String message) {
                // callback
                callback.onFailure(message);
            }
        });

        connector.setRefreshLayout(refreshLayout);
        connector.Request(TAG, call);

    }

    /**
     * Stop the ongoing call
     */
    public void stop() {
        // Cancels the call from the latest start; before any start, the stored call is still null.
        connector.cancelCall(call);
    }

    /**
     * @param refreshLayout swipe refresh layout
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

}
