/*
 * Groups six CommonConfigC fields behind plain accessors, each null until set; it is
 * package-private, so the type can be named only inside point_config even though
 * FoamSysData.getAccumulative is public.
 */
package com.gallenex.shield.model.tbm.point_config;

class AccumulativeData {
    /**
     * Several of these identifiers differ only in small parts of their Chinese text, so renaming a
     * field means renaming its getter and setter by hand to keep each pair matched to the right
     * field.
     */
    private CommonConfigC 泡沫混合液总累计量;
    private CommonConfigC 泡沫原液总累计量;
    private CommonConfigC 泡沫原液当前环累计量;
    private CommonConfigC 自动膨胀率;
    private CommonConfigC 自动注入率;
    private CommonConfigC 泡沫常规设置原液比例;

    public CommonConfigC get泡沫常规设置原液比例() {
        return 泡沫常规设置原液比例;
    }

    public void set泡沫常规设置原液比例(CommonConfigC 泡沫常规设置原液比例) {
        this.泡沫常规设置原液比例 = 泡沫常规设置原液比例;
    }

    public CommonConfigC get自动膨胀率() {
        return 自动膨胀率;
    }

    public void set自动膨胀率(CommonConfigC 自动膨胀率) {
        this.自动膨胀率 = 自动膨胀率;
    }

    public CommonConfigC get自动注入率() {
        return 自动注入率;
    }

    public void set自动注入率(CommonConfigC 自动注入率) {
        this.自动注入率 = 自动注入率;
    }

    public CommonConfigC get泡沫混合液总累计量() {
        return 泡沫混合液总累计量;
    }

    public void set泡沫混合液总累计量(CommonConfigC 泡沫混合液总累计量) {
        this.泡沫混合液总累计量 = 泡沫混合液总累计量;
    }

    public CommonConfigC get泡沫原液当前环累计量() {
        return 泡沫原液当前环累计量;
    }

    public void set泡沫原液当前环累计量(CommonConfigC 泡沫原液当前环累计量) {
        this.泡沫原液当前环累计量 = 泡沫原液当前环累计量;
    }

    public CommonConfigC get泡沫原液总累计量() {
        return 泡沫原液总累计量;
    }

    public void set泡沫原液总累计量(CommonConfigC 泡沫原液总累计量) {
        this.泡沫原液总累计量 = 泡沫原液总累计量;
    }
}
