/*
 * Static helpers that read strings, colors, layout ids and display metrics, turn SDK error codes
 * and chat message types into user-visible text, pull ids out of QR code content, and format
 * integer fees divided by 100. No state is kept between calls. getString, getColor, getErrorString
 * and getChatInfo resolve through YueyunClient.getAppContext(), so that context must exist before
 * they run.
 */
package com.sydaren.impart.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.CharacterUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.emoji.EmotionUtil;

import java.text.DecimalFormat;

public class ResourceUtil {

	/**
	 * Resolves against the SDK application context rather than a caller's Context; an unknown id
	 * throws Resources.NotFoundException.
	 */
	public static String getString(int strRes){
		return YueyunClient.getAppContext().getString(strRes);
	}

	public static int getColor(int res){
		return YueyunClient.getAppContext().getResources().getColor(res);
	}

	/**
	 * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
	 * where the caller assigns the result, not here; a null parent returns null instead of
	 * throwing.
	 */
	public static <T extends View> T findViewById(View parentView, int id) {
		if (parentView == null) {
			return null;
		}
		return (T) parentView.findViewById(id);
	}

	/**
	 * Activity variant with the same null-tolerant, unchecked lookup.
	 */
	public static <T extends View> T findViewById(Activity parentView, int id) {
		if (parentView == null) {
			return null;
		}
		return (T) parentView.findViewById(id);
	}

	/**
	 * Maps an error code to a localized message, and any code not listed gets the unknown_error
	 * text. Case labels must be distinct compile-time constants, so constants from ErrorCode,
	 * RMLibConst and the literal 51 share one space of values; a duplicate value stops
	 * compilation.
	 */
	public static String getErrorString(int error) {
		YLog.d("SdkDefine.ERR_CONTENT_DELETE=23");
		YLog.d("errorCode=" + error);
		Context context = YueyunClient.getAppContext();
		switch (error) {
			case ErrorCode.ERRCODE_RECONNECTED:
				return context.getString(R.string.reconnected_success);
			case ErrorCode.ERRCODE_MSGBODYERR:
				return context.getString(R.string.msgbodyerr);
			case ErrorCode.ERRCODE_VERNOTEXIST:
				return context.getString(R.string.vernotexist);
			case ErrorCode.ERRCODE_USERNAMEPWDERR:
				return context.getString(R.string.usernamepwderr);
			case ErrorCode.ERRCODE_CAUSERNOTEXIST:
				return context.getString(R.string.auth_error_unregisted);
			case ErrorCode.ERRCODE_VERICODEEXIST:
				return context.getString(R.string.vericodeexist);
			case ErrorCode.ERRCODE_PHONEBINDED:
				return context.getString(R.string.phonebinded);
			case ErrorCode.ERRCODE_PHONEISREGIST:
				return context.getString(R.string.phoneregister);
			case ErrorCode.ERRCODE_UP_TOO_LONG:
				return context.getString(R.string.up_load_too_long);
			case ErrorCode.ERRCODE_FILELENERR:
				return context.getString(R.string.filelenerr);
			case ErrorCode.ERRCODE_FILENOTEXIST:
				return context.getString(R.string.filenotexist);
			case ErrorCode.ERRCODE_GROUPNOTEXIST:
			case ErrorCode.ERRCODE_GROUPILLEGAL:
				return context.getString(R.string.kick_or_close_group);
			case ErrorCode.ERRCODE_ORG_NOT_EXIST:
				return context.getString(R.string.errcode_org_not_exist);
			case ErrorCode.ERR_CONTENT_DELETE:
				return getString(R.string.str_content_delete);
			case 51:
				return context.getString(R.string.album_no_exit);
			case ErrorCode.ERR_SCHOOL_NOT_EXISTS:
				return context.getString(R.string.school_no);
			case ErrorCode.ERRCODE_NO_UCION:
				return getString(R.string.not_enough_flower);
			case ErrorCode.ERRCODE_ORG_FOLDER_MAX:
				return context.getString(R.string.str_org_folder_max);
			case ErrorCode.ERRCODE_ORG_DIR_NOT_EXIST:
				return context.getString(R.string.str_dir_not_exist);
			case ErrorCode.ERRCODE_ILLEGAL_OPERATION:
				return context.getString(R.string.illegal_operation);
			case ErrorCode.ERRCODE_PUERSE_NOT_MONEY:
				return context.getString(R.string.purse_not_money);
			case ErrorCode.ERRCODE_MAX_LEAVE_COUNT:
				return context.getString(R.string.max_leave_count);
			case ErrorCode.ERRCODE_GIFT_NOT_EXSIT:
				return context.getString(R.string.max_git_not_exsit);
			// A fixed literal rather than a resource, so this message does not follow the locale.
			case ErrorCode.ERR_WXUNIONID_AL_REGIEST:
				return "微信账号已被注册";
			case ErrorCode.ERRCODE_ORG_NOT_LOGIN:
				return getString(R.string.str_org_no_login_right);
			case ErrorCode.ERR_SIGN_NUM_FULL:
				return getString(R.string.str_apply_num_beyond);
			case ErrorCode.ERR_SIGN_EXIST:
				return getString(R.string.str_apply_repetition);
			case RMLibConst.ERRCODE_CBK_FORCE_UPGRADE:
				return getString(R.string.version_update_force);
			case ErrorCode.UPLOAD_FILE_ERROR:
				return getString(R.string.upload_file_error);
			case ErrorCode.ERRCODE_TIMEOUT:
				return context.getString(R.string.timeout);
			case ErrorCode.ERRCODE_SYSTEM:
				return context.getString(R.string.system_error);
			default:
				return context.getString(R.string.unknown_error);
		}
	}

