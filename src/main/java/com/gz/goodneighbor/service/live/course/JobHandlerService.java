/*
 * Schedules a JobScheduler job that targets this same service each time the service is started.
 * When the system stops that job, it starts LocalService and RemoteService again if either name is
 * missing from the running process names. onStartCommand uses the start id as the job id. From
 * Android N on the job is one-shot and due within 60 seconds; below N it is a 60-second periodic
 * job. In both cases the job runs only while the device is charging.
 */
package com.gz.goodneighbor.service.live.course;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class JobHandlerService extends JobService {

    private String                                              TAG;
    private JobScheduler                                        mJobScheduler;
    /**
     * Interval in milliseconds: 1000 * 60 = 60000, one minute.
     */
    private long                                                periodic   = 1000 * 60;

    public JobHandlerService() {
        TAG = getClass().getSimpleName();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // startId becomes the job id; scheduling again with an id already in use replaces that
            // job.
            JobInfo.Builder builder = new JobInfo.Builder(startId, new ComponentName(getPackageName(), JobHandlerService.class.getName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on, the platform requires a periodic interval of at least 15 minutes, so
                // a one-shot job with latency and deadline both at 60000 ms is used instead.
                builder.setMinimumLatency(periodic);
                builder.setOverrideDeadline(periodic);
                builder.setMinimumLatency(periodic);
                builder.setBackoffCriteria(periodic, 0);
            } else {
                builder.setPeriodic(periodic);
            }
            builder.setRequiresCharging(true); // 设置是否充电的条件
            mJobScheduler.schedule(builder.build());
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and reschedules the job.
        return START_STICKY;
    }


    @Override
    public boolean onStopJob(JobParameters params) {

        // Both services are started when either check fails; starting one that is already running
        // just delivers another start command to it.
        if (!isServiceRunning(this, "com.gz.goodneighbor.service.live.course.LocalService")  //有一个服务进程被杀死了，就会重新创建进程
                || !isServiceRunning(this, "com.gz.goodneighbor.service.live.course.RemoteService")) {
            startService(new Intent(this, LocalService.class));
            startService(new Intent(this, RemoteService.class));
        }
        // false tells the scheduler not to reschedule this job after it is stopped.
        return false;
    }

    /**
     * Returns true only when some running process's name is exactly equal to className; the loop
     * keeps scanning after a match, which does not change the result.
     */
    public boolean isServiceRunning(Context ctx, String className) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        boolean isRunning = false;
        for (ActivityManager.RunningAppProcessInfo i : procInfos) {
            if (i.processName.equals(className)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    //每次执行  会进入次方法
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning true keeps the job running until the system stops it, which calls onStopJob.
        return true;
    }
}
