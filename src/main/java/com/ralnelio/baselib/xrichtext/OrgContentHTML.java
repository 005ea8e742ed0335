/*
 * Builds a preview HTML page from a title, a publisher name and a list of attachments, then saves
 * it to a file. One shared instance holds the inputs and a reused StringBuilder. generate only
 * stores the inputs and calls prepareJS, which copies the bar-ui.zip asset to the external files
 * directory and starts a ZipExtractorTask that unpacks it into the user directory. Only when
 * unzipping completes is the page rendered into the builder, written to GENERATE_FILE_NAME and the
 * listener told. Because the inputs are shared fields, a second generate before the first
 * completes changes what the first callback renders.
 */
package com.ralnelio.baselib.xrichtext;

import android.content.Context;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.TitleDetailBean;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 动态HTML数据类
 */
public class OrgContentHTML {

    /**
     * The name writeHtml passes to YFileHelper.createWriteFileContent; the page links its scripts
     * and styles by relative paths such as bar-ui/script/bar-ui.js.
     */
    public static final String GENERATE_FILE_NAME = "OrgContentPub_preview.html";

    /**
     * Created on the first getInstance call with no locking, so every caller shares one builder,
     * one set of inputs and one listener.
     */
    private static OrgContentHTML instance;

    /**
     * Reused across renders: innerGenerate clears it first, and writeHtml writes whatever it
     * holds, which is an empty string before any render has finished.
     */
    private StringBuilder sb;

    /**
     * Stored by generate and read only later, by the unzip callback, not at call time.
     */
    private List<OrgPublishFileParam> files;
    private String title;
    private String publisher;

    public static final int TEMPLATE_STYLE_NONE = 0;
    public static final int TEMPLATE_STYLE_CARTOON = 1;
    public static final int TEMPLATE_STYLE_BLUE = 2;
    public static final int TEMPLATE_STYLE_BLACK = 3;
    public static final int TEMPLATE_STYLE_OLD = 4;
    public static final int TEMPLATE_STYLE_FEST = 5;

    private Context mContext;

    /**
     * May stay null; the unzip callback checks it before calling.
     */
    OnGenerateCompleteListener onGenerateCompleteListener;

    public static OrgContentHTML getInstance() {
        if (instance == null) {
            instance = new OrgContentHTML();
        }
        return instance;
    }

    private OrgContentHTML() {
        sb = new StringBuilder();
        // Application context used to open the bar-ui.zip asset and passed to the extractor task.
        mContext = YueyunClient.getAppContext();
    }

    /**
     * 根据传入的数据,生成HTML代码
     */
    public void generate(String title, String publisher, List<OrgPublishFileParam> files) {
        // Kept in fields because rendering happens later, in the unzip completion callback.
        this.title = title;
        this.publisher = publisher;
        this.files = files;
        prepareJS();
    }

