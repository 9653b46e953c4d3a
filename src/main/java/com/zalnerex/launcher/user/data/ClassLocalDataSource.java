/*
 * Stores classes and class members in local greenDAO tables and reads them back as the local side
 * of ClassDataSource. Both save methods replace a whole table: they delete every row first, so
 * each save discards whatever an earlier call stored. The lookups for one class, for admin classes
 * and for members all query those same tables, and getAdminClassGrades builds on the result of
 * getAdminClasses.
 */
package com.zalnerex.launcher.user.data;

import com.zalnerex.greendao.ClassEntityDao;
import com.zalnerex.greendao.MemberEntityDao;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.data.entity.MemberEntity;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassLocalDataSource extends BaseLocalDataSource implements ClassDataSource.Local {
    private ClassEntityDao classEntityDao() {
        return getDaoSession().getClassEntityDao();
    }

    private MemberEntityDao memberEntityDao() {
        return getDaoSession().getMemberEntityDao();
    }

    @Override
    public void saveClassList(ArrayList<ClassEntity> classList) {
        // Deleting before the size check means a null or empty list leaves the table empty, not
        // unchanged.
        classEntityDao().deleteAll();
        if (classList != null && !classList.isEmpty()) {
            classEntityDao().insertOrReplaceInTx(classList);
        }
    }

    @Override
    public List<ClassEntity> getClassList() {
        return classEntityDao().loadAll();
    }

    @Override
    public ClassEntity getClassEntity(long classId) {
        // limit(1) keeps only the first row when several share a classId; an empty result returns
        // null.
        List<ClassEntity> list = classEntityDao().queryBuilder()
                .where(ClassEntityDao.Properties.ClassId.eq(classId)).limit(1).list();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<ClassEntity> getAdminClasses() {
        // class type 0 marks an administrative class
        return classEntityDao()
                .queryBuilder()
                .where(ClassEntityDao.Properties.ClassType.eq(0)).list();
    }

    @Override
    public HashMap<Integer, ClassEntity> getAdminClassGrades() {
        // Keeps the first admin class met for each grade, in query order: classes A then B, both
        // with grade 3, give {3: A}. With no admin classes the map is empty.
        HashMap<Integer, ClassEntity> map = new HashMap<>();
        List<ClassEntity> adminClasses = getAdminClasses();
        if (!adminClasses.isEmpty()) {
            for (ClassEntity c : adminClasses) {
                if (!map.containsKey(c.getGradeId())) {
                    map.put(c.getGradeId(), c);
                }
            }
        }
        return map;
    }

    @Override
    public void saveClassMemberList(ArrayList<MemberEntity> memberList) {
        // Same wipe-then-insert rule as saveClassList, so a null or empty list clears all stored
        // members.
        memberEntityDao().deleteAll();
        if (memberList == null || memberList.isEmpty()) {
            return;
        }
        memberEntityDao().insertOrReplaceInTx(memberList);
    }

    @Override
    public List<MemberEntity> getClassMemberList(long classId) {
        return memberEntityDao()
                .queryBuilder()
                .where(MemberEntityDao.Properties.ClassId.eq(classId))
                .list();
    }
}
