/*
 * Outcomes of a version check as VersionResultListener delivers them: version data found, an error
 * message, or no data.
 */
package com.evravik.autotraffic.common.version;

public interface VersionCallback
{
    /**
     * 检测到新版本信息
     */
    public void onRetry();

    /**
     * 错误
     */
    public void onError(String message);

    /**
     * 没有结果
     */
    public void onNoResult();
}