    private void innerGenerate(String title, String publisher, List<OrgPublishFileParam> files) {
        // Cleared so a second render replaces the previous page instead of being appended to it.
        sb.delete(0, sb.length());
        sb.append("<!DOCTYPE html>\n" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8; width=device-width; target-densitydpi=device-dpi'/>\n" +
                "<head>\n" +
                "\t<title>" + escape(title) + "</title>\n" +
                "\t<script type='text/javascript' src='soundmanager2.js'></script>\n" +
                "\t<script src='bar-ui/script/bar-ui.js'></script>\n" +
                "\t<link rel='stylesheet' href='bar-ui/css/bar-ui.css'/>\n" +
                "\t<script src='bar-ui/script/public.js'></script>" +
                "\t<link rel='stylesheet' href='bar-ui/css/public.css'/>" +
                "\t<style>\n");
        sb.append("</style>\n" +
                "</head>\n");
        sb.append("<body id=\"bodyId\" onload=\"initTemplate()\" >\n");

        // Shows the day the page is rendered, not a date taken from the inputs.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String nowTime = df.format(new Date());
        // 标题栏
        sb.append("<div id=\"header\" style=\"width: 100%;\">\n" +
                "\t<div id=\"title\">" + escape(title) + "</div>\n" +
                "\t<div id=\"userDate\">\n" +
                "\t\t<span><img id=\"author_icon\" src=\"#\"><font id=\"orgName\">" + escape(publisher) + "</font></span>\n" +
                "\t\t<span style=\"margin-left: 15px;\"><img id=\"date_icon\" src=\"#\"><font id=\"date_font\">" + nowTime + "</font></span>\n" +
                "\t\t<span style=\"margin-left: 15px;\"><img id=\"count_icon\" src=\"#\"><font id=\"count_font\">1</font></span>\n" +
                "\t</div>\n" +
                "</div>");

        // 内容区域
        sb.append("\n<div id=\"content\">\n");

        // Each attachment becomes one p.attach element: its file type picks the media markup, then
        // any text follows. files must not be null.
        for (int i = 0; i < files.size(); i++) {
            OrgPublishFileParam fileParam = files.get(i);
            sb.append("<p class='attach'>");
            if (fileParam.getFileType() == FileType.TYPE_PIC) {
                // 图片
                String imageName = fileParam.getFileName();
                sb.append("<img src='" + imageName + "'/>");
            } else if (fileParam.getFileType() == FileType.TYPE_VIDEO) {
                // 视频
                String videoName = fileParam.getFileName();
                // For "clip.mp4" this gives 4 and the base name "clip" goes to makeThumbName; a
                // name with no dot gives -1 and substring throws StringIndexOutOfBoundsException.
                int posIndex = videoName.lastIndexOf(".");
                sb.append("<video src ='" + fileParam.getFileName() + "' poster ='" + YFileHelper.makeThumbName(videoName.substring(0, posIndex)) + "' controls/>\n");
            } else if (fileParam.getFileType() == FileType.TYPE_AUDIO) {
                // 语音
                audioHtml(YFileHelper.getUserDir() + "/" + fileParam.getFileName(), fileParam.getFileName(), String.valueOf(DateUtil.format(fileParam.getDuration() * 1000, "mm:ss")));
            } else if(fileParam.getFileType()==9){
                //调研内容展示
                titleHtml(fileParam.getTitleDetail());
            }
            // The text is escaped before line breaks become <br/>, so the inserted tags survive
            // while tags typed by the user are shown as text.
            if (!TextUtils.isEmpty(fileParam.getWord())) sb.append("<br>" + doLineBreak(escape(fileParam.getWord())));

            sb.append("</p>\n");
        }
        sb.append("\n</div>\n");

        sb.append("\n</div>\n");
        sb.append("</body>\n</html>");
    }

