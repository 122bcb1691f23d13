/*
 * Serializable record of a truck team membership; joinTime is a nullable Long, so it may be
 * absent.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 车队
 */
public final class MotorcadeDataBean implements Serializable {

    public String joinType;
    public String teamName;
    public Long joinTime;
}
