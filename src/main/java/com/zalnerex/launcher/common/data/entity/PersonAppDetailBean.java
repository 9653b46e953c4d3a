/*
 * Holds one person's control details for an app: the AppDetailBean app record, the configs that
 * affect it, its full detail list, a status and disable times. It has only accessors and no logic.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.List;

public class PersonAppDetailBean {

    private AppDetailBean.AppDTO appDetailDTO;
    /**
     * These boxed fields stay null when unset, unlike the primitive holidayAutoCancel and
     * personDisableUntil below, which default to false and 0.
     */
    private Integer forceAll;
    private Long disableUntil;
    private List<AppDetailBean.Configs> affectConfigs;
    private List<AppDetailBean.DetailDTO> fullDetails;
    private Boolean isUnderControl;
    private Integer status;

    public boolean isHolidayAutoCancel() {
        return holidayAutoCancel;
    }

    public void setHolidayAutoCancel(boolean holidayAutoCancel) {
        this.holidayAutoCancel = holidayAutoCancel;
    }

    /**
     * Declared between its accessors; it reads as false when never set.
     */
    private boolean holidayAutoCancel;

    public long getPersonDisableUntil() {
        return personDisableUntil;
    }

    public void setPersonDisableUntil(long personDisableUntil) {
        this.personDisableUntil = personDisableUntil;
    }

    /**
     * Being a primitive long, an unset value reads as 0, whereas the boxed disableUntil above
     * reads as null.
     */
    private long personDisableUntil;

    public AppDetailBean.AppDTO getAppDetailDTO() {
        return appDetailDTO;
    }

    public void setAppDetailDTO(AppDetailBean.AppDTO appDetailDTO) {
        this.appDetailDTO = appDetailDTO;
    }

    public Integer getForceAll() {
        return forceAll;
    }

    public void setForceAll(Integer forceAll) {
        this.forceAll = forceAll;
    }

    public Long getDisableUntil() {
        return disableUntil;
    }

    public void setDisableUntil(Long disableUntil) {
        this.disableUntil = disableUntil;
    }

    public List<AppDetailBean.Configs> getAffectConfigs() {
        return affectConfigs;
    }

    public void setAffectConfigs(List<AppDetailBean.Configs> affectConfigs) {
        this.affectConfigs = affectConfigs;
    }

    public List<AppDetailBean.DetailDTO> getFullDetails() {
        return fullDetails;
    }

    public void setFullDetails(List<AppDetailBean.DetailDTO> fullDetails) {
        this.fullDetails = fullDetails;
    }

    /**
     * The accessor names drop the is prefix of the field isUnderControl, and the Boolean returned
     * may be null.
     */
    public Boolean getUnderControl() {
        return isUnderControl;
    }

    public void setUnderControl(Boolean underControl) {
        isUnderControl = underControl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