    /**
     * String.valueOf turns a null title or publisher into the text "null" instead of throwing.
     */
    private static String escape(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private String doLineBreak(String word) {
        // The alternatives are tried left to right, so a \r\n pair becomes one <br/>, while a \n\r
        // pair matches \n and then \r and becomes two.
        word = word.replaceAll("(\r\n|\r|\n|\n\r)","<br/>");
        return word;
    }

    /**
     * Builds the bar-ui player markup read by soundmanager2; the playlist entry links the audio
     * file in the user directory, and duration is shown as fixed text.
     */
    private void audioHtml(String localPath, String fileName, String duration) {
        sb.append("<div class='sm2-bar-ui'>\n" +
                "\t<div class='bd sm2-main-controls'>\n" +
                "\t\t<div class='sm2-inline-texture'></div>\n" +
                "\t\t<div class='sm2-inline-gradient'></div>\n" +
                "\t\t<div class='sm2-inline-element sm2-button-element'>\n" +
                "\t\t\t<div class='sm2-button-bd'>\n" +
                "\t\t\t<a href='#play' class='sm2-inline-button play-pause'>Play / pause</a>\n" +
                "\t\t\t</div>\n" +
                "\t\t</div>\n" +
                "\t\t<div class='sm2-inline-element sm2-inline-status'>\n" +
                "\t\t\t<div class='sm2-playlist'>\n" +
                "\t\t\t\t<div class='sm2-playlist-target'>\n" +
                "\t\t\t\t\t<noscript><p>JavaScript is required.</p></noscript>\n" +
                "\t\t\t\t</div>\n" +
                "\t\t\t</div>\n" +
                "\t\t\t<div class='sm2-progress'>\n" +
                "\t\t\t\t<div class='sm2-row'>\n" +
                "\t\t\t\t\t<div class='sm2-inline-time'>0:00</div>\n" +
                "\t\t\t\t\t<div class='sm2-progress-bd'>\n" +
                "\t\t\t\t\t\t<div class='sm2-progress-track'>\n" +
                "\t\t\t\t\t\t\t<div class='sm2-progress-bar'></div>\n" +
                "\t\t\t\t\t\t\t<div class='sm2-progress-ball'>\n" +
                "\t\t\t\t\t\t\t\t<div class='icon-overlay'></div>\n" +
                "\t\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t<div class='sm2-inline-duration'>" + duration + "</div>\n" +
                "\t\t\t\t</div>\n" +
                "\t\t\t</div>\n" +
                "\t\t</div>\n" +
                "\t</div>\n" +
                "\t<div class='bd sm2-playlist-drawer sm2-element'>\n" +
                "\t\t<div class='sm2-playlist-wrapper'>\n" +
                "\t\t\t<ul class='sm2-playlist-bd'>\n" +
                "\t\t\t\t<li>\n" +
                "\t\t\t\t\t<div class='sm2-row'>\n" +
                "\t\t\t\t\t<div class='sm2-col sm2-wide'>\n" +
                "\t\t\t\t\t<a href='" + localPath + "'>" + fileName + "</a>\n" +
                "\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t</div>\n" +
                "\t\t\t\t</li>\n" +
                "\t\t\t</ul>\n" +
                "\t\t</div>\n" +
                "\t</div>\n" +
                "</div>");
    }
    /**
     * 调研内容的html 展示
     */
    private void titleHtml(TitleDetailBean detail){
        // Types 0 and 1 show the question text and then lettered radio options; every option on
        // the page shares the name "option", so only one can be checked across all questions.
        if (detail.getType()==0||detail.getType()==1){
            sb.append("<p class=\"attach\">"+escape(detail.getTitleDescribe())+"</p>");
            for (int i = 0;i<detail.getOptionsArray().size();i++){
                // 65 + i gives letters A, B, C and so on; for example, i = 2 gives 'C'.
                sb.append("<p class=\"attach\"><input type=\"radio\" name=\"option\"/>"+String.valueOf((char)(65+i))+"&nbsp;"+escape(detail.getOptionsArray().get(i))+"</p>");
            }
        }else if (detail.getType()==2){
            // Type 2 shows only the bold question text; other types add nothing.
            sb.append("\n<p class=\"attach\">   \n" +
                    "<b>"+escape(detail.getTitleDescribe())+"</b>   \n" +
                    "<br>\n" +
                    "</p>");
        }
    }

    private void prepareJS() {
        // The copy runs synchronously, so the zip is fully written before the extractor task opens
        // it.
        copyAssetsFileToSDCard();
        //解压缩文件
        YLog.d("lmyaaaa", YFileHelper.getExternalFilesDir() + "/bar-ui.zip");
        YLog.d("lmyaaaa", YFileHelper.getUserDir());
        ZipExtractorTask task = new ZipExtractorTask(YFileHelper.getExternalFilesDir() + "/bar-ui.zip",
                YFileHelper.getUserDir(), mContext, true);
        task.setOnUnzipCompleteListener(new ZipExtractorTask.OnUnzipCompleteListener() {
            @Override
            public void onUnzipComplete() {
                YLog.d("lmyaaaa", "onUnzipComplete");
                // 解压缩完成之后,再生成内容
                innerGenerate(title, publisher, files);
                writeHtml();
                if (onGenerateCompleteListener != null) {
                    onGenerateCompleteListener.onGenerateComplete();
                }
            }
        });
        // generate returns once the task starts; the finished page is only signalled through the
        // listener.
        task.execute();
    }

    /**
     * The listener is read when unzipping completes, so it must be set before then to be called.
     */
    public void setOnGenerateCompleteListener(OnGenerateCompleteListener onGenerateCompleteListener) {
        this.onGenerateCompleteListener = onGenerateCompleteListener;
    }

    /**
     * 将assets目录下对应的文件拷贝到SD卡指定目录
     */
    private void copyAssetsFileToSDCard() {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            // Each generate overwrites the previous copy of the zip at this path.
            myOutput = new FileOutputStream(YFileHelper.getExternalFilesDir() + "/bar-ui.zip");
            myInput = mContext.getAssets().open("bar-ui.zip");
            if (myInput != null) {
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            try {
                myInput.close();
                myOutput.close();
            } catch (Exception e) {
                YLog.e(e);
            }
        }
    }


    public void writeHtml() {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android and matches
        // the charset in the page's meta tag.
        YFileHelper.createWriteFileContent(GENERATE_FILE_NAME, sb.toString().getBytes());
    }

    /**
     * Called from the unzip completion callback once the page has been written.
     */
    public interface OnGenerateCompleteListener {
        void onGenerateComplete();
    }
}
