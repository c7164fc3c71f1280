/*
 * Wraps one content-feed item for a multi-type list, with a settable type that getItemType reports
 * to choose the row kind.
 */
package com.box.wifihomelib.entity;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import shared.lib.core.util.adapter.entity.MultiItemEntity;

/**
 * A news list row holding one content-feed item.
 */
public class BaiDuNewsBean implements MultiItemEntity {
    /**
     * Stays 0 until setType is called.
     */
    private int type;
    /**
     * Null until setiBasicCPUData is called.
     */
    private IBasicCPUData iBasicCPUData;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public IBasicCPUData getiBasicCPUData() {
        return iBasicCPUData;
    }

    public void setiBasicCPUData(IBasicCPUData iBasicCPUData) {
        this.iBasicCPUData = iBasicCPUData;
    }
}
