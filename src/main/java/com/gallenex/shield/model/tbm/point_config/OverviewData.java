/*
 * Acts as the top-level container for fourteen sub-objects of different types, each stored in its
 * own field and exposed through a plain getter and setter. No accessor checks, copies or creates
 * anything, so a fresh instance has every field null, and a getter returns the exact object last
 * passed to its setter. Callers must fill each part they later read, because an unfilled part
 * comes back as null.
 */
package com.gallenex.shield.model.tbm.point_config;

public class OverviewData {

    /**
     * Most field types here, such as HingeData and Rim1Data, are package-private. Code outside
     * this package can call these accessors but cannot name those types directly.
     */
    private HingeData hinge;
    private KnifeGroupsData knife_groups;
    private GroutData grout;
    private Rim2Data rim2;
    private Rim1Data rim1;
    private SealPressureData seal_pressure;
    private KnifeRegionsData knife_regions;
    private KnifeCylindersData knife_cylinders;
    /**
     * Field knife_groups2 holds a KnifeRroups2Data, while knife_groups holds a KnifeGroupsData.
     * The two are separate types and cannot be swapped in a setter call.
     */
    private KnifeRroups2Data knife_groups2;
    private ScrewParamsData screwParams;
    private ScrewData screw;

    private TemperatureData temperature;


    private AccumulateData accumulate;
    private KnifeCylinders2Data knife_cylinders2;

    /**
     * Accessor names mirror field names exactly, including underscores, so renaming a field means
     * renaming its getter and setter to keep the pairing.
     */
    public HingeData getHinge() {
        return hinge;
    }

    public void setHinge(HingeData hinge) {
        this.hinge = hinge;
    }

    public KnifeGroupsData getKnife_groups() {
        return knife_groups;
    }

    public void setKnife_groups(KnifeGroupsData knife_groups) {
        this.knife_groups = knife_groups;
    }

    public GroutData getGrout() {
        return grout;
    }

    public void setGrout(GroutData grout) {
        this.grout = grout;
    }

    public Rim2Data getRim2() {
        return rim2;
    }

    public void setRim2(Rim2Data rim2) {
        this.rim2 = rim2;
    }

    public Rim1Data getRim1() {
        return rim1;
    }

    public void setRim1(Rim1Data rim1) {
        this.rim1 = rim1;
    }

    public SealPressureData getSeal_pressure() {
        return seal_pressure;
    }

    public void setSeal_pressure(SealPressureData seal_pressure) {
        this.seal_pressure = seal_pressure;
    }

    public KnifeRegionsData getKnife_regions() {
        return knife_regions;
    }

    public void setKnife_regions(KnifeRegionsData knife_regions) {
        this.knife_regions = knife_regions;
    }

    public KnifeCylindersData getKnife_cylinders() {
        return knife_cylinders;
    }

    public void setKnife_cylinders(KnifeCylindersData knife_cylinders) {
        this.knife_cylinders = knife_cylinders;
    }

    public KnifeRroups2Data getKnife_groups2() {
        return knife_groups2;
    }

    public void setKnife_groups2(KnifeRroups2Data knife_groups2) {
        this.knife_groups2 = knife_groups2;
    }

    public ScrewParamsData getScrewParams() {
        return screwParams;
    }

    public void setScrewParams(ScrewParamsData screwParams) {
        this.screwParams = screwParams;
    }

    public ScrewData getScrew() {
        return screw;
    }

    public void setScrew(ScrewData screw) {
        this.screw = screw;
    }

    public TemperatureData getTemperature() {
        return temperature;
    }

    public void setTemperature(TemperatureData temperature) {
        this.temperature = temperature;
    }

    public AccumulateData getAccumulate() {
        return accumulate;
    }

    public void setAccumulate(AccumulateData accumulate) {
        this.accumulate = accumulate;
    }

    public KnifeCylinders2Data getKnife_cylinders2() {
        return knife_cylinders2;
    }

    public void setKnife_cylinders2(KnifeCylinders2Data knife_cylinders2) {
        this.knife_cylinders2 = knife_cylinders2;
    }
}
