package com.zalnerex.launcher.common.data.entity;

/**
 * A member of a class, stored under the class id.
 */
public class MemberEntity {
    private Long id;
    private long classId;

    public MemberEntity() {
    }

    public MemberEntity(Long id, long classId) {
        this.id = id;
        this.classId = classId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

}
