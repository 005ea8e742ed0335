/*
 * Collects the parts of an organization content post before publishing: a logo, a separate body
 * file and an ordered list of sub-entries, each either text or a file. Upload progress lives on
 * the FileParam objects themselves, which updateFileStatusById and findAttachById find by file id.
 * isAllFileUpload reports on the logo and sub-entry files, and isBodyFileUpload on the body file.
 * toBodyJson turns the sub-entries, in order, into the JSON body.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgContentPubEntity {

    String orgId;
    int scope;
    String title;
    FileParam logo;
    String contentHead;
    List<OrgContentPubSubEntry> subEntrys = new ArrayList<>();
    int price;
    private FileParam bodyFile;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FileParam getLogo() {
        return logo;
    }

    public void setLogo(FileParam logo) {
        this.logo = logo;
    }

    public String getContentHead() {
        return contentHead;
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }

    public List<OrgContentPubSubEntry> getSubEntrys() {
        return subEntrys;
    }

    public void setSubEntrys(List<OrgContentPubSubEntry> subEntrys) {
        this.subEntrys = subEntrys;
    }

    public void setContentFileId(String fileId) {

    }

    /**
     * Returns a new list on each call, with the logo as its first element followed by each
     * sub-entry file in order; the body file is not part of it.
     */
    public List<FileParam> getFiles(){

        List<FileParam> params = new ArrayList<>();
        params.add(logo);
        for(OrgContentPubSubEntry _sub:subEntrys){

            if(_sub.getFile() != null){
                params.add(_sub.getFile());
            }
        }

        return params;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public FileParam getBodyFile() {
        return bodyFile;
    }

    public void setBodyFile(FileParam bodyFile) {
        this.bodyFile = bodyFile;
    }

    // 生成 {"a":[{"b":类型,"d":文件id,"e":时长} 或 {"b":7,"c":文字}]}
    public String toBodyJson() throws JSONException {

        // For a file sub-entry of type 33 with id "f1" and duration 5, followed by a text
        // sub-entry "hi", the first object holds b 2, d "f1" and e 5, and the second holds b 7 and
        // c "hi". A sub-entry that has a file has its content ignored.
        JSONArray jsonArray = new JSONArray();
        for(OrgContentPubSubEntry subEntry: subEntrys){

            JSONObject jsonObject = new JSONObject();
            if(subEntry.getFile() != null){

                // 文件类型33发布时类型为2
                if(33 == subEntry.getFile().getFileType()){
                    jsonObject.put("b",2);
                }else {
                    jsonObject.put("b", subEntry.getFile().getFileType());
                }
                jsonObject.put("d", subEntry.getFile().getFileId());
                jsonObject.put("e", subEntry.getFile().getDuration());
            }else{
                jsonObject.put("b",7);
                jsonObject.put("c", subEntry.getContent());
            }

            jsonArray.put(jsonObject);
        }
        JSONObject object = new JSONObject();
        object.put("a",jsonArray);
        YLog.d(object.toString());
        return object.toString();
    }

    /**
     * Checks the logo first, then the body file, and only if neither matches walks the
     * sub-entries. There, every file with the id gets the status, not just the first. fileId must
     * be non-null because equals is called on it.
     */
    public void updateFileStatusById(String fileId,int upStatus){

        if(logo != null && fileId.equals(logo.getFileId())){
            logo.setUpStatus(upStatus);

        }else{


            if(bodyFile != null && fileId.equals(bodyFile.getFileId())){
                bodyFile.setUpStatus(upStatus);
            }else {
                for (OrgContentPubSubEntry _sub : subEntrys) {
                    if (_sub.getFile() != null && fileId.equals(_sub.getFile().getFileId())) {
                        _sub.getFile().setUpStatus(upStatus);
                    }
                }
            }
        }
    }

    /**
     * The logo, when present, and every sub-entry file must be at status 17. Text-only sub-entries
     * are skipped, and the body file is not checked here.
     */
    public boolean isAllFileUpload(){

        // 17：上传完成
        if(logo != null && 17 != logo.getUpStatus()){
            return false;
        }

        for(OrgContentPubSubEntry _sub:subEntrys){
            if(_sub.getFile() != null && 17 != _sub.getFile().getUpStatus()){
                return false;
            }
        }

        return true;
    }

    /**
     * Checks against FileParam.UPLOAD_OK and returns false when no body file is set.
     */
    public boolean isBodyFileUpload(){

        return bodyFile != null && bodyFile.getUpStatus() == FileParam.UPLOAD_OK;
    }

    /**
     * Searches in the same order as updateFileStatusById (logo, body file, then sub-entries) and
     * returns the first match or null.
     */
    public FileParam findAttachById(String fileId){

        if(logo != null && fileId.equals(logo.getFileId())){

            return logo;
        }

        if(bodyFile != null && fileId.equals(bodyFile.getFileId())){
            return bodyFile;
        }

        for(OrgContentPubSubEntry _sub:subEntrys){
            if(_sub.getFile() != null && fileId.equals(_sub.getFile().getFileId())){
                return _sub.getFile();
            }
        }

        return null;
    }

}