	/**
	 * Returns everything after the first occurrence of the str_qrcode_group_sub_key text, or an
	 * empty string when that text is absent; for a key K and input "x" + K + "42" the result is
	 * "42".
	 */
	public static String getGroupId(Context ctx,String sql){
		String content = "";
		int indexStart = sql.indexOf(ctx.getString(R.string.str_qrcode_group_sub_key));
		if(indexStart < 0){
			return content;
		}
		content = sql.substring(indexStart + ctx.getString(R.string.str_qrcode_group_sub_key).length(), sql.length());

		return content;
	}

	/**
	 * Parses the text after the str_qrcode_add_key key as an int. Returns 0 when the key is
	 * missing, when the rest is not a plain integer (the NumberFormatException is logged), or when
	 * the value is zero or negative; K + "105" gives 105, while K + "105&x" gives 0.
	 */
	public static int getFriendId(Context context,String content){
		int friendId = 0;
		int indexStart = content.indexOf(context.getString(R.string.str_qrcode_add_key));
		if(indexStart < 0){
			return friendId;
		}
		content = content.substring(indexStart + context.getString(R.string.str_qrcode_add_key).length(), content.length());
		try {
			friendId = Integer.valueOf(content);
		} catch (Exception e) {
			YLog.e(e);
		}
		if(friendId > 0){
			return friendId;
		}
		return 0;
	}

	/**根据表情截断字符串
	 * @param str
	 * @param len
	 * @return
     */
	public static String[] getTitleContentByLimit(String str, int len) {
		// Returns null when str is null or shorter than len. pos counts title chars that
		// CharacterUtil flags as emoji; if the last title char is flagged and the count is odd,
		// the cut moves one char left so a flagged pair stays whole. With len 2 and "a" followed
		// by a two-char emoji, pos is 1, so title becomes "a" and the emoji goes to the remainder.
		if ((str != null) && (str.length() >= len)) {
			String title = str.substring(0, len);
			String subContent = str.substring(len);
			boolean isEmojiLast = false;
			int pos = 0;
			for (int i = 0; i < title.length(); i++) {
				char cur = title.charAt(i);
				boolean isEmoji = CharacterUtil.isEmojiCharacter(cur);
				if(CharacterUtil.isEmojiCharacter(cur)){
					pos++;
				}
				if(i == title.length() - 1){
					isEmojiLast = isEmoji;
				}
			}

			if(isEmojiLast  && (pos % 2) != 0){
				title = str.substring(0,len - 1);
				subContent = str.substring(len - 1);
			}
			return new String[] { title, subContent };
		}
		return null;
	}

	/**
	 * Window variant with the same null and cast behavior.
	 */
	public static <T extends View> T findViewById(Window parentView, int id) {
		if (parentView == null) {
			return null;
		}
		return (T) parentView.findViewById(id);
	}

