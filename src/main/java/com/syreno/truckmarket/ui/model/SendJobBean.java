/*
 * Pairs a job with a reporting interval in milliseconds; SendLocationService uses interval to
 * schedule each location request and job to build the shipping note.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 定位上报任务
 */
public final class SendJobBean implements Serializable {

    public long interval;
    public JobListBean job;

    public SendJobBean(long interval, JobListBean job) {
        this.interval = interval;
        this.job = job;
    }
}
