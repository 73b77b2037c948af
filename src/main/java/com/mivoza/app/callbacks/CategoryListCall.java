/*
 * Fetches the media category list from the main host and delivers it to the caller as CategoryVO
 * objects. start builds the Retrofit call and registers a listener that decodes the body, a bare
 * JSON array, with Gson. It then hands the call to the Connector along with a loader dialog and
 * the optional refresh layout. stop cancels the stored call and is also tied to the loader's
 * cancel action.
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
import com.mivoza.app.vo.CategoryVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class CategoryListCall {
    private final Context context;
    private final String TAG = "category_list";
    private final Connector connector;
    private final CategoryListCallback callback;
    /**
     * Holds the request from the latest start so that stop can cancel it.
     */
    private Call<String> call;
    private SwipeRefreshLayout refreshLayout;

    public interface CategoryListCallback {
        void onSuccess(List<CategoryVO> results, String message);

        void onFailure(String message);
    }

    public CategoryListCall(Context context, CategoryListCallback callback) {
        this.context = context;
        connector = new Connector(context, false);
        this.callback = callback;
    }

    private CallInterface getRestInterface() {
        return Connector.getClient("https://www.videoportal.example/").create(CallInterface.class);
    }

    public void start() {

        call = getRestInterface().getCategories();

        connector.setListener(new Connector.ConnectListener() {
            @Override
            public void onSuccess(int responseCode, String response, String thisCall) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CategoryVO>>() {
                    }.getType();
                    // Gson returns null for an empty body or for the literal null, so that case
                    // becomes an empty list and never reaches the caller as null.
                    List<CategoryVO> results = gson.fromJson(response, type);

                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    callback.onSuccess(results, "");
                } catch (Exception e) {
                    // A body that is not a category array, or an exception from the caller's
                    // onSuccess, ends up here and is reported as a failure. A null exception
                    // message becomes an empty string.
                    e.printStackTrace();
                    onFailure(false, Objects.toString(e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(boolean isConnected, String message) {
                callback.onFailure(message);

            }
        });
        // The layout is read at this point, so it has to be set before start.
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
        // Cancelling the dialog runs stop, which cancels the stored call.
        loader.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stop();
            }
        });

        return loader.getDialog();

    }
}
