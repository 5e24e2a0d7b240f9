/*
 * Describes one tunnel section as ten strings: the builder, construction, contractor and
 * controller units, a description, geological conditions, invested resources, the project leader,
 * ring width and section mileage. Each getter returns its field and each setter assigns it with no
 * checks, so unset values are null. The accessors appear in a different order from the fields,
 * which has no effect on behavior.
 */
package com.gallenex.shield.model.section_info;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write it; with no serialVersionUID declared,
 * the JVM derives one from the class shape, so adding or removing fields changes that value and
 * stops older serialized forms from being read.
 */
public class SectionInfo implements Serializable
{

    private String builderUnit;

    private String constructionUnit;

    private String contractorUnit;

    private String controllerUnit;

    private String description;

    private String geologicalConditions;

    private String investedResources;

    private String projectLeader;

    /**
     * ringWidth and sectionMileage hold measures as text, so units and parsing are left to the
     * reader.
     */
    private String ringWidth;

    private String sectionMileage;

    public String getProjectLeader()
    {
        return this.projectLeader;
    }

    public void setProjectLeader(String projectLeader)
    {
        this.projectLeader = projectLeader;
    }

    public String getConstructionUnit()
    {
        return this.constructionUnit;
    }

    public void setConstructionUnit(String constructionUnit)
    {
        this.constructionUnit = constructionUnit;
    }

    public String getContractorUnit()
    {
        return this.contractorUnit;
    }

    public void setContractorUnit(String contractorUnit)
    {
        this.contractorUnit = contractorUnit;
    }

    public String getControllerUnit()
    {
        return this.controllerUnit;
    }

    public void setControllerUnit(String controllerUnit)
    {
        this.controllerUnit = controllerUnit;
    }

    public String getBuilderUnit()
    {
        return this.builderUnit;
    }

    public void setBuilderUnit(String builderUnit)
    {
        this.builderUnit = builderUnit;
    }

    public String getRingWidth()
    {
        return this.ringWidth;
    }

    public void setRingWidth(String ringWidth)
    {
        this.ringWidth = ringWidth;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getInvestedResources()
    {
        return this.investedResources;
    }

    public void setInvestedResources(String investedResources)
    {
        this.investedResources = investedResources;
    }

    public String getSectionMileage()
    {
        return this.sectionMileage;
    }

    public void setSectionMileage(String sectionMileage)
    {
        this.sectionMileage = sectionMileage;
    }

    public String getGeologicalConditions()
    {
        return this.geologicalConditions;
    }

    public void setGeologicalConditions(String geologicalConditions)
    {
        this.geologicalConditions = geologicalConditions;
    }

}
