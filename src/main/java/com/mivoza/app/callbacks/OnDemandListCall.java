/*
 * Fetches the list of sports from the stream host and delivers it as SportVO objects. start builds
 * the call and installs a listener that unwraps an envelope: it requires success to read as true
 * and a results key to be present, then decodes results with Gson and forwards msg. Otherwise it
 * reports msg through onFailure. stop cancels the call stored by the latest start.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.SportVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;

public class OnDemandListCall {
    private String TAG = "demand_list";
    private final Connector connector;
    private final OnDemandListCallback callback;
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface OnDemandListCallback {
        void onSuccess(List<SportVO> results, String message);

        void onFailure(String message);
    }

    public OnDemandListCall(Context context, OnDemandListCallback callback) {
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://stream-api.videoportal.example/").create(CallInterface.class);
    }

    public void start() {
        call = getRestInterface().getSports();

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    // A null body throws here, and it is turned into a failure with an empty
                    // message by the catch below.
                    JSONObject object = new JSONObject(Objects.requireNonNull(response));

                    // A missing success yields an empty string, which fails this test, and the
                    // server's msg, or an empty string, is then sent to onFailure.
                    if (object.optString("success").equalsIgnoreCase("true") &&
                            object.has("results")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<SportVO>>() {
                        }.getType();
                        // The results value is serialized back to JSON text for Gson. A JSON null
                        // there decodes to null and becomes an empty list.
                        List<SportVO> results = gson.fromJson(object.get("results").toString(), type);

                        if (results == null) {
                            results = new ArrayList<>();
                        }

                        callback.onSuccess(results, object.optString("msg"));
                    } else {
                        callback.onFailure(object.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parsing errors and exceptions thrown by the caller's onSuccess are both
                    // reported as failures.
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);
            }
        });
        // The refresh layout is taken at this point, so it must be set before start.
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
