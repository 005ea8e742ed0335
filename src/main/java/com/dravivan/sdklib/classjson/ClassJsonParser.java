/*
 * Turns JSON response strings that use short single-letter keys into the SDK's entities: classes,
 * schools, albums, circle posts, homework, notices, exams, files, audit requests, students and
 * articles. It also returns a few bare ints, strings and status pairs. Every method is static and
 * builds a JSONObject from its input, then copies values through setters, mostly via the lenient
 * opt accessors, so a missing key yields "", 0 or 0L. Some methods also stamp in a class or
 * student id passed by the caller. The class holds no fields, so calls share no state. JSON errors
 * are printed and swallowed, so callers get null, a default number, or whatever was built before
 * the failure instead of an exception.
 */
package com.dravivan.sdklib.classjson;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ActivityDeatilEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassExamRecordEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassFileEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassMemberEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassUserInfoChange;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ContentRead;
import com.dravivan.sdklib.yueyunsdk.classes.entities.Examination;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.InformationDelEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.MyAboutUser;
import com.dravivan.sdklib.yueyunsdk.classes.entities.RecommendClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.SchoolEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.StudentEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.TrackRecordEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same single-letter key means different fields in different payloads, so each method's
 * key-to-setter mapping belongs to one response shape only. For example, "b" is the class ID in
 * parseClassList but the grade name in parseClassDetailList, so check every key against its
 * payload when editing.
 */
public class ClassJsonParser {

