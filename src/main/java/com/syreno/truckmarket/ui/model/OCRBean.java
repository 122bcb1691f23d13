/*
 * Serializable text recognition result; info holds the recognized items and may be null.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 文字识别结果
 */
public final class OCRBean implements Serializable {

    public List<OCRWordsBean> info;
}
