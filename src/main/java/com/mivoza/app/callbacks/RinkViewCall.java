/*
 * Requests the views of one rink from a remote API and delivers them to a caller-supplied callback
 * as a list of RinkViewVO. start packs a fixed team id and the rink id into a JSON string under
 * the form key "data" and creates a Retrofit call. It registers that call with a Connector
 * together with a response listener, the optional refresh layout and a red loader dialog. The
 * listener accepts only a body whose "success" reads "true" and which has "results", and converts
 * that array with Gson. Anything else, including parse errors, is reported through onFailure. The
 * refresh layout is read when start runs, and cancelling the loader cancels the request through
 * stop.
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
import com.mivoza.app.vo.RinkViewVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RinkViewCall {

    private String TAG = "rink_view";

    private Context context;
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    private final Connector connector;
    private final RinkViewCallback callback;
    private Call<String> call;

    public interface RinkViewCallback {

        void onSuccess(List<RinkViewVO> result, String message);

        void onFailure(String message);

    }

    /**
     * Constructor
     *
     * @param context  context
     * @param callback callback
     */
    public RinkViewCall(Context context, RinkViewCallback callback) {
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
        // A fresh Retrofit interface is built on every start, since start calls this each time.
        Retrofit retrofit = Connector.getClient("https://www.rinkstream.example/");
        return retrofit.create(CallInterface.class);
    }

    /**
     * Starts the rink views api call
     */
    public void start(int rinkId) {
        HashMap<String, Object> params = new HashMap<>();

        JSONObject data = new JSONObject();
        try {
            data.put("team_id", 2);
            data.put("rink_id", rinkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("data", data.toString());
        // Each start replaces the stored call, so stop only reaches the latest request.
        call = getRestInterface().getRinkViewsInfo(params);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String responseBodyString, String msg) {
                try {

                    JSONObject result = new JSONObject(Objects.requireNonNull(responseBodyString));
                    // For example, {"success":"true","results":[...]} goes on to parsing, while
                    // {"success":"false","msg":"x"} calls onFailure("x").
                    if (result.optString("success").equalsIgnoreCase("true") && result.has("results")) {

                        Type type = new TypeToken<List<RinkViewVO>>() {
                        }.getType();
                        List<RinkViewVO> rinkViews = (new Gson()).fromJson(result.get("results").toString(), type);

                        // Gson gives null for a JSON null "results", so an empty list is passed on
                        // instead.
                        if (rinkViews == null) {
                            rinkViews = new ArrayList<>();
                        }

                        // callback
                        callback.onSuccess(rinkViews, result.optString("msg"));

                    } else {
                        // callback
                        callback.onFailure(result.optString("msg"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Exceptions, including a null body rejected by requireNonNull, become a
                    // non-network failure carrying the exception text, or an empty string if there
                    // is none.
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
        // Cancelling the dialog also stops the network call.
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
