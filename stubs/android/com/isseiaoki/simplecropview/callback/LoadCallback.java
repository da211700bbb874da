/* Part of the SimpleCropView stand-in (see CropImageView). */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
