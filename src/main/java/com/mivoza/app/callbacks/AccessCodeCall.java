/*
 * Checks an access code for a secured game against the main host and reports a yes or no answer to
 * the caller. start packs the location id, sport name and code into one JSON string, builds the
 * Retrofit call and passes it to the Connector with a loader dialog and any refresh layout. The
 * listener parses the reply and forwards the result to the caller's callback. stop, which also
 * runs when the loader is cancelled, cancels the stored call.
 */
package com.mivoza.app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.helper.Loader;

import com.mivoza.app.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AccessCodeCall {
    private Context context;
    private String TAG = "access_code";
    private final Connector connector;
    private final AccessCodeCallback callback;
    /**
     * Kept so that stop can cancel it. A second start replaces it, so only the latest request can
     * be cancelled.
     */
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface AccessCodeCallback {
        void onSuccess(boolean isValidated, String message);

        void onFailure(String message);
    }

    public AccessCodeCall(Context context, AccessCodeCallback callback) {
        this.context = context;
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://www.videoportal.example/").create(CallInterface.class);
    }

    public void start(String location_id, String sport_name, String access_code) {

        HashMap<String, Object> queryMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", location_id);
            jsonObject.put("name", sport_name);
            jsonObject.put("access_code", access_code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text travels as one query value, which Retrofit URL-encodes, for example
        // data={"id":"7","name":"Hockey","access_code":"abc"}.
        queryMap.put("data", jsonObject.toString());

        call = getRestInterface().isAccessCode(queryMap);

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    JSONObject object = new JSONObject(response);

                    // A reply without is_valid, or with an unreadable value, counts as not
                    // validated, and the message is always empty. Parse errors, and anything the
                    // caller's onSuccess throws, are caught below and reported through onFailure.
                    callback.onSuccess(object.optBoolean("is_valid", false), "");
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
        // refreshLayout is only read here, so setRefreshLayout has to be called before start to
        // have any effect.
        connector.setRefreshLayout(refreshLayout);
        connector.setLoaderDialog(loader());
        connector.Request(TAG, call);
    }

    public void stop() {
        connector.cancelCall(call);
    }

    public void setRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    private Dialog loader() {
        Loader loader = new Loader(context);
        loader.setColor(R.color.red);
        loader.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stop();
            }
        });

        return loader.getDialog();
    }
}
