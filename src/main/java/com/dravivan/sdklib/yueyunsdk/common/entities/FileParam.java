/*
 * Describes one file for upload, download and local storage: its server id and key, its names,
 * type, local path, image size, duration, usage and upload status. An instance can be built empty,
 * copied field by field, created from an id, name and type, or parsed from a small XML fragment.
 * The type then decides which YFileHelper method turns the id into a local file name.
 * getFileIdByLocalName does the reverse and recovers the id from a stored name.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;
import com.dravivan.sdklib.yueyunsdk.component.file.FileUsage;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * class describe: 文件参数实体
 *
 */
public class FileParam implements FileType, FileUsage, Serializable{
    /**
     * 成功
     */
    public static final int UPLOAD_OK = 17;
    /**
     * 出错
     */
    public static final int UPLOAD_ERROR = 18;
    /**
     * 初始化
     */
    public static final int INIT = 10;
    /**
     * 上传中
     */
    public static final int UPLOADING = 13;
    /**
     * 只是设置第一个
     */
    private int usage = 1;
    /**
     * The value starts at INIT (10). setUpStatus accepts any int, not only the four status
     * constants above.
     */
    private int upStatus = INIT;

    /**
     * 版本号
     */
    private static final long serialVersionUID = -7160797425439510893L;
    /** 文件ID */
    private String fileId;
    /** 文件Key */
    private String fileKey;
    /** 文件名称 */
    private String fileName;
    /** 文件时长 */
    private int duration;
    /** 文件类型（图片，视频，音频，其它)*/
    private int fileType;
    /** 本地文件存放位置 */
    private String path;
    /** 本地文件名称 */
    private String localName;
    /** 下标*/
    private int index;
    /** 图片宽*/
    private int picW;
    /**
     * Image height in pixels, paired with picW.
     */
    private int picH;

    public FileParam(){}

    /**
     * Copies all twelve instance fields from the source through its getters. A null source throws
     * a NullPointerException.
     */
    public FileParam(FileParam fileParam){

        fileId = fileParam.getFileId();
        fileKey = fileParam.getFileKey();
        fileName = fileParam.getFileName();
        duration = fileParam.getDuration();
        fileType = fileParam.getFileType();
        index = fileParam.getIndex();
        localName = fileParam.getLocalName();
        path = fileParam.getPath();
        picH = fileParam.getPicH();
        picW = fileParam.getPicW();
        upStatus = fileParam.getUpStatus();
        usage = fileParam.getUsage();

    }

    /**
     * usage stays at 1 and upStatus at INIT, and the remaining fields keep their Java defaults.
     */
    public FileParam(String id,String name,int type)
    {
        fileId = id;
        fileName = name;
        fileType = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPicW() {
        return picW;
    }

    public void setPicW(int picW) {
        this.picW = picW;
    }

    public int getPicH() {
        return picH;
    }

    public void setPicH(int picH) {
        this.picH = picH;
    }

    /**
     * Parses XML such as <s><f>ID</f><k>KEY</k></s>. Each s start tag creates a new FileParam, and
     * the text of f and k fills in its id and key, while any other tag is ignored. Returns null
     * for null or empty input, and on any parse or read error. If several s elements appear, only
     * the object for the last one is returned.
     */
    public static FileParam parse(String fileInfo) {

        if(TextUtils.isEmpty(fileInfo)) {
            return null;
        }

        ByteArrayInputStream bArInputStream_xml = null;
        FileParam fileParam = null;

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // getBytes uses the platform default charset while setInput declares UTF-8; on Android
            // the default is UTF-8, so the two agree.
            bArInputStream_xml = new ByteArrayInputStream(fileInfo.getBytes());
            parser.setInput(bArInputStream_xml, "UTF-8");
            int eventtype = parser.getEventType();
            while (eventtype != XmlPullParser.END_DOCUMENT) {
                // getName returns null for non-tag events, which is why each equals call puts the
                // string literal first.
                String tag = parser.getName();
                if (eventtype == XmlPullParser.START_TAG  ) {
                    if ("s".equals(tag)) {
                        fileParam = new FileParam();
                    } else if ("f".equals(tag)) {
                        // An s tag has to open before any f or k tag, because fileParam stays null
                        // until then.
                        fileParam.setFileId(parser.nextText());
                    } else if ("k".equals(tag)) {
                        fileParam.setFileKey(parser.nextText());
                    }
                }
                // nextText leaves the parser on the END_TAG, and next() then moves past it.
                eventtype = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on the normal path as well as on both error
            // returns.
            if(bArInputStream_xml != null) {
                try {
                    bArInputStream_xml.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileParam;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    /**
     * When the file id is empty, this falls back to fileName. Audio, video and picture types each
     * get their own YFileHelper name. Every other type, including TYPE_OTHER, TYPE_WORD and
     * TYPE_AUDIO_MP3, goes through makeTxtName.
     */
    public String getFolderFileName() {
        String fileId = this.getFileId();
        if(TextUtils.isEmpty(fileId)) {
            return getFileName();
        }
        switch(this.fileType) {
            case FileType.TYPE_AUDIO:
                return YFileHelper.makeAudioName(fileId);
            case FileType.TYPE_VIDEO:
                return YFileHelper.makeVideoName(fileId);
            case FileType.TYPE_PIC:
                return YFileHelper.makePicName(fileId);
            default:
                return YFileHelper.makeTxtName(fileId);

        }
    }
    /**
     * Takes the last path segment of localName and cuts it at its last dot, so "a/b/123.jpg" gives
     * "123". localName must be non-null, and that segment must contain a dot; otherwise
     * lastIndexOf returns -1 and substring throws.
     */
    public String getFileIdByLocalName()
    {
        String name = localName;
        if(localName.indexOf("/")>=0)
        {
            String[] names  = localName.split("/");
            name = names[names.length-1];
        }
        return name.substring(0,name.lastIndexOf("."));
    }
    /**
     * Unlike getFolderFileName, this does not check for an empty id. It returns an empty string
     * for any type other than audio, video or picture.
     */
    public String getFileNameByFileId()
    {
        String name = "";
        if(this.fileType == TYPE_AUDIO)
        {
            name = YFileHelper.makeAudioName(fileId);

        }else if(this.fileType == TYPE_VIDEO)
        {
            name = YFileHelper.makeVideoName(fileId);
        }else if(this.fileType == TYPE_PIC)
        {
            name = YFileHelper.makePicName(fileId);
        }

        return name;
    }
    /**
     * Prints only the id, key, both names, type and path. Usage, status, index, duration and image
     * size are left out.
     */
    @Override
    public String toString() {
        return "FileParam{" +
                "fileId='" + fileId + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", localName='" + localName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileType=" + fileType +
                ", path='" + path + '\'' +
                '}';
    }

    public int getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
