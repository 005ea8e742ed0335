/*
 * One piece of a content post, holding either text or a file. toBodyJson treats it as a file entry
 * whenever file is non-null and uses content only otherwise.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

public class OrgContentPubSubEntry {

    String content;
    FileParam file;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FileParam getFile() {
        return file;
    }

    public void setFile(FileParam file) {
        this.file = file;
    }
}
