/*
 * Job statistics holder; inExecution is a plain count that stays 0 when not set.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 作业统计
 */
public final class WorkManagementTotalBean implements Serializable {

    public int inExecution;
}
