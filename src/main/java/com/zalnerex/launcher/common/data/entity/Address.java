/*
 * Holds a postal address as plain strings at three administrative levels, each kept as a name and
 * code pair, plus a free-text detailed line. It has one getter and setter per field and no logic
 * or validation.
 */
package com.zalnerex.launcher.common.data.entity;

public class Address {
    private String sProvinceName;// (省或国家自治区名称)
    private String sProvinceCode;// (省或国家自治区编号)

    private String sCityName;       // (地市或自治州名称)
    private String sCityCode;       // (地市或自治州编号)

    private String sCountyName;     // (区或者县的名称)
    private String sCountyCode;     // (区或者县的编号)

    private String sDetailedAddress;// (具体详细多地址)

    /**
     * Accessor names keep the lowercase s prefix of the fields, giving getsCityCode rather than
     * getSCityCode; callers must use these exact spellings.
     */
    public String getsCityCode() {
        return sCityCode;
    }

    public void setsCityCode(String sCityCode) {
        this.sCityCode = sCityCode;
    }

    public String getsCityName() {
        return sCityName;
    }

    public void setsCityName(String sCityName) {
        this.sCityName = sCityName;
    }

    public String getsCountyCode() {
        return sCountyCode;
    }

    public void setsCountyCode(String sCountyCode) {
        this.sCountyCode = sCountyCode;
    }

    public String getsCountyName() {
        return sCountyName;
    }

    public void setsCountyName(String sCountyName) {
        this.sCountyName = sCountyName;
    }

    public String getsDetailedAddress() {
        return sDetailedAddress;
    }

    public void setsDetailedAddress(String sDetailedAddress) {
        this.sDetailedAddress = sDetailedAddress;
    }

    public String getsProvinceCode() {
        return sProvinceCode;
    }

    public void setsProvinceCode(String sProvinceCode) {
        this.sProvinceCode = sProvinceCode;
    }

    public String getsProvinceName() {
        return sProvinceName;
    }

    public void setsProvinceName(String sProvinceName) {
        this.sProvinceName = sProvinceName;
    }
}
