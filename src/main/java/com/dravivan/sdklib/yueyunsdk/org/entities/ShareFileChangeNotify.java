/*
 * Reports that one shared file was added or deleted, pairing the file with the change type. Both
 * values are set once in the constructor, and unlike the folder notice there is no update case.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;

public class ShareFileChangeNotify{
    public enum Type{
        ADD,
        DELETE
    }

    private ShareFile shareFile;
    private Type type;

    public ShareFileChangeNotify(ShareFile shareFile, Type type){
        this.shareFile = shareFile;
        this.type = type;
    }

    public ShareFile getShareFile() {
        return shareFile;
    }

    public Type getType() {
        return type;
    }
}