	//dp转px
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
		// 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	//px转dp
	public static int px2dip(Context context, float pxValue) {
		// Inverse of dip2px with the same rounding: at density 3.0, 50px gives 16.67 + 0.5 =
		// 17.17, so 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getLayoutId(Context context, String name) {
		// Looks the layout up by name in the app's own package at runtime; getIdentifier returns 0
		// when no such layout exists, so callers must check before inflating.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/**
	 * 格式化数字，保留两位小数
	 * @param f
	 * @return
	 */
	public static String formatFloat(float f){
		// The 0.00 pattern always prints two decimals, so 1.5 gives 1.50 and 3 gives 3.00; the
		// decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(f);
	}

	public static String getPriceViewForPurse(Context ctx, int fee, int resId){
		// fee counts hundredths, so 1234 becomes 12.34 and 500 shows as 5.00, followed by the
		// resId text.
		float price = (float)fee / 100;
		String feeView = formatFloat(price) + ctx.getResources().getString(resId);

		return feeView;
	}
	public static String getPriceViewLimitForPurse(Context ctx, int fee, int resId){
		float price = (float)fee / 100;
		String  feeView = ctx.getResources().getString(resId) + formatFloat(price);
		return feeView;
	}

	public static String getPriceView(Context ctx, int fee, int resId){
		String  feeView;
		// A remainder selects float division printed by Float.toString without padding, so 1250
		// gives 12.5 and 1234 gives 12.34. Otherwise integer division drops the decimals, so 1200
		// gives 12 rather than 12.0.
		if(fee % 100 > 0){
			feeView = (float)fee/100 + ctx.getResources().getString(resId);
		}else{
			feeView = fee/100 + ctx.getResources().getString(resId);
		}

		return feeView;
	}

	public static String getPriceView(Context ctx, int fee){
		String  feeView;
		if(fee % 100 > 0){
			feeView = (float)fee/100 + "";
		}else{
			feeView = fee/100 + "";
		}

		return feeView;
	}

	public static String getPriceViewLimit(Context ctx, int fee, int resId){
		String  feeView;
		if(fee % 100 > 0){
			// Same number rule as getPriceView, with the resId text as a prefix.
			feeView = ctx.getResources().getString(resId) + (float)fee/100;
		}else{
			feeView = ctx.getResources().getString(resId) + fee/100;
		}

		return feeView;
	}


    public static int getScreenWidth(Context context) {
        // Pixel size reported by the Resources' DisplayMetrics for the current configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Some numeric types format msg into a resource template, and others ignore msg and return a
     * fixed resource. Type 0 renders msg as rich text with emoji at textSize, the only case that
     * uses textSize. Media types pick one of two labels by ProductConfig.isGreenUI(), and any
     * other type returns msg unchanged.
     */
    public static CharSequence getChatInfo(int type, String msg, int textSize){
		switch (type){
			case 12290:
				return String.format(getString(R.string.user_enter_group),msg);
			case 12289:
				return String.format(getString(R.string.user_exit_group),msg);
			case 12291:
				return String.format(getString(R.string.user_kick_group),msg);
			case 12307:
				return String.format(getString(R.string.user_group_pay),msg);
			case 12292:
			case 12293:
				return getString(R.string.welcome_add_group);
			case 12308:
				return msg;
			case 12309:
				return getString(R.string.manage_update_group_notify);
			case 12299:
				return getString(R.string.group_open_pay);
			case 12300:
				return getString(R.string.group_close_pay);
			case 12303:
				return getString(R.string.group_open_shutup);
			case 12304:
				return getString(R.string.group_close_shutup);
			case 12305:
				return getString(R.string.user_open_shutup);
			case 12306:
				return getString(R.string.user_close_shutup);

			case 12295:
				return String.format(getString(R.string.user_enter_meeting),msg);
			case 12294:
				return String.format(getString(R.string.user_exit_meeting),msg);
			case 12296:
				return String.format(getString(R.string.user_kick_meeting),msg);
			case 12297:
			case 12298:
				return getString(R.string.welcome_add_meeting);

			case 12302:	//撤回推送消息
				return getString(R.string.reacll_tui_song_message);
			case 0:
				return EmotionUtil.createRichText(msg, YueyunClient.getAppContext(), textSize);
			case 1:
				if(ProductConfig.isGreenUI()){
					return YueyunClient.getAppContext().getString(R.string.audio_message);
				}
				return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_audio);
			case 2:
				if(ProductConfig.isGreenUI()){
					return YueyunClient.getAppContext().getString(R.string.pic_message);
				}
				return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_pic);
			case 6:
			case 8192:
				if(ProductConfig.isGreenUI()){
					return YueyunClient.getAppContext().getString(R.string.gif_message);
				}
				return YueyunClient.getAppContext().getString(R.string.gif_msg);
			case 5:
				if(ProductConfig.isGreenUI()){
					return YueyunClient.getAppContext().getString(R.string.location_message);
				}
				return YueyunClient.getAppContext().getString(R.string.yueyun_location_msg);
			case 3:
				if(ProductConfig.isGreenUI()){
					return YueyunClient.getAppContext().getString(R.string.video_message);
				}
				return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_video);
			case 4:
				return YueyunClient.getAppContext().getString(R.string.msg_type_file);
			case 8194:
				// If the payload cannot be parsed into an entity, the link label is shown with an
				// empty title.
				ShareToChatEntity entity = ShareForwardHelper.parseShareToChat(msg);
				String title = "";
				if(entity != null){
					title = entity.getTitle();
				}
				return  YueyunClient.getAppContext().getString(R.string.link) + " " + title ;

			default:
				return msg;
		}
	}



}
