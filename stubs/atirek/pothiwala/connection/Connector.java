// Stand-in for the outside library `atirek.pothiwala.connection`, written for this app: only what
// the app calls. Runs Retrofit calls whose bodies come back as plain strings.
package atirek.pothiwala.connection;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Connector {

    /** JVM system property: a base URL that replaces the one handed to getClient. */
    public static final String BASE_URL_PROPERTY = "connector.baseUrl";

    private static final String LOG_TAG = "Connector";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ConnectListener {
        void onSuccess(int responseCode, String response, String tag);

        void onFailure(boolean isConnected, String message);
    }

    private final Context context;
    private final boolean logging;
    private ConnectListener listener;
    private SwipeRefreshLayout refreshLayout;
    private Dialog loaderDialog;

    /** @param logging when true, each request and its outcome are written to Logcat */
    public Connector(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    /**
     * A Retrofit for baseUrl (or for the connector.baseUrl property when it is set) that hands
     * back raw String bodies and delivers callbacks on the main thread.
     */
    public static Retrofit getClient(String baseUrl) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        String url = override != null && !override.trim().isEmpty() ? override.trim() : baseUrl;
        if (!url.endsWith("/")) {
            url += "/";
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNoInternet(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    public void setRefreshLayout(@Nullable SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setLoaderDialog(@Nullable Dialog loaderDialog) {
        this.loaderDialog = loaderDialog;
    }

    /**
     * Enqueues call. Its outcome goes to the listener set at this moment, tagged with tag, and the
     * refresh layout and loader set at this moment show while it runs.
     */
    public void Request(final String tag, final Call<String> call) {
        final ConnectListener target = listener;
        final SwipeRefreshLayout layout = refreshLayout;
        final Dialog dialog = loaderDialog;
        if (isNoInternet(context)) {
            progress(layout, dialog, false);
            log(tag + ": no internet, not sent");
            if (target != null) {
                target.onFailure(false, "No internet connection");
            }
            return;
        }
        progress(layout, dialog, true);
        if (logging) {
            log(tag + ": " + call.request().url());
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> c, @NonNull Response<String> response) {
                if (call.isCanceled()) {
                    return;
                }
                progress(layout, dialog, false);
                log(tag + ": HTTP " + response.code());
                if (target == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    String body = response.body();
                    target.onSuccess(response.code(), body == null ? "" : body, tag);
                } else {
                    String reason = response.message();
                    target.onFailure(true, "Server error " + response.code()
                            + (reason == null || reason.isEmpty() ? "" : " (" + reason + ")"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> c, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                progress(layout, dialog, false);
                log(tag + ": failed, " + t);
                if (target != null) {
                    String detail = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
                    target.onFailure(!isNoInternet(context), "Could not reach the server: " + detail);
                }
            }
        });
    }

    /** Cancels call (null is ignored); a cancelled call reports nothing and its progress stops. */
    public void cancelCall(@Nullable Call<?> call) {
        if (call != null) {
            call.cancel();
        }
        progress(refreshLayout, loaderDialog, false);
    }

    private void progress(SwipeRefreshLayout layout, Dialog dialog, boolean running) {
        if (layout != null) {
            layout.setRefreshing(running);
        }
        if (dialog == null || dialog.isShowing() == running) {
            return;
        }
        try {
            if (running) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The dialog's activity is gone or not yet shown: nothing to show it in.
            log("loader: " + e);
        }
    }

    private void log(String message) {
        if (logging) {
            Log.d(LOG_TAG, message);
        }
    }
}
