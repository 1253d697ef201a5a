package com.jallatro.tools.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;

import com.jaldenor.common.tools.XLog;

public class ScheduleService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        XLog.v("onStartJob(): params = [" + params + "]");
        new MonitorAsyncTask().execute(params);
        // True keeps the job open while the task runs; jobFinished in onPostExecute releases it.
        return true;
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        XLog.v("onStopJob(): params = [" + params + "]");
        // False: a job stopped early is not rescheduled.
        return false;
    }

    private class MonitorAsyncTask extends AsyncTask<JobParameters, Void, String> {
        // We need to reference the parameters when we call jobFinished in onPostExecute() so we
        // must save a reference
        private JobParameters mJobParameters;

        @Override
        protected String doInBackground(JobParameters... params) {
            XLog.v("doInBackground: running");
            // Save the JobParameters reference locally so that we can call jobFinished from
            // onPostExecute()
            mJobParameters = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            XLog.v("onPostExecute: running");
            // Start DaemonService with a test message
            Intent daemonIntent = new Intent(getApplicationContext(), DaemonService.class);
            daemonIntent.putExtra("msgTitle","我是测试者");
            daemonIntent.putExtra("msgContent","我是测试者的好朋友。。。。。");
            daemonIntent.putExtra("msgkey", "1001");
            startService(daemonIntent);

            // Must run after the service starts and needs mJobParameters saved in doInBackground;
            // false means no reschedule.
            jobFinished(mJobParameters, false);
        }
    }
}
