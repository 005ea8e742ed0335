/*
 * Reports one shared folder change (add, delete or update) together with the affected folder. The
 * constructor stores its dir argument as shareFileDir, and neither field has a setter.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;

public class ShareFolderChangeNotify{

    public enum Type{
        ADD,
        DELETE,
        UPDATE
    }

    private ShareFileDir shareFileDir;

    private Type type;

    public ShareFolderChangeNotify(ShareFileDir dir, Type type){
        this.shareFileDir = dir;
        this.type = type;
    }

    public ShareFileDir getShareFileDir() {
        return shareFileDir;
    }

    public Type getType() {
        return type;
    }
}
