/*
 * Models one line entry for a project as a flat bean whose 27 fields and accessors match
 * LineDataBean one for one: 25 strings plus a TbmDataBean and a WebTbmForGisDataRepVOBean. No
 * conversion between the two classes exists here, so moving data from one to the other means
 * copying each field by hand. A field added to one must also be added to the other to keep the
 * shapes identical. Accessors only read or write their own field, with no defaults, parsing or
 * validation, and every field stays null until its setter runs.
 */
package com.gallenex.shield.model.pro_info;

public class LinesForProjectBean {

        /**
         * id and the other id fields (usingTbmId, tbmId, sectionId and proId) are strings compared
         * by content, not by numeric value. Nothing checks that they refer to existing records.
         */
        private String id;
        private String lineName;
        /**
         * Mileage, ring and length fields are text, so in string order "100" comes before "99".
         * Parse them to numbers before sorting or computing a span such as endMileage minus
         * startMileage.
         */
        private String startMileage;
        private String endMileage;
        private String ringCount;
        private String mileagePrefix;
        private String usingTbmId;
        private String tbmId;
        private String sectionId;
        private String proId;
        private String tunnellength;
        private String startRingnum;
        /**
         * lineStatus is free text with no allowed set of values defined here, so any string or
         * null is accepted.
         */
        private String lineStatus;
        /**
         * entertime and enterperson are stored exactly as given; no timestamp parsing or format
         * check takes place.
         */
        private String entertime;
        private String enterperson;
        /**
         * deleteflag is a string, not a boolean, so it is checked by string comparison; null means
         * it was never set.
         */
        private String deleteflag;
        private String yjsfrq;
        private String yjcdrq;
        private String dgChauffeur;
        private String sjsfrq;
        private String hisRef;
        private String chauffeur;
        /**
         * tbmName, tbmcode and model are independent of tbmData, and nothing keeps them in step
         * with the nested object.
         */
        private String tbmName;
        private String tbmcode;
        private String model;
        /**
         * Both nested objects start null and are never created here, so check for null before
         * reading their members.
         */
        private TbmDataBean tbmData;
        private WebTbmForGisDataRepVOBean webTbmForGisDataRepVO;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getStartMileage() {
            return startMileage;
        }

        public void setStartMileage(String startMileage) {
            this.startMileage = startMileage;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public String getRingCount() {
            return ringCount;
        }

        public void setRingCount(String ringCount) {
            this.ringCount = ringCount;
        }

        public String getMileagePrefix() {
            return mileagePrefix;
        }

        public void setMileagePrefix(String mileagePrefix) {
            this.mileagePrefix = mileagePrefix;
        }

        public String getUsingTbmId() {
            return usingTbmId;
        }

        public void setUsingTbmId(String usingTbmId) {
            this.usingTbmId = usingTbmId;
        }

        public String getTbmId() {
            return tbmId;
        }

        public void setTbmId(String tbmId) {
            this.tbmId = tbmId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public String getTunnellength() {
            return tunnellength;
        }

        public void setTunnellength(String tunnellength) {
            this.tunnellength = tunnellength;
        }

        public String getStartRingnum() {
            return startRingnum;
        }

        public void setStartRingnum(String startRingnum) {
            this.startRingnum = startRingnum;
        }

        public String getLineStatus() {
            return lineStatus;
        }

        public void setLineStatus(String lineStatus) {
            this.lineStatus = lineStatus;
        }

        public String getEntertime() {
            return entertime;
        }

        public void setEntertime(String entertime) {
            this.entertime = entertime;
        }

        public String getEnterperson() {
            return enterperson;
        }

        public void setEnterperson(String enterperson) {
            this.enterperson = enterperson;
        }

        public String getDeleteflag() {
            return deleteflag;
        }

        public void setDeleteflag(String deleteflag) {
            this.deleteflag = deleteflag;
        }

        public String getYjsfrq() {
            return yjsfrq;
        }

        public void setYjsfrq(String yjsfrq) {
            this.yjsfrq = yjsfrq;
        }

        public String getYjcdrq() {
            return yjcdrq;
        }

        public void setYjcdrq(String yjcdrq) {
            this.yjcdrq = yjcdrq;
        }

        public String getDgChauffeur() {
            return dgChauffeur;
        }

        public void setDgChauffeur(String dgChauffeur) {
            this.dgChauffeur = dgChauffeur;
        }

        public String getSjsfrq() {
            return sjsfrq;
        }

        public void setSjsfrq(String sjsfrq) {
            this.sjsfrq = sjsfrq;
        }

        public String getHisRef() {
            return hisRef;
        }

        public void setHisRef(String hisRef) {
            this.hisRef = hisRef;
        }

        public String getChauffeur() {
            return chauffeur;
        }

        public void setChauffeur(String chauffeur) {
            this.chauffeur = chauffeur;
        }

        public String getTbmName() {
            return tbmName;
        }

        public void setTbmName(String tbmName) {
            this.tbmName = tbmName;
        }

        public String getTbmcode() {
            return tbmcode;
        }

        public void setTbmcode(String tbmcode) {
            this.tbmcode = tbmcode;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Returns the held reference, not a copy, so edits through it change this bean's nested
         * object. setTbmData likewise stores the caller's object as is.
         */
        public TbmDataBean getTbmData() {
            return tbmData;
        }

        public void setTbmData(TbmDataBean tbmData) {
            this.tbmData = tbmData;
        }

        public WebTbmForGisDataRepVOBean getWebTbmForGisDataRepVO() {
            return webTbmForGisDataRepVO;
        }

        public void setWebTbmForGisDataRepVO(WebTbmForGisDataRepVOBean webTbmForGisDataRepVO) {
            this.webTbmForGisDataRepVO = webTbmForGisDataRepVO;
        }
    }
