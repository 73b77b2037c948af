/*
 * Requests the featured or live game list from the main host and returns it as FeaturedGameVO
 * objects. The flow matches the category call: start creates the Retrofit call and installs a
 * listener that turns the JSON array body into a list. The call, a loader dialog and the optional
 * refresh layout then go to the Connector under this class's tag. stop cancels the stored call,
 * and cancelling the loader dialog triggers stop.
 */
package com.mivoza.app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.helper.Loader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.R;
import com.mivoza.app.vo.FeaturedGameVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class FeaturedGameCall {
    private final Context context;
    private final String TAG = "featured_game";
    private final Connector connector;
    private final FeaturedGameCallback callback;
    /**
     * Overwritten by each start, so stop only reaches the most recent request.
     */
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface FeaturedGameCallback {
        void onSuccess(List<FeaturedGameVO> results, String message);

        void onFailure(String message);
    }

    public FeaturedGameCall(Context context, FeaturedGameCallback callback) {
        this.context = context;
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://www.videoportal.example/").create(CallInterface.class);
    }

    public void start() {

        call = getRestInterface().getFeaturedGame();

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<FeaturedGameVO>>() {
                    }.getType();
                    // An empty body or the literal null makes Gson return null, and the next check
                    // replaces that with an empty list.
                    List<FeaturedGameVO> results = gson.fromJson(response, type);

                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    callback.onSuccess(results, "");
                } catch (Exception e) {
                    // Malformed JSON and exceptions raised inside the caller's onSuccess are both
                    // turned into a failure, with an empty string in place of a null message.
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);

            }
        });
        // Only the layout set before start is used for this request.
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
        // Dismissing the loader by cancel aborts the request through stop.
        loader.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stop();
            }
        });

        return loader.getDialog();

    }
}
