/*
 * Helpers for UI code: string and color lookups through YueyunClient's application context,
 * null-tolerant findViewById overloads, dp/px conversion, screen metrics, and price strings built
 * from integer amounts in hundredths. It also splits titles without breaking emoji and maps chat
 * message type codes and error codes to display text. The class has no fields, and the methods
 * that take no Context depend on YueyunClient.getAppContext being available when they run.
 */
package com.ralnelio.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.emoji.EmotionUtil;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.CharacterUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.text.DecimalFormat;

public class ResourceUtil {

    /**
     * Resolves the string through YueyunClient's application context rather than through a
     * caller's Context.
     */
    public static String getString(int resid) {
        return YueyunClient.getAppContext().getString(resid);
    }

    /**
     * Returns the packed ARGB int of the color resource.
     */
    public static int getColor(int resid) {
        return YueyunClient.getAppContext().getResources().getColor(resid);
    }

    /**
     * Returns null for a null view instead of throwing. The result is cast to whatever T the
     * caller assigns, so a wrong view type fails with ClassCastException at the call site; the
     * Activity and Window overloads behave the same way.
     */
    public static <T extends View> T findViewById(View view, int resid) {
        if (view == null) {
            return null;
        } else {
            return view.findViewById(resid);
        }
    }

    public static <T extends View> T findViewById(Activity activity, int resid) {
        if (activity == null) {
            return null;
        } else {
            return activity.findViewById(resid);
        }
    }


    /**
     * Splits title into its first limit chars and the remainder, as a two-element array. It
     * returns null when title is null or shorter than limit, and the second part is empty when the
     * length equals limit.
     */
    public static String[] getTitleContentByLimit(String title, int limit) {
        int length = limit;
        if (title != null && title.length() >= limit) {
            String first = title.substring(0, length);
            String second = title.substring(length);
            int emojiCount = 0;
            boolean cur = false;
            // Counts the chars CharacterUtil flags as emoji in the first part and records whether
            // the last char is flagged.
            for (int i = 0; i < first.length(); i++) {
                char tem = first.charAt(i);
                boolean pre = CharacterUtil.isEmojiCharacter(tem);
                if (CharacterUtil.isEmojiCharacter(tem)) {
                    emojiCount++;
                }
                if (i == first.length() - 1) {
                    cur = pre;
                }
            }
            //处理emoji字符，防止被分割
            if (cur) {
                // An odd flagged count that ends on a flagged char moves the cut one place left.
                // For example, with limit 4 and flags on the second, third and fourth chars, the
                // count is 3, first keeps three chars and the fourth moves into second.
                if (emojiCount % 2 != 0) {
                    length -= 1;
                    first = title.substring(0, length);
                    second = title.substring(length);
                }

            }
            return new String[]{first, second};
        }
        return null;
    }

