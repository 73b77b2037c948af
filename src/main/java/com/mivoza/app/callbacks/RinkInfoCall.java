/*
 * Fetches rink-related info for one rink from a remote API and hands the parsed list to a
 * caller-supplied callback. start puts a fixed team id and the given rink id in a JSON string,
 * which is sent as the single form parameter "data". It builds a Retrofit call and passes it to a
 * Connector along with a response listener, the optional refresh layout and a loader dialog. The
 * listener reads the body as JSON and turns a successful "results" array into RinkInfoVO objects
 * for onSuccess; other outcomes go to onFailure with a message. setRefreshLayout must come before
 * start to take effect, and stop cancels the last call started; cancelling the loader also
 * triggers stop.
 */
package com.mivoza.app.callbacks;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.helper.Loader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.R;
import com.mivoza.app.vo.RinkInfoVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RinkInfoCall {

    private String TAG = "rink_info";

    private final Context context;
    /**
     * Stays null unless setRefreshLayout is called; start reads it once, when it configures the
     * connector.
     */
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    private final Connector connector;
    private final RinkInfoCallback callback;
    /**
     * The call built by the most recent start, and the one stop cancels; it is null until start
     * runs.
     */
    private Call<String> call;

    public interface RinkInfoCallback {

        void onSuccess(List<RinkInfoVO> result, String message);

        void onFailure(String message);

    }

    /**
     * Constructor
     *
     * @param context  context
     * @param callback callback
     */
    public RinkInfoCall(Context context, RinkInfoCall.RinkInfoCallback callback) {
        this.context = context;
        this.connector = new Connector(context, false);
        this.callback = callback;
    }

    /**
     * This method will give you interface instance of Retrofit
     *
     * @return {@link CallInterface }
     */
    private CallInterface getRestInterface() {
        Retrofit retrofit = Connector.getClient("https://www.rinkstream.example/");
        return retrofit.create(CallInterface.class);
    }

    /**
     * Starts the rink info api call
     */
    public void start(int rinkId) {
        HashMap<String, Object> params = new HashMap<>();

        JSONObject data = new JSONObject();
        try {
            // The team id is fixed and only the rink id varies, so start(15) sends data
            // {"team_id":2,"rink_id":15}.
            data.put("team_id", 2);
            data.put("rink_id", rinkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("data", data.toString());
        call = getRestInterface().getRinkRelatedInfo(params);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String responseBodyString, String msg) {
                try {

                    // A null body throws here and lands in the catch below, so it reaches the
                    // callback as a failure.
                    JSONObject result = new JSONObject(Objects.requireNonNull(responseBodyString));
                    // optString yields "" for a missing key, so a body without "success" fails;
                    // "true", "TRUE" and a JSON boolean true all pass.
                    if (result.optString("success").equalsIgnoreCase("true") && result.has("results")) {

                        Type type = new TypeToken<List<RinkInfoVO>>() {
                        }.getType();
                        List<RinkInfoVO> rinkInfo = (new Gson()).fromJson(result.get("results").toString(), type);

                        // A JSON null "results" makes Gson return null; the empty list keeps
                        // onSuccess from receiving null.
                        if (rinkInfo == null) {
                            rinkInfo = new ArrayList<>();
                        }

                        // callback
                        callback.onSuccess(rinkInfo, result.optString("msg"));

                    } else {
                        // callback
                        callback.onFailure(result.optString("msg"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse and mapping errors reuse the listener's own onFailure, with an empty
                    // message when the exception has none.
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
        connector.setLoaderDialog(loader());
        connector.Request(TAG, call);

    }

    /**
     * Stop the ongoing call
     */
    public void stop() {
        connector.cancelCall(call);
    }

    /**
     * Returns default {@link Loader}
     *
     * @return default loader
     */
    private Dialog loader() {
        Loader loader = new Loader(context);
        loader.setColor(R.color.red);
        loader.setCancelListener(dialog -> stop());
        return loader.getDialog();
    }

    /**
     * @param refreshLayout swipe refresh layout
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

}
