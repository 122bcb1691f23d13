/*
 * One recognized item, pairing a word with its value as two plain strings.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 文字识别项
 */
public final class OCRWordsBean implements Serializable {

    public String word;
    public String value;
}