	/**
	 * Each element of array "a" becomes a ClassEntity with class ID, role and creation time. Being
	 * static synchronized, this method locks ClassJsonParser.class, so it runs one at a time with
	 * the six other synchronized parsers in this class, although no field is shared between them.
	 */
	public static synchronized List<ClassEntity> parseClassList(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// ret stays null until the JSONObject parses, so malformed input returns null, while valid
		// JSON lacking "a" returns an empty list.
		List<ClassEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ClassEntity>();
			// optJSONArray gives null for a missing or non-array "a", which skips the loop and
			// leaves the list empty.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassEntity entity = new ClassEntity();
					entity.setClassID(item.optInt("b"));
					entity.setClassRole(item.optInt("c"));
					entity.setCreateTime(item.optLong("d"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Uses the same array-of-objects shape as parseClassList, but each element carries only the
	 * school ID under "b" and the name under "c". A missing name becomes the empty string, not
	 * null.
	 */
	public static synchronized List<SchoolEntity> parseSchoolList(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<SchoolEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<SchoolEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					SchoolEntity entity = new SchoolEntity();
					entity.setSchoolID(item.optInt("b"));
					entity.setSchoolName(item.optString("c"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reads full class records from array "a" with the same key mapping as parseClassDetail, so
	 * one element here matches one standalone detail response; a mapping change belongs in both
	 * methods.
	 */
	public static synchronized List<ClassEntity> parseClassDetailList(
			String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ClassEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassEntity entity = new ClassEntity();
					entity.setGradleName(item.optString("b"));
					entity.setClassName(item.optString("c"));
					entity.setIsAudit(item.optInt("d"));
					entity.setClassOpen(item.optInt("e"));
					// The creator ID comes from "i" while "h" holds the class ID; the keys do not
					// follow field order.
					entity.setCreateID(item.optInt("i"));
					entity.setCreateName(item.optString("f"));
					entity.setClassCode(item.optString("g"));
					entity.setClassID(item.optInt("h"));
					entity.setClassGroupID(item.optInt("k"));
					entity.setSchoolID(item.optInt("s"));
					entity.setSchoolName(item.optString("n"));
					entity.setClassLogo(item.optString("l"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The entity is created only after the JSON parses, so malformed input gives null. A valid
	 * object with none of the keys gives an entity with empty strings and zero ids.
	 */
	public static synchronized ClassEntity parseClassDetail(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassEntity ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = new ClassEntity();
			ret.setGradleName(jsonObject.optString("b"));
			ret.setClassName(jsonObject.optString("c"));
			ret.setIsAudit(jsonObject.optInt("d"));
			ret.setClassOpen(jsonObject.optInt("e"));
			ret.setCreateID(jsonObject.optInt("i"));
			ret.setCreateName(jsonObject.optString("f"));
			ret.setClassCode(jsonObject.optString("g"));
			ret.setClassID(jsonObject.optInt("h"));
			ret.setClassGroupID(jsonObject.optInt("k"));
			ret.setSchoolID(jsonObject.optInt("s"));
			ret.setSchoolName(jsonObject.optString("n"));
			ret.setClassLogo(jsonObject.optString("l"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Packs the integer under the literal key "code" and the text under "a" into a Pair, code
	 * first. For example, {"a":"ok"} gives Pair(0, "ok") because a missing code reads as 0. Empty
	 * input and malformed JSON both give null.
	 */
	public static synchronized Pair<Integer, String> parseStatusPair(String json) {
		Pair<Integer, String> pair = null;
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msg = jsonObject.optString("a");
			int code = jsonObject.optInt("code");
			pair = new Pair<Integer, String>(code, msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pair;
	}

	/**
	 * Writes into the caller's entity instead of returning one: the album ID from "n" and the
	 * timestamp from "a" replace what it held. Empty input returns without touching it. Malformed
	 * JSON or a null entity is absorbed by the broad catch and also leaves nothing changed,
	 * because both setters run only after parsing succeeds.
	 */
	public static void fillAlbumInfo(String json, ClassAlbumEntity entity) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			String albumID = obj.optString("n");
			long timestamp = obj.optLong("a");
			entity.setId(albumID);
			entity.setTimestamp(timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ContentRead is allocated before parsing, so malformed JSON returns an entity with no
	 * setter called rather than null; only empty input returns null.
	 */
	public static ContentRead parseContentRead(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ContentRead ret = null;
		try {
			ret = new ContentRead();

			JSONObject object = new JSONObject(json);
			ret.setContentID(object.optString("b"));
			ret.setType(object.optInt("a"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * There is no empty check, so an empty or null string makes the parse throw, the broad catch
	 * absorbs it, and -1 is returned. Valid JSON without "a" gives 0, so -1 marks only unparsable
	 * input; for example "{}" gives 0 while "" gives -1.
	 */
	public static int parseFirstInt(String json) {
		int ret = -1;
		try {
			JSONObject object = new JSONObject(json);
			ret = object.optInt("a");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Has the same contract as parseFirstInt but reads key "b": -1 for unparsable input, 0 when
	 * the key is absent.
	 */
	public static int parseSecondInt(String json) {
		int ret = -1;
		try {
			JSONObject object = new JSONObject(json);
			ret = object.optInt("b");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reads a standalone album record whose keys differ from a parseAlbumList element: here the
	 * name is under "a" and the ID under "b". Because the entity is built after parsing, malformed
	 * input gives null.
	 */
	public static ClassAlbumEntity parseClassAlbum(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassAlbumEntity ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = new ClassAlbumEntity();
			ret.setAlbumName(jsonObject.optString("a"));
			ret.setId(jsonObject.optString("b"));
			ret.setTimestamp(jsonObject.optLong("c"));
			ret.setPublisher(jsonObject.optInt("d"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Each element of array "a" becomes a ClassAlbumEntity tagged with the caller's classID, which
	 * is not read from the payload. A missing array gives an empty list, and malformed JSON gives
	 * null.
	 */
	public static List<ClassAlbumEntity> parseAlbumList(String json, int classID) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassAlbumEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ClassAlbumEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassAlbumEntity entity = new ClassAlbumEntity();
					entity.setId(item.optString("b"));
					entity.setTimestamp(item.optLong("c"));
					entity.setAlbumName(item.optString("d"));
					entity.setPublisher(item.optInt("e"));
					String logoID = item.optString("f");
					// The cover is set only for a non-empty "f", so an element without a logo
					// keeps the entity's initial cover instead of storing an empty string.
					if (!TextUtils.isEmpty(logoID)) {
						entity.setCover(logoID);
					}
					entity.setClassId(classID);
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads the album header plus its file list. Files come from array "a" as FileParam pairs of
	 * id "a" and type "b". setFiles runs only when that array has at least one entry, so an album
	 * without files keeps the entity's initial file list.
	 */
	public static ClassAlbumInfoEntity parseClassAlbumInfo(String json,
			int classID) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassAlbumInfoEntity ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = new ClassAlbumInfoEntity();

			ret.setId(jsonObject.optString("b"));
			ret.setTimestamp(jsonObject.optLong("c"));
			ret.setAlbumName(jsonObject.optString("e"));
			ret.setPublisher(jsonObject.optInt("d"));
			ret.setClassId(classID);
			JSONArray fileArray = jsonObject.optJSONArray("a");
			if (fileArray != null && fileArray.length() > 0) {
				List<FileParam> fileParams = new ArrayList<FileParam>();
				for (int i = 0; i < fileArray.length(); i++) {
					JSONObject item = fileArray.optJSONObject(i);
					FileParam param = new FileParam();
					param.setFileId(item.optString("a"));
					param.setFileType(item.optInt("b"));
					fileParams.add(param);
				}
				ret.setFiles(fileParams);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reads a minimal class record of ID, creation time, code and group ID. Unlike
	 * parseClassDetail, its class ID is under "a" and its code under "c".
	 */
	public static ClassEntity parseClassBrief(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		ClassEntity entity = null;

		try {
			JSONObject obj = new JSONObject(json);
			entity = new ClassEntity();
			entity.setClassID(obj.optInt("a"));
			entity.setCreateTime(obj.optLong("b"));
			entity.setClassCode(obj.optString("c"));
			entity.setClassGroupID(obj.optInt("d"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Reads the pictures of one album. albumID and classID come from the caller and are copied
	 * onto every entry, since each element supplies only file id, type, publisher and timestamp.
	 */
	public static List<AlbumPicEntity> parseAlbumPicList(int classID,
			String albumID, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<AlbumPicEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<AlbumPicEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					AlbumPicEntity entity = new AlbumPicEntity();
					entity.setFileId(item.optString("c"));
					entity.setPublisher(item.optInt("d"));
					entity.setTimestamp(item.optLong("e"));
					entity.setFileType(item.optInt("b"));
					entity.setAlbumId(albumID);
					entity.setClassId(classID);
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Builds one circle post. The entity exists right after parsing, so a failure in the file loop
	 * returns the post with its text fields set but without files.
	 */
	public static ClassCircleEntity parseClassCircle(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassCircleEntity ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = new ClassCircleEntity();
			ret.setId(jsonObject.optString("h"));
			ret.setTitle(jsonObject.optString("a"));
			String detail = jsonObject.optString("b");
			// The detail text and hasDetail are set together only for a non-empty "b"; otherwise
			// hasDetail keeps the entity's initial value.
			if (!TextUtils.isEmpty(detail)) {
				ret.setDetail(detail);
				ret.setHasDetail(true);
			}
			String txtFileId = jsonObject.optString("c");
			if (!TextUtils.isEmpty(txtFileId)) {
				ret.setTxtFileId(txtFileId);
			}
			ret.setTimestamp(jsonObject.optLong("e"));
			ret.setClassId(classId);
			ret.setPublisher(jsonObject.optInt("f"));
			JSONArray fileArray = jsonObject.optJSONArray("d");
			if (fileArray != null && fileArray.length() > 0) {
				List<FileParam> fileParams = new ArrayList<FileParam>();
				for (int i = 0; i < fileArray.length(); i++) {
					// getJSONObject throws JSONException for an element that is not an object.
					// setFiles runs only after the loop completes, so such an element leaves the
					// post without any files.
					JSONObject item = fileArray.getJSONObject(i);
					FileParam param = new FileParam();
					param.setFileId(item.optString("a"));
					param.setFileType(item.optInt("b"));
					fileParams.add(param);
				}
				ret.setFiles(fileParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Builds a lightweight index of posts: only ID "b" and timestamp "c" per element, plus the
	 * caller's classId. Title, detail and files are read by parseClassCircle instead.
	 */
	public static List<ClassCircleEntity> parseClassCircleList(int classId,
			String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassCircleEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ClassCircleEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassCircleEntity entity = new ClassCircleEntity();
					entity.setId(item.optString("b"));
					entity.setTimestamp(item.optLong("c"));
					entity.setClassId(classId);
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads a deletion notice: id "b", type "a", file id "c". The entity is created after parsing,
	 * so malformed input gives null.
	 */
	public static InformationDelEntity parseInformationDel(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		InformationDelEntity entity = null;
		try {
			JSONObject obj = new JSONObject(json);
			entity = new InformationDelEntity();
			entity.setId(obj.optString("b"));
			entity.setType(obj.optInt("a"));
			entity.setFileId(obj.optString("c"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Reads full posts from array "n" rather than "a", each with likes and files. The list exists
	 * once the outer object parses, so a JSONException while reading element k, such as a
	 * non-object file entry, returns the first k posts. Element k itself is dropped because
	 * ret.add runs last.
	 */
	public static List<ClassCircleEntity> parseClassCircleListWithLikes(
			int classId, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassCircleEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("n");

			ret = new ArrayList<ClassCircleEntity>();

			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassCircleEntity entity = new ClassCircleEntity();

					entity.setId(item.optString("h"));
					entity.setTitle(item.optString("a"));
					String txtFileId = item.optString("c");
					if (!TextUtils.isEmpty(txtFileId)) {
						entity.setTxtFileId(txtFileId);
					}
					entity.setClassId(classId);
					// Here the timestamp is under "b", whereas parseClassCircle reads it from "e".
					entity.setTimestamp(item.optLong("b"));
					entity.setPublisher(item.optInt("f"));
					// Any "g" other than exactly 1, including a missing key read as 0, gives
					// hasDetail false.
					entity.setHasDetail(item.optInt("g") == 1 ? true : false);

					String likes = item.optString("e");
					// An empty likes string yields a null list rather than an empty one, so
					// readers of the likes must handle null.
					entity.setLikes(parseLikeIds(likes));
					JSONArray fileArray = item.optJSONArray("d");
					if (fileArray != null && fileArray.length() > 0) {
						List<FileParam> fileParams = new ArrayList<FileParam>();
						for (int j = 0; j < fileArray.length(); j++) {
							JSONObject fileItem = fileArray.getJSONObject(j);
							FileParam fileParam = new FileParam();
							fileParam.setFileId(fileItem.optString("a"));
							fileParam.setFileType(fileItem.optInt("b"));
							fileParams.add(fileParam);
						}
						entity.setFiles(fileParams);
					}
					ret.add(entity);
				}
				
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// Splits a comma-separated list of user ids.
	private static List<Integer> parseLikeIds(String likes) {
		// Empty or null input returns null before any split. For example, "7" gives [7] and
		// "5,9,12" gives [5, 9, 12].
		if(TextUtils.isEmpty(likes)) {
			return null;
		}
		List<Integer> ret = new ArrayList<Integer>();
		// String.split drops trailing empty pieces, so "5,9," gives [5, 9], but a leading comma
		// leaves an empty first piece.
		String[] lArray = likes.split(",");
		for(int i = 0; i < lArray.length; i++) {
			// Each piece must be a bare decimal integer; Integer.valueOf throws
			// NumberFormatException for anything else, such as "" from ",5" or " 9" from "5, 9",
			// and this method does not catch it.
			ret.add(Integer.valueOf(lArray[i]));
		}
		return ret;
	}

	/**
	 * Returns the string under "b". Empty input and malformed JSON give null, while a missing key
	 * gives the empty string.
	 */
	public static String parseTextB(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		String ret = null;
		try {
			JSONObject object = new JSONObject(json);
			ret = object.optString("b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Collects the "a" value of each object in array "n" in order; for example
	 * {"n":[{"a":3},{"a":8}]} gives [3, 8]. A missing "n" gives an empty list. A non-object
	 * element makes getJSONObject throw, and the ints read before it are returned.
	 */
	public static List<Integer> parseIntList(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<Integer> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			ret = new ArrayList<Integer>();
			JSONArray array = object.optJSONArray("n");
			if(array != null && array.length() > 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					int value = item.optInt("a");
					ret.add(value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Reads a homework index: ID "b" and timestamp "c" per element, tagged with the caller's
	 * classId.
	 */
	public static List<HomeWorkEntity> parseHomeWorkList(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<HomeWorkEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<HomeWorkEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					HomeWorkEntity entity = new HomeWorkEntity();
					entity.setClassID(classId);
					entity.setId(item.optString("b"));
					entity.setTimestamp(item.optLong("c"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads detailed homework from array "a" with the same keys as parseHomeWork, though no
	 * timestamp is read here. A non-object file entry ends the parse, returning the items already
	 * added without the current one.
	 */
	public static List<HomeWorkEntity> parseHomeWorkListDetailed(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<HomeWorkEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<HomeWorkEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					HomeWorkEntity entity = new HomeWorkEntity();
					entity.setId(item.optString("c"));
					entity.setSubject(item.optString("k"));
					entity.setContent(item.optString("p"));
					entity.setPublishTeacher(item.optInt("a"));
					entity.setClassID(classId);
					
					JSONArray fileArray = item.optJSONArray("f");
					if (fileArray != null && fileArray.length() > 0) {
						List<FileParam> fileParams = new ArrayList<FileParam>();
						for (int j = 0; j < fileArray.length(); j++) {
							JSONObject fileItem = fileArray.getJSONObject(j);
							FileParam fileParam = new FileParam();
							fileParam.setFileId(fileItem.optString("a"));
							fileParam.setFileType(fileItem.optInt("b"));
							fileParams.add(fileParam);
						}
						entity.setFiles(fileParams);
					}
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads a single homework with attachments. The entity exists before the file loop, so a bad
	 * file entry returns it with text fields, teacher and timestamp set but no files.
	 */
	public static HomeWorkEntity parseHomeWork(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		HomeWorkEntity entity = null;
		try {
			JSONObject object = new JSONObject(json);
			entity = new HomeWorkEntity();
			entity.setId(object.optString("c"));
			entity.setSubject(object.optString("k"));
			entity.setContent(object.optString("p"));
			entity.setPublishTeacher(object.optInt("a"));
			entity.setTimestamp(object.optLong("b"));
			JSONArray fileArray = object.optJSONArray("f");
			if (fileArray != null && fileArray.length() > 0) {
				List<FileParam> fileParams = new ArrayList<FileParam>();
				for (int j = 0; j < fileArray.length(); j++) {
					JSONObject fileItem = fileArray.getJSONObject(j);
					FileParam fileParam = new FileParam();
					fileParam.setFileId(fileItem.optString("a"));
					fileParam.setFileType(fileItem.optInt("b"));
					fileParams.add(fileParam);
				}
				entity.setFiles(fileParams);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Reads a single notice in the same key layout as parseClassCircle: "h" id, "a" title, "b"
	 * detail, "c" text file, "e" timestamp, "d" files. It adds accessory ID "k" and suffix "p",
	 * which are read after the file loop, so a failure there leaves both unset.
	 */
	public static AfficheEntity parseAffiche(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		AfficheEntity affiche = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			affiche = new AfficheEntity();

			affiche.setId(jsonObject.optString("h"));
			affiche.setTitle(jsonObject.optString("a"));
			affiche.setClassID(classId);
			String detail = jsonObject.optString("b");
			if (!TextUtils.isEmpty(detail)) {
				affiche.setDetail(detail);
				affiche.setHasDetail(true);
			}
			String txtFileId = jsonObject.optString("c");
			if (!TextUtils.isEmpty(txtFileId)) {
				affiche.setTxtFileId(txtFileId);
			}
			affiche.setTimestamp(jsonObject.optLong("e"));
			affiche.setPublishTeacher(jsonObject.optInt("f"));
			JSONArray fileArray = jsonObject.optJSONArray("d");
			if (fileArray != null && fileArray.length() > 0) {
				List<FileParam> fileParams = new ArrayList<FileParam>();
				for (int i = 0; i < fileArray.length(); i++) {
					JSONObject item = fileArray.getJSONObject(i);
					FileParam param = new FileParam();
					param.setFileId(item.optString("a"));
					param.setFileType(item.optInt("b"));
					fileParams.add(param);
				}
				affiche.setFiles(fileParams);
			}
			affiche.setAccessoryID(jsonObject.optString("k"));
			affiche.setAccessorySuffix(jsonObject.optString("p"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affiche;
	}

	/**
	 * Reads members from array "a": type "b", ID "c", name "d", the same mapping as
	 * parseClassMember. It is synchronized on the class like the other class and member parsers.
	 */
	public static synchronized List<ClassMemberEntity> parseClassMemberList(
			String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassMemberEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ClassMemberEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassMemberEntity entity = new ClassMemberEntity();
					entity.setUserType(item.optInt("b"));
					entity.setUserIID(item.optInt("c"));
					entity.setUserName(item.optString("d"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The entity is created after parsing, so malformed input gives null, and missing keys give 0
	 * or "".
	 */
	public static synchronized ClassMemberEntity parseClassMember(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassMemberEntity entity = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			entity = new ClassMemberEntity();
			entity.setUserType(jsonObject.optInt("b"));
			entity.setUserIID(jsonObject.optInt("c"));
			entity.setUserName(jsonObject.optString("d"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Reads a notice index: ID "b" and timestamp "c" per element of "a", plus the caller's
	 * classId. The body fields are read by parseAffiche.
	 */
	public static List<AfficheEntity> parseAfficheList(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<AfficheEntity> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<AfficheEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					AfficheEntity entity = new AfficheEntity();
					entity.setClassID(classId);
					entity.setId(item.optString("b"));
					entity.setTimestamp(item.optLong("c"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads an article index from array "a" and stores the time "c" through setPubTime, whereas
	 * parseArticalListDetailed stores the same key through setContentPubTime.
	 */
	public static List<ContentArtical> parseContentArticalList(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ContentArtical> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ContentArtical>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ContentArtical artical = new ContentArtical();
					artical.setContentId(item.optString("b"));
					artical.setPubTime(item.optLong("c"));
					ret.add(artical);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads related users from array "n", each giving a user ID "a" and a property "b". A missing
	 * array gives an empty list.
	 */
	public static List<MyAboutUser> parseAboutUserList(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<MyAboutUser> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.optJSONArray("n");
			ret = new ArrayList<MyAboutUser>();
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject aboutJSON = array.optJSONObject(i);
					MyAboutUser aboutUser = new MyAboutUser();
					aboutUser.setUserIDD(aboutJSON.optInt("a"));
					aboutUser.setUserProperty(aboutJSON.optInt("b"));
					ret.add(aboutUser);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Exam records come from top-level array "c", and inside each element "c" is the timestamp;
	 * the two uses of the key sit at different levels.
	 */
	public static List<ClassExamRecordEntity> parseExamRecordList(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassExamRecordEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("c");
			ret = new ArrayList<ClassExamRecordEntity>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ClassExamRecordEntity entity = new ClassExamRecordEntity();
					entity.setId(item.optString("a"));
					entity.setExamName(item.optString("b"));
					entity.setTimestamp(item.optLong("c"));
					entity.setClassId(classId);
					entity.setPublisher(item.optInt("d"));
					entity.setFileId(item.optString("e"));
					entity.setFileName(item.optString("f"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Uses the same key mapping as one parseExamRecordList element, with classId supplied by the
	 * caller. Malformed input gives null.
	 */
	public static ClassExamRecordEntity parseExamRecord(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ClassExamRecordEntity entity = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			entity = new ClassExamRecordEntity();
			entity.setId(jsonObject.optString("a"));
			entity.setClassId(classId);
			entity.setExamName(jsonObject.optString("b"));
			entity.setTimestamp(jsonObject.optLong("c"));
			entity.setPublisher(jsonObject.optInt("d"));
			entity.setFileId(jsonObject.optString("e"));
			entity.setFileName(jsonObject.optString("f"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Reads full notices from array "n" with files and accessory data. The text file ID is stored
	 * even when empty, whereas parseAffiche skips an empty one, and a non-object file entry ends
	 * the parse with the notices already added.
	 */
	public static List<AfficheEntity> parseAfficheListWithAccessory(String json,
			int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<AfficheEntity> ret = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("n");
			ret = new ArrayList<AfficheEntity>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					AfficheEntity entity = new AfficheEntity();
					entity.setId(item.optString("h"));
					entity.setTitle(item.optString("a"));
					entity.setHasDetail(item.optInt("g") == 1 ? true : false);
					entity.setTxtFileId(item.optString("c"));
					entity.setPublishTeacher(item.optInt("f"));
					entity.setClassID(classId);

					JSONArray fileArray = item.optJSONArray("d");
					if (fileArray != null && fileArray.length() > 0) {
						List<FileParam> fileParams = new ArrayList<FileParam>();
						for (int j = 0; j < fileArray.length(); j++) {
							JSONObject fileItem = fileArray.getJSONObject(j);
							FileParam fileParam = new FileParam();
							fileParam.setFileId(fileItem.optString("a"));
							fileParam.setFileType(fileItem.optInt("b"));
							fileParams.add(fileParam);
						}
						entity.setFiles(fileParams);
					}
					// replace strips every double-quote character, so a value of "\"x9\"" is
					// stored as x9. A missing key gives the empty string, which passes through
					// unchanged.
					entity.setAccessoryID(item.optString("k").replace("\"", ""));
					entity.setAccessorySuffix(item.optString("p").replace("\"", ""));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns the string under "c": null for empty or malformed input, and the empty string when
	 * the key is missing.
	 */
	public static String parseTextC(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		String id = null;
		try {
			JSONObject object = new JSONObject(json);
			id = object.optString("c");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Reads the same key as parseFirstInt, but every failure path returns 0: empty input,
	 * malformed JSON and a missing "a" all give 0, the same as a real zero.
	 */
	public static int parseOptionalInt(String json) {
		if(TextUtils.isEmpty(json)) {
			return 0;
		}
		int id = 0;
		try {
			JSONObject object = new JSONObject(json);
			id = object.optInt("a");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Reads rich article cards from array "a". The photo count is kept as the raw string under
	 * "h", and the hotspot flag comes from "t" as an int.
	 */
	public static List<ContentArtical> parseArticalListDetailed(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ContentArtical> ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.optJSONArray("a");
			ret = new ArrayList<ContentArtical>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					ContentArtical artical = new ContentArtical();
					artical.setContentId(item.optString("b"));
					artical.setContentPubTime(item.optLong("c"));
					artical.setLogo(item.optString("d"));
					artical.setTitle(item.optString("e"));
					artical.setUrl(item.optString("f"));
					artical.setLabel(item.optString("g"));
					artical.setPhotoCount(item.optString("h"));
					artical.setIsHotspot(item.optInt("t"));
					artical.setSchoolID(item.optInt("j"));
					artical.setSchoolName(item.optString("k"));
					ret.add(artical);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Behaves exactly like parseTextC, reading key "c" with the same null and empty-string
	 * results.
	 */
	public static String parseTextC2(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		String id = null;
		try {
			JSONObject object = new JSONObject(json);
			id = object.optString("c");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The entity is allocated before parsing, so malformed JSON returns one with no setter called;
	 * only empty input returns null.
	 */
	public static ClassUserInfoChange parseUserInfoChange(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		ClassUserInfoChange ret = null;
		try {
			ret = new ClassUserInfoChange();
			JSONObject object = new JSONObject(json);
			ret.setType(object.optInt("a"));
			ret.setUserID(object.optInt("b"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The examination ID at top-level "a" is read once and copied onto every result in array "b".
	 * Each result carries a child ID from "i" and content from "c". With "b" missing, an empty
	 * list is returned.
	 */
	public static List<Examination> parseExaminationList(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<Examination> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			String examinationID = object.optString("a");
			JSONArray array = object.optJSONArray("b");
			ret = new ArrayList<Examination>();
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject examJSON = array.optJSONObject(i);
					Examination examination = new Examination();
					examination.setChildID(examJSON.optInt("i"));
					examination.setResultContent(examJSON.optString("c"));
					examination.setExaminationID(examinationID);
					ret.add(examination);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads files from array "a": the file ID is "a" and the record ID is "f", matching
	 * parseClassFile, and classId comes from the caller.
	 */
	public static List<ClassFileEntity> parseClassFileList(String json, int classId) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<ClassFileEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.optJSONArray("a");
			ret = new ArrayList<ClassFileEntity>();
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.optJSONObject(i);
					ClassFileEntity entity = new ClassFileEntity();
					entity.setFileID(object2.optString("a"));
					entity.setFileName(object2.optString("b"));
					entity.setFileType(object2.optInt("c"));
					entity.setPublisher(object2.optInt("d"));
					entity.setTimestamp(object2.optLong("e"));
					entity.setId(object2.optString("f"));
					entity.setClassId(classId);
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Uses the same key mapping as one parseClassFileList element; the entity is built after
	 * parsing, so malformed input gives null.
	 */
	public static ClassFileEntity parseClassFile(String json, int classId) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		ClassFileEntity ret = null;
		try {
			JSONObject object = new JSONObject(json);
			ret = new ClassFileEntity();
			ret.setId(object.optString("f"));
			ret.setFileName(object.optString("b"));
			ret.setFileType(object.optInt("c"));
			ret.setPublisher(object.optInt("d"));
			ret.setTimestamp(object.optLong("e"));
			ret.setFileID(object.optString("a"));
			ret.setClassId(classId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Reads join requests from array "a". Each record ID comes from "e" here, whereas
	 * parseAuditUser reads it from "f", and no class ID is set on these entries.
	 */
	public static List<AuditUserEntity> parseAuditUserList(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		
		List<AuditUserEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.optJSONArray("a");
			ret = new ArrayList<AuditUserEntity>();
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.optJSONObject(i);
					AuditUserEntity entity = new AuditUserEntity();
					entity.setId(object2.optString("e"));
					entity.setStudentName(object2.optString("b"));
					entity.setParentRole(object2.optString("c"));
					entity.setParentIID(object2.optInt("a"));
					entity.setStudentIID(object2.optInt("d"));
					entity.setApplyTime(object2.optLong("t"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Reads a single join request with its ID from "f" and the caller's classId attached; the
	 * other keys match parseAuditUserList.
	 */
	public static AuditUserEntity parseAuditUser(String json, int classId) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		AuditUserEntity ret = null;
		try {
			JSONObject object = new JSONObject(json);
			ret = new AuditUserEntity();
			ret.setId(object.optString("f"));
			ret.setStudentName(object.optString("b"));
			ret.setParentRole(object.optString("c"));
			ret.setParentIID(object.optInt("a"));
			ret.setStudentIID(object.optInt("d"));
			ret.setApplyTime(object.optLong("t"));
			ret.setClassID(classId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Lists one student's classes: every entity gets the same student ID parsed from userId, plus
	 * class ID, in-class name and creation time from each element. userId must be a decimal
	 * integer string, because Integer.parseInt throws NumberFormatException otherwise and the
	 * handler catches only JSONException. It is parsed per element, so with an empty or missing
	 * array it is never parsed.
	 */
	public static List<StudentEntity> parseStudentList(String json, String userId) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<StudentEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.optJSONArray("a");
			ret = new ArrayList<StudentEntity>();
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.optJSONObject(i);
					StudentEntity entity = new StudentEntity();
					entity.setStudentID(Integer.parseInt(userId));
					entity.setClassID(object2.optInt("b"));
					entity.setInClassName(object2.optString("c"));
					entity.setCreate(object2.optLong("d"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Reads a title-only activity record. It is allocated before parsing, so malformed input gives
	 * an entity with nothing set.
	 */
	public static ActivityDeatilEntity parseActivityDetailBasic(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		ActivityDeatilEntity ret = null;
		try {
			ret = new ActivityDeatilEntity();
			JSONObject object = new JSONObject(json);
			ret.setContentID(object.optString("a"));
			ret.setActivityTitle(object.optString("b"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads a full activity record, taking the apply, finish, publish and start times as longs
	 * from "f", "g", "h" and "k". It is created after parsing, so malformed input gives null.
	 */
	public static ActivityDeatilEntity parseActivityDetail(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		
		ActivityDeatilEntity ret = null;
		try {
			JSONObject object = new JSONObject(json);
			ret = new ActivityDeatilEntity();
			ret.setContentID(object.optString("a"));
			ret.setActivityTitle(object.optString("b"));
			ret.setActivityType(object.optInt("c"));
			ret.setActivityLogo(object.optString("d"));
			ret.setActivityUrl(object.optString("e"));
			ret.setApplyTime(object.optLong("f"));
			ret.setFinshTimel(object.optLong("g"));
			ret.setPublishTime(object.optLong("h"));
			ret.setStartTime(object.optLong("k"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * The page number at top-level "b" is stamped onto every entry, while inside each element "b"
	 * is the class ID, kept as a string. For example, {"b":2,"a":[{"b":"41"}]} gives one entity
	 * with page 2 and class ID "41".
	 */
	public static List<RecommendClassEntity> parseRecommendClassList(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<RecommendClassEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			int page = object.optInt("b");
			JSONArray array = object.optJSONArray("a");
			ret = new ArrayList<RecommendClassEntity>();
			if(array != null && array.length() > 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					RecommendClassEntity entity = new RecommendClassEntity();
					entity.setPage(page);
					entity.setClassID(item.optString("b"));
					entity.setClassLogo(item.optString("f"));
					entity.setClassName(item.optString("c"));
					entity.setClassType(item.optInt("d"));
					entity.setLabel(item.optString("e"));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Reads a growth-tracking record of id, name, timestamp, publisher and attached file; the
	 * entity is built after parsing, so malformed input gives null.
	 */
	public static TrackRecordEntity parseTrackRecord(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		TrackRecordEntity entity = null;

		try {
			JSONObject jsonObject = new JSONObject(json);
			entity = new TrackRecordEntity();
			entity.setId(jsonObject.optString("a"));
			entity.setRecordName(jsonObject.optString("b"));
			entity.setTimestamp(jsonObject.optLong("c"));
			entity.setPublisher(jsonObject.optInt("d"));
			entity.setFileID(jsonObject.optString("e"));
			entity.setFileName(jsonObject.optString("f"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Reads a single growth-album entry, with files from "a" and classId from the caller. The
	 * entity is built before the file loop, so a bad file entry returns it without files.
	 */
	public static GrowingAlbumEntity parseGrowingAlbum(String json, int classId) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		GrowingAlbumEntity ret = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = new GrowingAlbumEntity();
			ret.setClassID(classId);
			ret.setStudentID(jsonObject.optInt("b"));
			ret.setId(jsonObject.optString("f"));
			ret.setContent(jsonObject.optString("e"));
			ret.setPublisher(jsonObject.optInt("c"));
			ret.setTimestamp(jsonObject.optLong("d"));

			JSONArray fileArray = jsonObject.optJSONArray("a");
			if (fileArray != null && fileArray.length() > 0) {
				List<FileParam> fileParams = new ArrayList<FileParam>();
				for (int i = 0; i < fileArray.length(); i++) {
					JSONObject item = fileArray.getJSONObject(i);
					FileParam param = new FileParam();
					param.setFileId(item.optString("a"));
					param.setFileType(item.optInt("b"));
					fileParams.add(param);
				}
				ret.setFiles(fileParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The student ID at top-level "c" is shared by every entry, while inside each element "c" is
	 * the publisher. Each entry also records the class it was published in from "g". A non-object
	 * file entry ends the parse and returns the entries before it.
	 */
	public static List<GrowingAlbumEntity> parseGrowingAlbumList(String json, int classId) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<GrowingAlbumEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			int studentID = object.optInt("c");
			JSONArray array = object.optJSONArray("b");
			ret = new ArrayList<GrowingAlbumEntity>();
			if(array != null && array.length() > 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					
					GrowingAlbumEntity entity = new GrowingAlbumEntity();
					entity.setClassID(classId);
					entity.setStudentID(studentID);
					entity.setId(item.optString("f"));
					entity.setContent(item.optString("e"));
					entity.setPublisher(item.optInt("c"));
					entity.setPublishInClassID(item.optInt("g"));
					entity.setTimestamp(item.optLong("d"));
					
					JSONArray fArray = item.optJSONArray("a");
					if (fArray != null && fArray.length() > 0) {
						List<FileParam> fileParams = new ArrayList<FileParam>();
						for (int j = 0; j < fArray.length(); j++) {
							JSONObject fileItem = fArray.getJSONObject(j);
							FileParam fileParam = new FileParam();
							fileParam.setFileId(fileItem.optString("a"));
							fileParam.setFileType(fileItem.optInt("b"));
							fileParams.add(fileParam);
						}
						entity.setFiles(fileParams);
					}
					
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Builds the student roster from array "a", deriving a pinyin field from each name.
	 */
	public static List<StudentEntity> parseStudentListWithPinyin(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		List<StudentEntity> ret = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.optJSONArray("a");
			ret = new ArrayList<StudentEntity>();
			if(array != null && array.length() > 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					StudentEntity entity = new StudentEntity();
					entity.setStudentID(item.optInt("c"));
					entity.setStudentName(item.optString("d"));
					// Pinyin is computed from the name set on the line above, so the two setters
					// must stay in this order. A missing "d" passes the empty string to
					// PinyinUtil.cn2py.
					entity.setPinying(PinyinUtil.cn2py(entity.getStudentName()));
					ret.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
