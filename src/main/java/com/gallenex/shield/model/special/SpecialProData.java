/*
 * Holds one person record as Strings: name, sex, person type, issuing body, card number, five date
 * fields, a remark and a file path. It also holds a nested SpecialPersonProfessionEntity that
 * carries just a name. That name sits one level down, so
 * getSpecialPersonProfessionEntity().getName() throws a NullPointerException if the entity was
 * never set. No field is checked or derived from another.
 */
package com.gallenex.shield.model.special;

public class SpecialProData {
    private String name;
    private String sex;
    private String personType;
    private String issueOrgan;
    private String cardNo;
    /**
     * All five date fields (evidenceDate, recheckDate, validDate, enterDate and leaveDate) are
     * plain text. To order them or test one against today, the caller must parse them in a shared
     * format.
     */
    private String evidenceDate;
    private String recheckDate;
    private String validDate;
    private String enterDate;
    private String leaveDate;
    private String remark;
    private String filePath;
    private SpecialPersonProfessionEntity specialPersonProfessionEntity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getIssueOrgan() {
        return issueOrgan;
    }

    public void setIssueOrgan(String issueOrgan) {
        this.issueOrgan = issueOrgan;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getEvidenceDate() {
        return evidenceDate;
    }

    public void setEvidenceDate(String evidenceDate) {
        this.evidenceDate = evidenceDate;
    }

    public String getRecheckDate() {
        return recheckDate;
    }

    public void setRecheckDate(String recheckDate) {
        this.recheckDate = recheckDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public SpecialPersonProfessionEntity getSpecialPersonProfessionEntity() {
        return specialPersonProfessionEntity;
    }

    public void setSpecialPersonProfessionEntity(SpecialPersonProfessionEntity specialPersonProfessionEntity) {
        this.specialPersonProfessionEntity = specialPersonProfessionEntity;
    }

    /**
     * Static nested class with a single name field. That field is separate from the outer class's
     * own name field, so setting one does not change the other.
     */
    public static class SpecialPersonProfessionEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
