/*
 * Completion listener for a task that stops the remote display: it logs a success or failure
 * message through the service's zzdo, then, whatever the outcome, passes the service and null to
 * CastRemoteDisplayLocalService.zza.
 */
package com.google.android.gms.cast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzemy;

    zzaa(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.zzemy = castRemoteDisplayLocalService;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.zzemy.zzdo("remote display stopped");
        } else {
            this.zzemy.zzdo("Unable to stop the remote display, result unsuccessful");
        }
        CastRemoteDisplayLocalService.zza(this.zzemy, null);
    }
}