    public static <T extends View> T findViewById(Window window, int resid) {
        if (window == null) {
            return null;
        } else {
            return window.findViewById(resid);
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
     * to 10.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Resolves a layout id by name at runtime; getIdentifier returns 0 when the package has no
     * layout of that name.
     */
    public static int getLayoutId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static String formatFloat(float f) {
        // The "0.00" pattern gives exactly two decimals, using DecimalFormat's default HALF_EVEN
        // rounding and the default locale's separator: 12.5 gives "12.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(f);

    }

    /**
     * price is in hundredths: 1234 formats as "12.34", followed by the resId string.
     */
    public static String getPriceViewForPurse(Context context, int price,int resId) {
        return formatFloat(price / 100F) + context.getResources().getString(resId);
    }

    /**
     * Same amount formatting, with the resource string placed before the number.
     */
    public static String getPriceViewLimitForPurse(Context context, int price,int resId) {
        return context.getResources().getString(resId)+formatFloat(price / 100F);
    }

    public static String getPriceView(Context context, int price,int resId) {
        String result;
        // A remainder above 0 shows the float quotient, while whole amounts drop the decimals:
        // 1250 gives "12.5" and 1200 gives "12", not "12.0".
        if (price % 100 > 0) {
            result = (price / 100F) + context.getResources().getString(resId);

        } else {
            result = (price / 100) + context.getResources().getString(resId);
        }
        return result;
    }


    /**
     * Same amount rule as the overload above, with no unit string appended.
     */
    public static String getPriceView(Context context, int price) {
        String result;
        if (price % 100 > 0) {
            result = (price / 100F) + "";

        } else {
            result = (price / 100) + "";
        }
        return result;
    }

    /**
     * Unit string first, then the amount formatted by the same remainder rule as getPriceView.
     */
    public static String getPriceViewLimit(Context context, int price,int resId) {
        String result;
        if (price % 100 > 0) {
            result = context.getResources().getString(resId) + (price / 100F);

        } else {
            result = context.getResources().getString(resId) + (price / 100);
        }
        return result;
    }

    /**
     * Pixel width taken from the resources' DisplayMetrics, like the height and density helpers
     * below.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;

    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Builds the preview text for a message. Type 0 renders message as rich text at textSize
     * through EmotionUtil, and the formatted notice codes insert message into their resource
     * string. Code 12308 and any unlisted code return message unchanged, and the remaining codes
     * give a fixed label. For several codes, ProductConfig.isGreenUI chooses between two
     * alternative string resources.
     */
    public static CharSequence getChatInfo(int messageType, String message,int textSize) {
        CharSequence info = "";
        switch (messageType) {
            case 4:
                info = YueyunClient.getAppContext().getString(R.string.msg_type_file);
                break;
            case 1:
                if (ProductConfig.isGreenUI()) {
                    info = YueyunClient.getAppContext().getString(R.string.audio_message);
                } else {
                    info = YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_audio);
                }
                break;
            case 6:
            case 8192:
                if (ProductConfig.isGreenUI()) {
                    info = YueyunClient.getAppContext().getString(R.string.gif_message);
                } else {
                    info = YueyunClient.getAppContext().getString(R.string.gif_msg);
                }
                break;
            case 2:
                if (ProductConfig.isGreenUI()) {
                    info = YueyunClient.getAppContext().getString(R.string.pic_message);
                } else {
                    info = YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_pic);
                }
                break;
            case 0:
                info = EmotionUtil.createRichText(message, YueyunClient.getAppContext(),textSize);
                break;
            case 3:
                if (ProductConfig.isGreenUI()) {
                    info = YueyunClient.getAppContext().getString(R.string.video_message);
                } else {
                    info = YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_video);
                }
                break;
            case 5:
                if (ProductConfig.isGreenUI()) {
                    info = YueyunClient.getAppContext().getString(R.string.location_message);
                } else {
                    info = YueyunClient.getAppContext().getString(R.string.yueyun_location_msg);
                }
                break;
            // Parses message with ShareForwardHelper; when parsing yields null, the link label is
            // followed by a space and an empty title.
            case 8194: {
                ShareToChatEntity shareToChatEntity = ShareForwardHelper.parseShareToChat(message);
                String title = "";
                if (shareToChatEntity != null) {
                    title = shareToChatEntity.getTitle();
                }
                info = YueyunClient.getAppContext().getString(R.string.link) + " " + title;
            }
            break;
            case 12290:
                // message is passed as the format argument; a resource text without a specifier
                // ignores it.
                info = String.format(getString(R.string.user_enter_group), message);
                break;
            case 12289:
                info = String.format(getString(R.string.user_exit_group), message);
                break;
            case 12291:
                info = String.format(getString(R.string.user_kick_group), message);
                break;
            case 12292:
            case 12293:
                info = getString(R.string.welcome_add_group);
                break;
            case 12295:
                info = String.format(getString(R.string.user_enter_meeting), message);
                break;
            case 12294:
                info = String.format(getString(R.string.user_exit_meeting), message);
                break;
            case 12296:
                info = String.format(getString(R.string.user_kick_meeting), message);
                break;
            case 12297:
            case 12298:
                info = getString(R.string.welcome_add_meeting);
                break;
            case 12299:
                info = getString(R.string.group_open_pay);
                break;
            case 12300:
                info = getString(R.string.group_close_pay);
                break;
            case 12302:
                info = getString(R.string.reacll_tui_song_message);
                break;
            case 12303:
                info = getString(R.string.group_open_shutup);
                break;
            case 12304:
                info = getString(R.string.group_close_shutup);
                break;
            case 12305:
                info = getString(R.string.user_open_shutup);
                break;
            case 12306:
                info = getString(R.string.user_close_shutup);
                break;
            case 12307:
                info = String.format(getString(R.string.user_group_pay), message);
                break;
            case 12308:
                info = message;
                break;
            case 12309:
                info = getString(R.string.manage_update_group_notify);
                break;
            default:
                info = message;
                break;
        }
        return info;
    }

    public static String getErrorString(int code) {
        Context context = YueyunClient.getAppContext();
        // Starts from the unknown_error text, so any code not matched below keeps it.
        String result = context.getString(R.string.unknown_error);
        switch (code) {
            case ErrorCode.ERRCODE_MSGBODYERR:
                result = context.getString(R.string.msgbodyerr);
                break;
            case ErrorCode.ERRCODE_VERNOTEXIST:
                result = context.getString(R.string.vernotexist);
                break;
            case ErrorCode.ERRCODE_USERNAMEPWDERR:
                result = context.getString(R.string.usernamepwderr);
                break;
            case ErrorCode.ERRCODE_CAUSERNOTEXIST:
                result = context.getString(R.string.auth_error_unregisted);
                break;
            case ErrorCode.ERRCODE_VERICODEEXIST:
                result = context.getString(R.string.vericodeexist);
                break;
            case ErrorCode.ERRCODE_TIMEOUT:
                result = context.getString(R.string.timeout);
                break;
            case ErrorCode.ERRCODE_SYSTEM:
                result = context.getString(R.string.system_error);
                break;
            case ErrorCode.ERRCODE_PHONEISREGIST:
                result = context.getString(R.string.phoneregister);
                break;
            case ErrorCode.ERRCODE_FILENOTEXIST:
                result = context.getString(R.string.filenotexist);
                break;
            case ErrorCode.ERR_WXUNIONID_AL_REGIEST:
                result = context.getString(R.string.wxregister);
                break;
        }
        return result;
    }

    /**
     * 根据分享好友的内容字符串解析好友ID
     *
     * @param content 分享好友的内容字符串
     * @return
     */
    public static int getFriendId(Context context, String content) {
        // Finds the str_qrcode_add_key marker and reads everything after it as the friend ID, so
        // the marker followed by "123" gives 123. content must not be null.
        int index = content.indexOf(context.getString(R.string.str_qrcode_add_key));
        // No marker means no ID, which is reported as 0.
        if (index < 0) {
            return 0;
        }
        // Takes the text from the end of the first marker to the end of content, so any trailing
        // characters after the digits make parsing fail.
        String _ID = content.substring(index + context.getString(R.string.str_qrcode_add_key).length(), content.length());
        int id = 0;
        try {
            // A non-numeric or out-of-int-range tail throws NumberFormatException, which is logged
            // and leaves id at 0.
            id = Integer.valueOf(_ID);
        } catch (Exception e) {
            YLog.e(e);
        }

        // Zero and negative values are reported as 0, so callers can treat 0 as no ID found.
        if (id > 0) {
            return Integer.valueOf(id);
        }
        return 0;
    }
}
