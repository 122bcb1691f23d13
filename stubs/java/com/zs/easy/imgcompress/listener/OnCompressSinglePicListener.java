// Stand-in for the EasyImgCompress library: the listener of one compression.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {

    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
