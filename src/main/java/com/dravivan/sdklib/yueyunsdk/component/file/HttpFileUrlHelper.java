/*
 * Builds HTTP URLs for uploading and downloading files by concatenating a fixed host, a port and a
 * path with query parameters in a fixed order. Host and ports come from config constants, except
 * getOrgShareFileDownloadUrlVm, which uses a literal port. Values are appended as given with no
 * URL encoding, so an id or code containing & or = changes how the query splits, and a null String
 * is appended as the text "null". Upload variants use the up port and add the usage as id; the org
 * variants also add jz for the org id.
 */
package com.dravivan.sdklib.yueyunsdk.component.file;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;

public class HttpFileUrlHelper implements FileType, FileUsage {

    public static final String FILE_SERVER_IP = YueyunConfigs.FILE_SERVER_IP;
    public static final String FILE_SERVER_UP_PORT = YueyunConfigs.FILE_SERVER_UP_PORT;
    public static final String FILE_SERVER_DOWN_PORT = YueyunConfigs.FILE_SERVER_DOWN_PORT;

    public static String getDownloadUrl(String fileId, int fileType,
                                        String authCode, int userId) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(FILE_SERVER_DOWN_PORT).append("/file/downLoad?")
                .append("ft=").append(fileType).append("&")
                .append("fid=").append(fileId).append("&")
                .append("jup=").append(authCode).append("&")
                .append("u=").append(userId);

        return buffer.toString();
    }

    public static String getUploadUrl(String fileId, int fileType,
                                      int fileUsage, String authCode, int userId) {

        StringBuffer buffer = new StringBuffer();
        // The usage value goes in as id, between ft and fid; getUploadUrl("a1", 2, 5, "c", 7)
        // yields ...:UPPORT/file/upLoad?ft=2&id=5&fid=a1&jup=c&u=7.
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(FILE_SERVER_UP_PORT).append("/file/upLoad?")
                .append("ft=").append(fileType).append("&")
                .append("id=").append(fileUsage).append("&")
                .append("fid=").append(fileId).append("&")
                .append("jup=").append(authCode).append("&")
                .append("u=").append(userId);

        return buffer.toString();
    }

    public static String getUploadUrlForOrg(String fileId, int fileType,
                                      int fileUsage, String authCode, int userId) {

        StringBuffer buffer = new StringBuffer();
        // The query is the same as getUploadUrl, but it is sent to the /file/test path.
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(FILE_SERVER_UP_PORT).append("/file/test?")
                .append("ft=").append(fileType).append("&")
                .append("id=").append(fileUsage).append("&")
                .append("fid=").append(fileId).append("&")
                .append("jup=").append(authCode).append("&")
                .append("u=").append(userId);

        return buffer.toString();
    }

    /** 上传企业共享文件URL */
    public static String getOrgShareFileUploadUrl(String fileId, int fileType,
                                                             int fileUsage, String authCode,
                                                             int userId, String orgId) {
        StringBuffer buffer = new StringBuffer();
        // This is the getUploadUrl query with jz=orgId appended last.
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(FILE_SERVER_UP_PORT).append("/file/upLoad?")
                .append("ft=").append(fileType).append("&")
                .append("id=").append(fileUsage).append("&")
                .append("fid=").append(fileId).append("&")
                .append("jup=").append(authCode).append("&")
                .append("u=").append(userId).append("&")
                .append("jz=").append(orgId);
        return buffer.toString();
    }

    /** 下载企业共享文件URL */
    public static String getOrgShareFileDownloadUrl(String fileId, int fileType,
                                            int fileUsage, String authCode,
                                            int userId, String orgId) {
        StringBuffer buffer = new StringBuffer();
        // Parameters come in the order id, ft, fid, jup, u, jz, and the download port and path are
        // used.
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(FILE_SERVER_DOWN_PORT).append("/file/downLoad?")
                .append("&").append("id=").append(fileUsage).append("&")
                .append("ft=").append(fileType).append("&")
                .append("fid=").append(fileId).append("&")
                .append("jup=").append(authCode).append("&")
                .append("u=").append(userId).append("&")
                .append("jz=").append(orgId);
        return buffer.toString();
    }

    /** 下载企业共享文件URL */
    public static String getOrgShareFileDownloadUrlVm(String fileId, int fileType,
                                                    int fileUsage, String bucket,
                                                    int userId, String orgId) {
        StringBuffer buffer = new StringBuffer();
        // Uses port 8116 and the /vw_realme/file_down path rather than the config ports; the file
        // id is sent as f, and the bucket as b where the other methods send jup.
        buffer.append("http://").append(FILE_SERVER_IP).append(":")
                .append(8116).append("/vw_realme/file_down?")
                .append("&").append("id=").append(fileUsage).append("&")
                .append("ft=").append(fileType).append("&")
                .append("f=").append(fileId).append("&")
                .append("b=").append(bucket).append("&")
                .append("u=").append(userId);
        return buffer.toString();
    }
}
