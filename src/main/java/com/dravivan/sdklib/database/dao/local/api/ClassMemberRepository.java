/*
 * Class member table contract, keyed by class id and user id, created and upgraded among the
 * common TableCreators; queryMembers returns void, so its results come back through the list
 * passed in.
 */
package com.dravivan.sdklib.database.dao.local.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassMemberEntity;
import java.util.List;

/**
 * The table operations of ClassMemberRepository; implemented by ClassMemberDao.
 */
public interface ClassMemberRepository extends TableCreator {

    void insertMembers(List<ClassMemberEntity> members, int classId);

    void insertMember(ClassMemberEntity member, int classId);

    String getUserName(int classId, int userid);

    int getUserType(int classId, int userid);

    void queryMembers(List<ClassMemberEntity> members, int classId);

    void removeUser(int classId, int userIID);

    void deleteByClass(int classId);
}
