/*
 * Face recognition switch state, held as two int flags.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 人脸识别开关
 */
public final class FaceResultBean implements Serializable {

    public int isOperate;
    public int faceStatus;
}
