/*
 * Single-method callback that an implementer uses to run a refresh.
 */
package com.gallenex.shield.listener;

public interface MyRefreshListener {
    public void setRefresh();
}
