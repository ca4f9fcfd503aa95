package com.bi.mobile.plugins.phone;

import com.jph.takephoto.model.TResult;

/**
 * Each call ends one pending photo request with its outcome.
 */
public interface MPhotoCallback {

    // an image has been taken successfully
    void takeSuccess(TResult result);

    // taking the image has failed
    void takeFail(TResult result, String msg);

    // the user has cancelled the operation
    void takeCancel();
}
