/*
 * Holds one entry with an id, a type id and type name, a parent id, a picture url, a description
 * and creator details, parsed from JSON. fromJson fills every field through its setter, and
 * missing keys give 0 or an empty string. Two entries are equal when their ids match, whatever
 * their other fields hold.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class WatchBrandInfo {
    private int id;
    /**
     * typeId and typeName are read separately from typeid and typename, and nothing here checks
     * that they agree.
     */
    private int typeId;
    private String typeName;
    private String picUrl;
    private String describe;
    private String createTime;
    private int createUserId;
    /**
     * The id of a parent entry, read from parentid; 0 when absent.
     */
    private int parentId;
    private String createUserName;

    /**
     * Each key is lowercase and maps to the camel-case field of the same words, for example
     * createusername to createUserName.
     */
    public static WatchBrandInfo fromJson(JSONObject object){
        WatchBrandInfo watchBrandInfo = new WatchBrandInfo();
        watchBrandInfo.setId(object.optInt("id", 0));
        watchBrandInfo.setTypeId(object.optInt("typeid",0));
        watchBrandInfo.setTypeName(object.optString("typename", ""));
        watchBrandInfo.setPicUrl(object.optString("picurl",""));
        watchBrandInfo.setDescribe(object.optString("describe",""));
        watchBrandInfo.setCreateTime(object.optString("createtime",""));
        watchBrandInfo.setCreateUserId(object.optInt("createuserid",0));
        watchBrandInfo.setParentId(object.optInt("parentid",0));
        watchBrandInfo.setCreateUserName(object.optString("createusername",""));
        return watchBrandInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getParentId() {
        return parentId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared; any other type, or null, gives false rather than falling back
        // to identity.
        if((o instanceof WatchBrandInfo)){
            if(((WatchBrandInfo) o).getId()==this.id){
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints every field, with text values in single quotes.
        return "WatchBrandInfo{" +
                "id=" + id +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", describe='" + describe + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUserId=" + createUserId +
                ", parentId=" + parentId +
                ", createUserName='" + createUserName + '\'' +
                '}';
    }
}
