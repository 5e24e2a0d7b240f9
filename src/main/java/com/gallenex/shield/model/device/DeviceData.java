/*
 * Describes one tunnelling machine record as flat string fields mirroring the JSON keys in the
 * comment above, including underscore names such as status_name and orgz_id so name-based mapping
 * lines up. Everything is a String, even numeric-looking values like the diameter, status code and
 * area id, and dates arrive as yyyy-MM-dd text, so callers must parse them themselves. Empty
 * strings in the sample show a key can be present with no value, which differs from null for an
 * unset field. charityId has no entry in the sample but maps the same way.
 */
package com.gallenex.shield.model.device;

public class DeviceData {
    /**
     * shieldno : T001
     * shieldid : 7eea6671cc08f62b4d02c9963cd928cf
     * shieldname : 6号线（二期）02标段_大刀盘
     * manageno : QFZH1811001
     * area : 北京
     * areaId : 110000
     * vendor :
     * brand :
     * shieldtype : 复合式（盾构）
     * shielddiameter : 6680
     * suit : 隧工3号
     * status : 0
     * status_name : 在场
     * currentmileage : UVW563
     * currentlocation : 隧工2号
     * unkenneldate : 2018-04-15
     * availabledate : 2018-10-05
     * charityname :
     * phone :
     * ownership : 外购
     * outdate : 2016-12-01
     * purchasedate : 2017-06-20
     * remark :
     * orgType : 1
     * orgz_id : 1
     * orgname :
     */

    private String shieldno;
    /**
     * Identifier string kept as received; no format is checked.
     */
    private String shieldid;
    private String shieldname;
    private String manageno;
    private String area;
    /**
     * Numeric-looking id kept as text, so leading zeros or non-digit values pass through
     * unchanged.
     */
    private String areaId;
    private String vendor;
    private String brand;
    private String shieldtype;
    /**
     * Diameter as text, such as 6680 in the sample; convert with Integer.parseInt or similar
     * before any arithmetic, which throws on an empty string.
     */
    private String shielddiameter;
    private String suit;
    /**
     * Raw status code as a string, paired with status_name for its display text; this class does
     * not keep the two in step.
     */
    private String status;
    /**
     * The underscore name matches the status_name JSON key exactly; if these objects are filled by
     * name, renaming the field would stop it being set.
     */
    private String status_name;
    /**
     * The sample value is a code string such as UVW563, not a number, so it is kept as text.
     */
    private String currentmileage;
    private String currentlocation;
    /**
     * Date fields such as unkenneldate, availabledate, outdate and purchasedate hold yyyy-MM-dd
     * strings in the sample; no parsing or ordering check happens here.
     */
    private String unkenneldate;
    private String availabledate;
    /**
     * Empty in the sample, so callers may see an empty string rather than null.
     */
    private String charityname;
    private String phone;
    private String ownership;
    private String outdate;
    private String purchasedate;
    private String remark;
    /**
     * Org fields are strings too, so orgType and orgz_id compare as text and "1" does not equal
     * the number 1 without parsing.
     */
    private String orgType;
    private String orgz_id;
    private String orgname;
    /**
     * Absent from the sample; stays null until set.
     */
    private String charityId;

    public String getShieldno() {
        return shieldno;
    }

    public void setShieldno(String shieldno) {
        this.shieldno = shieldno;
    }

    public String getShieldid() {
        return shieldid;
    }

    public void setShieldid(String shieldid) {
        this.shieldid = shieldid;
    }

    public String getShieldname() {
        return shieldname;
    }

    public void setShieldname(String shieldname) {
        this.shieldname = shieldname;
    }

    public String getManageno() {
        return manageno;
    }

    public void setManageno(String manageno) {
        this.manageno = manageno;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getShieldtype() {
        return shieldtype;
    }

    public void setShieldtype(String shieldtype) {
        this.shieldtype = shieldtype;
    }

    public String getShielddiameter() {
        return shielddiameter;
    }

    public void setShielddiameter(String shielddiameter) {
        this.shielddiameter = shielddiameter;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCurrentmileage() {
        return currentmileage;
    }

    public void setCurrentmileage(String currentmileage) {
        this.currentmileage = currentmileage;
    }

    public String getCurrentlocation() {
        return currentlocation;
    }

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    public String getUnkenneldate() {
        return unkenneldate;
    }

    public void setUnkenneldate(String unkenneldate) {
        this.unkenneldate = unkenneldate;
    }

    public String getAvailabledate() {
        return availabledate;
    }

    public void setAvailabledate(String availabledate) {
        this.availabledate = availabledate;
    }

    public String getCharityname() {
        return charityname;
    }

    public void setCharityname(String charityname) {
        this.charityname = charityname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public String getPurchasedate() {
        return purchasedate;
    }

    public void setPurchasedate(String purchasedate) {
        this.purchasedate = purchasedate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgz_id() {
        return orgz_id;
    }

    public void setOrgz_id(String orgz_id) {
        this.orgz_id = orgz_id;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getCharityId() {
        return charityId;
    }

    public void setCharityId(String charityId) {
        this.charityId = charityId;
    }
}
