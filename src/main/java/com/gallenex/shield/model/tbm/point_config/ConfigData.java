/*
 * Forms the root of the point_config tree: five fields each hold one group object, and a read goes
 * through a chain such as getGreaseSys().getFront() before reaching a CommonConfigA value.
 */
package com.gallenex.shield.model.tbm.point_config;

public  class ConfigData {
    /**
     * Each group field is null until its setter runs, so a chained getter call throws a
     * NullPointerException when a group is absent.
     */
    private OverviewData overview;

    private GuideSysData guideSys;
    private GreaseSysData greaseSys;
    private GroutSysData groutSys;
    private FoamSysData foamSys;

    public OverviewData getOverview() {
        return overview;
    }

    public void setOverview(OverviewData overview) {
        this.overview = overview;
    }


    public FoamSysData getFoamSys() {
        return foamSys;
    }

    public void setFoamSys(FoamSysData foamSys) {
        this.foamSys = foamSys;
    }

    public GreaseSysData getGreaseSys() {
        return greaseSys;
    }

    public void setGreaseSys(GreaseSysData greaseSys) {
        this.greaseSys = greaseSys;
    }

    public GroutSysData getGroutSys() {
        return groutSys;
    }

    public void setGroutSys(GroutSysData groutSys) {
        this.groutSys = groutSys;
    }

    public GuideSysData getGuideSys() {
        return guideSys;
    }

    public void setGuideSys(GuideSysData guideSys) {
        this.guideSys = guideSys;
    }

}
