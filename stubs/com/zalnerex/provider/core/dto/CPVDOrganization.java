// Stand-in for the maker's provider client library (com.zalnerex.provider): the organisation a user is lent to.
package com.zalnerex.provider.core.dto;

public class CPVDOrganization {
    private int organizationId;
    private String organizationName;

    public int getOrganizationId() { return organizationId; }
    public void setOrganizationId(int organizationId) { this.organizationId = organizationId; }
    public String getOrganizationName() { return organizationName; }
    public void setOrganizationName(String organizationName) { this.organizationName = organizationName; }
}
