/*
 * Loads the archived games for one sport at one location from the stream host and returns them as
 * GameVO objects. start encodes both ids into a JSON string sent as the single data query
 * parameter, keeps the Retrofit call and gives it to the Connector with a listener and the
 * optional refresh layout. No loader dialog is attached, unlike the category and featured calls.
 * stop cancels the kept call.
 */
package com.mivoza.app.callbacks;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.vo.GameVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GameListCall {
    private String TAG = "game_list";
    private final Connector connector;
    private final GameListCallback callback;
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface GameListCallback {
        void onSuccess(List<GameVO> results, String message);

        void onFailure(String message);
    }

    public GameListCall(Context context, GameListCallback callback) {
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

        // With sport_id 3 and location_id 12, the parameter holds JSON such as
        // {"sport_id":3,"location_id":12}, where the ints are stored as JSON numbers rather than
        // strings.
        queryMap.put("data", jsonObject.toString());

        call = getRestInterface().getGames(queryMap);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GameVO>>() {
                    }.getType();
                    // The body is expected to be a bare JSON array. For an empty body Gson gives
                    // null, which is replaced with an empty list.
                    List<GameVO> results = gson.fromJson(response, type);

                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    callback.onSuccess(results, "");
                } catch (Exception e) {
                    // Decoding errors and exceptions from the caller's onSuccess go to onFailure
                    // with their message, or with an empty string when the message is null.
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);
            }
        });
        // The layout is only passed along here, so it has to be set before start.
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
