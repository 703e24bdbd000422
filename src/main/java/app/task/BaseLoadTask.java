/*
 * Runs a background load with a progress dialog on screen. The dialog is built in the constructor,
 * shown in onPreExecute before doInBackground starts, and dismissed in onPostExecute. Subclasses
 * that override onPostExecute call super first so the dialog closes.
 */
package app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Загрузка в фоне: пока она идёт, показывается индикатор.
 */
public abstract class BaseLoadTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
    private final ProgressDialog progress;

    public BaseLoadTask(Context context) {
        // The context must be able to show a dialog, such as an activity.
        progress = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        progress.show();
    }

    @Override
    protected void onPostExecute(R result) {
        progress.dismiss();
    }
}
