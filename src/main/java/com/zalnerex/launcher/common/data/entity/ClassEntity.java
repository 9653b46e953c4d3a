package com.zalnerex.launcher.common.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class the user belongs to or teaches; classType 0 is an administrative class.
 */
public class ClassEntity implements Parcelable {
    private Long id;
    private long classId;
    private String className;
    private int gradeId;
    private String gradeName;
    private int classType;
    private int schoolId;

    public ClassEntity() {
    }

    public ClassEntity(Long id, long classId, String className, int gradeId, String gradeName, int classType, int schoolId) {
        this.id = id;
        this.classId = classId;
        this.className = className;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.classType = classType;
        this.schoolId = schoolId;
    }

    protected ClassEntity(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        className = in.readString();
        gradeId = in.readInt();
        gradeName = in.readString();
        classType = in.readInt();
        schoolId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeString(className);
        dest.writeInt(gradeId);
        dest.writeString(gradeName);
        dest.writeInt(classType);
        dest.writeInt(schoolId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassEntity> CREATOR = new Creator<ClassEntity>() {
        @Override
        public ClassEntity createFromParcel(Parcel in) {
            return new ClassEntity(in);
        }

        @Override
        public ClassEntity[] newArray(int size) {
            return new ClassEntity[size];
        }
    };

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

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGradeId() {
        return this.gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getClassType() {
        return this.classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
