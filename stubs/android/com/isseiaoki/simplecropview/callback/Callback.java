/* Part of the SimpleCropView stand-in (see CropImageView). */
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError();
}
