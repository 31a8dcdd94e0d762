/*
 * Abstract Callable base that carries an argument array; the byte constructor only delegates to
 * the private no-argument constructor.
 */
package com.evravik.common.socket;

import java.util.concurrent.Callable;

/**
 * 后台异步任务.
 *
 */
abstract class BackgroundTask implements Callable {
	
    /**
     * 异步任务参数.
     */
	Object[] args;

    private BackgroundTask() {
    }

    BackgroundTask(final byte ignored) {
        this();
    }

}
