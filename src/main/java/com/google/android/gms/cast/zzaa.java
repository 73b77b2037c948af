package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles completion of the stop task. Only on failure are the callbacks, if still set, sent a
 * session error with status 2202.
 */
final class zzaa implements OnCompleteListener<Void> {
    private final CastRemoteDisplayLocalService zzcg;

    zzaa(CastRemoteDisplayLocalService owner) {
        this.zzcg = owner;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            CastRemoteDisplayLocalService.access$3800(this.zzcg, "remote display stopped");
        } else {
            CastRemoteDisplayLocalService.access$3800(this.zzcg, "Unable to stop the remote display, result unsuccessful");
            if (this.zzcg.zzbq.get() != null) {
                ((CastRemoteDisplayLocalService.Callbacks) this.zzcg.zzbq.get()).onRemoteDisplaySessionError(new Status(2202));
            }
        }
        // Runs after either outcome, after any error callback.
        CastRemoteDisplayLocalService.access$4100(this.zzcg, null);
    }
}
