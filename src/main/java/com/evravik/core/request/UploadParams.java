/*
 * Holds one process-wide avatar path in a static field that any code may set or read; it is null
 * until set.
 */
package com.evravik.core.request;

/**
 * The picture that the next request carrying CLIENT_IMG_UPLOAD=YES uploads.
 */
public final class UploadParams {
    public static String avatarPath;

    private UploadParams() {
    }
}
