/*
 * Fetches all schedules from the stream host and delivers them as ScheduleVO objects. Unlike the
 * bare-array calls, this reply is an envelope. The listener first reads it as a JSONObject and
 * checks a success flag and a results field, and only then decodes results with Gson. The server's
 * msg text is forwarded on both success and failure.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.ScheduleVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;

public class LiveListCall {
    private String TAG = "schedule_list";
    private final Connector connector;
    private final LiveListCallback callback;
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface LiveListCallback {
        void onSuccess(List<ScheduleVO> results, String message);

        void onFailure(String message);
    }

    public LiveListCall(Context context, LiveListCallback callback) {
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://stream-api.videoportal.example/").create(CallInterface.class);
    }

    public void start() {
        call = getRestInterface().getSchedules();

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    // A null body makes requireNonNull throw a NullPointerException with no
                    // message, which is then reported as a failure with an empty string.
                    JSONObject object = new JSONObject(Objects.requireNonNull(response));

                    // optString turns a boolean true, or the string "True", into a match. A
                    // missing success gives an empty string and falls to the failure branch, as
                    // does a missing results key.
                    if (object.optString("success").equalsIgnoreCase("true") &&
                            object.has("results")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ScheduleVO>>() {
                        }.getType();
                        // results is turned back into text so Gson can decode it. A results of
                        // JSON null becomes the text null, Gson returns null, and the caller gets
                        // an empty list.
                        List<ScheduleVO> results = gson.fromJson(object.get("results").toString(), type);

                        if (results == null) {
                            results = new ArrayList<>();
                        }

                        // A missing msg is passed on as an empty string.
                        callback.onSuccess(results, object.optString("msg"));
                    } else {
                        callback.onFailure(object.optString("msg"));
                    }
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
        // The refresh layout has to be set before start to be used for this request.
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
