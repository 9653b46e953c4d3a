package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** A member of a class (a greenDAO entity, see MemberEntityDao). */
public class MemberEntity implements Serializable {

    private Long id;
    private long classId;
    private long userId;
    private String name;

    public MemberEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
