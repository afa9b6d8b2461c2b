/*
 * Wraps a SQLCipher-encrypted SQLite file that holds a bundled question bank, exam outline and
 * guide pages, together with the user's wrong-answer list, favorites, settings, activity log and
 * mock-exam scores. onCreate builds the schema and fills the bundled tables from an asset through
 * loadContent. After that, most public methods open their own connection with the password field,
 * run one query or write, and close the connection when done. Exercises are keyed by chapter id
 * and exercise id together, so the error and favorite tables store that pair and the readers join
 * it back to exam_exercises and exam_exercises_answer. Except in loadExercise, exercise rows and
 * their options come from separate calls, and callers match them through Account.questionId.
 */
package com.zy.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zy.model.Account;
import com.zy.model.Article;
import com.zy.model.Banner;
import com.zy.model.Category;
import com.zy.model.Contact;
import com.zy.model.Exam;
import com.zy.model.ExamBook;
import com.zy.model.ExamRecord;
import com.zy.model.Menu2;
import com.zy.model.Notice;
import com.zy.model.Record;
import com.zy.model.Score;
import com.zy.model.Section;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLiteOpenHelper base calls onCreate the first time the file is opened and onUpgrade when
 * the stored version is below the one passed to the constructor; every open here uses the password
 * overloads that SQLCipher adds.
 */
@SuppressLint("NewApi")
public class ExamDatabase extends SQLiteOpenHelper {
    /**
     * Key handed to every getReadableDatabase and getWritableDatabase call; SQLCipher encrypts the
     * file with it, so a file created under one key cannot be opened with another. The field is
     * public and not final, so a new value takes effect on the next open.
     */
    public String password = "<DATABASE_PASSWORD>";

    /**
     * Used outside the constructor by loadContent, which reads the bundled asset, and by
     * onUpgrade, which deletes the database file.
     */
    private Context context;

    public ExamDatabase(Context context) {
        // File name and schema version 1; raising this number is what makes the framework call
        // onUpgrade on an existing file.
        super(context, "mediastinus.db", null, 1);
        this.context = context;
    }

    // 加载题目
    public Record loadExercise(Integer recordId_,String remark_)
    {
        // Loads one exercise with its options by chapter id remark_ and exercise id recordId_.
        // These two form the primary key of exam_exercises, so the outer loop runs at most once.
        // Returns null when no row matches; if a step throws, the caller gets whatever one_ret
        // held at that point.
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase(password);
        Record one_ret = null;

        try {
            // Bind order follows the placeholders: remark_ fills EC_ID and recordId_ fills ID.
            cursor = db.rawQuery("select ees.[ID],ees.[EC_ID],ees.[EXERCIS_TITLE],ees.[EXERCIS_TYPE],ees.[EXERCIS_RIGHT],ees.[EXERCIS_ANALYSIS]  from exam_exercises ees where ees.[EC_ID]=? and ees.[ID]=? order by ees.[ID] asc  ",new String[]{remark_,recordId_.toString()});
            while (cursor.moveToNext()) {
        		one_ret = new Record();

        		// recordId is copied from the argument rather than the cursor; seqNo below holds
        		// the same ID as an int.
        		one_ret.recordId = recordId_.toString();
        		one_ret.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
        		one_ret.seqNo = cursor.getInt(cursor.getColumnIndex("ID"));
        		one_ret.stem = cursor.getString(cursor.getColumnIndex("EXERCIS_TITLE"));
        		one_ret.type = cursor.getString(cursor.getColumnIndex("EXERCIS_TYPE"));
        		one_ret.answer = cursor.getString(cursor.getColumnIndex("EXERCIS_RIGHT"));
        		one_ret.analysis = cursor.getString(cursor.getColumnIndex("EXERCIS_ANALYSIS"));
        		one_ret.answered = false;
        		
        		// Options are fetched with the same two ids and ordered by OPTION_ID.
        		Cursor cursor_answer = db.rawQuery("select eea.[EE_ID],eea.[EC_ID],eea.[OPTION_ID],eea.[OPTION_CONTENT],eea.[OPTION_RIGHT]  from exam_exercises_answer eea where eea.[EE_ID]=? and eea.[EC_ID]=? order by eea.[OPTION_ID] asc",new String[]{recordId_.toString(),remark_});
        		List<Account> accounts = new ArrayList<Account>();
	    		while (cursor_answer.moveToNext()) {
	    			Account a =  new Account();
	        		a.optionId = cursor_answer.getString(cursor_answer.getColumnIndex("OPTION_ID"));
	        		a.text = cursor_answer.getString(cursor_answer.getColumnIndex("OPTION_CONTENT"));
	        		// Only the exact text "True" marks an option correct; "true", "1" or any other
	        		// value gives false, because String.equals is case-sensitive.
	        		if(cursor_answer.getString(cursor_answer.getColumnIndex("OPTION_RIGHT")).equals("True"))
	        			a.correct = true;
	        		else
	            		a.correct = false;
	        		accounts.add(a);
	    		}
	    		// The option cursor is closed on each pass; the outer cursor and the connection
	    		// are closed in finally.
	    		cursor_answer.close();

	    		one_ret.items = accounts;
	    		
            }
        } catch (Exception e) {
        	// Exceptions are swallowed, so a failed read looks to the caller like a missing or
        	// partly filled exercise.
        	;
        }
        finally {
        	cursor.close();
    		db.close();
        }
    	return one_ret;
    }
    
    // 加入错题 ,是否添加成功
    public Boolean addErrorExercise(int chapter_id,int exercises_id)
    {
    	// The lookup opens and closes its own connection and finishes before the writable
    	// connection below is opened.
    	Boolean is_error = isErrorExercise(chapter_id,exercises_id);
    	SQLiteDatabase db = this.getWritableDatabase(password);
    	// A pair already listed counts as success without a second insert; EXERCIS_ERROR has no
    	// unique key, so this check is what keeps one row per chapter and exercise.
    	if(is_error) {
    		return true;
    	}
    	String sql = "insert into EXERCIS_ERROR (ec_id,ee_id) values (?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
    	Boolean is_ok = false;
    	try {
    		// chapter_id goes to ec_id and exercises_id to ee_id, the column order named in the
    		// insert.
    		statement.bindLong(1, chapter_id);
    		statement.bindLong(2, exercises_id);
    		statement.executeInsert();
    		is_ok = true;
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	finally {
            db.close();
        }
    	// False only when binding or executing the insert throws.
    	return is_ok;
    }

    // 保存试卷
    public Boolean saveChapter(final Exam chapter) {
        // Stores every question of chapter under a key built from examDate and score, the same
        // concatenation getChapters uses for examId. With examDate "Anatomy" and score 4, key_self
        // is "Anatomy4", and the question with seqNo 7 gets SM_ID "Anatomy47". hasSubjects
        // searches SM_ECM_ID for this key_self.
        SQLiteDatabase db = this.getWritableDatabase(password);
        String key_self = chapter.examDate + String.valueOf(chapter.score);
    	String sql_main = "insert into SUBJECT_MAIN(SM_ID,SM_ECM_ID,SM_NUMBER,SM_CONTENT,SM_TYPE,SM_IMAGE,SM_KEY,SM_ZHUSHI) values(?,?,?,?,?,?,?,?)";
    	SQLiteStatement statement = db.compileStatement(sql_main);

    	String sql_anwsers = "insert into SUBJECT_ANSWER(SA_SM_ID,SA_NUMBER,SA_CONTENT,SA_ISCURRENT) values(?,?,?,?)";
    	SQLiteStatement statement_anwser = db.compileStatement(sql_anwsers);
        // Questions and options share one transaction, so a failure on any row rolls back
        // everything this call inserted.
        db.beginTransaction();
        try {
            Iterator<Record> it = chapter.questions.iterator();
            while(it.hasNext())
            {
                Record one = it.next();
                // The two compiled statements are reused for every row; each bind overwrites the
                // previous row's value before executeInsert.
                statement.bindString(1, key_self+String.valueOf(one.seqNo));
                statement.bindString(2, key_self);
                // seqNo is bound as a double; the integer affinity of SM_NUMBER stores a whole
                // value such as 7.0 as the integer 7.
                statement.bindDouble(3, one.seqNo);
                statement.bindString(4, one.stem);
                statement.bindString(5, one.type);
                statement.bindString(6, one.image);
                statement.bindString(7, one.answer);
                statement.bindString(8, one.analysis);
                statement.executeInsert();

                // 添加答案
                Iterator<Account> it_anwser = one.items.iterator();
                while(it_anwser.hasNext())
                {
                	Account one_anwser = it_anwser.next();
                	// SA_SM_ID repeats the question's SM_ID, which is how each option links back
                	// to its question.
                	statement_anwser.bindString(1, key_self+String.valueOf(one.seqNo));
                	statement_anwser.bindString(2, one_anwser.optionId);
                	statement_anwser.bindString(3, one_anwser.text);
                	// String.valueOf writes lowercase "true" or "false" into SA_ISCURRENT.
                	statement_anwser.bindString(4, String.valueOf(one_anwser.correct));
                	statement_anwser.executeInsert();
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from catch still runs finally, where endTransaction without
            // setTransactionSuccessful discards the inserts.
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }
    
    /**
     * Reports whether the chapter and exercise pair is in EXERCIS_ERROR; any exception leaves the
     * answer false.
     */
    public Boolean isErrorExercise(Integer chapter_id,Integer exercises_id)
    {
    	Cursor cursor = null;
    	SQLiteDatabase db = this.getReadableDatabase(password);

    	Boolean is_ok = false;
    	try {
			// The Integer ids are bound as text; SQLite applies the integer affinity of EC_ID and
			// EE_ID to the comparison, so "12" matches a stored 12.
			cursor = db.rawQuery("select EE_ID from EXERCIS_ERROR where EC_ID=? and EE_ID=?",
			        new String[]{chapter_id.toString(),exercises_id.toString()});

			// moveToFirst succeeds when at least one row matches, so duplicate rows still give
			// true.
			if (cursor.moveToFirst()) {
			    is_ok = true;
			} else {
			    is_ok = false;
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
    	return is_ok;
    }
    
    // 添加相关设置
    public Boolean addSetting(String key,String value)
    {
    	// An existing key keeps its old value and is reported as success; this method only adds
    	// missing settings and never updates one.
    	Boolean exists = hasSetting(key);
    	SQLiteDatabase db = this.getWritableDatabase(password);
    	if(exists) {
    		return true;
    	}
    	// ES_KEY is the primary key, so the lookup above is what keeps a repeated key away from
    	// executeInsert.
    	String sql = "insert into EXAM_SETTING(ES_KEY,ES_VALUE) values(?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
    	Boolean is_ok = false;
    	try {
    		statement.bindString(1, key);
    		statement.bindString(2, value);
    		statement.executeInsert();
    		is_ok = true;
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	finally {
            db.close();
        }
    	return is_ok;
    }
    
    // 保存试卷列表
    public Boolean saveChapters(final List chapters) {
        // Writes chapter headers into EXAM_CHAPTER_MAIN. The raw List's elements are cast to Exam,
        // so any other element type throws ClassCastException, which is caught and ends in
        // rollback and false.
        SQLiteDatabase db = this.getWritableDatabase(password);
    	String sql = "insert into EXAM_CHAPTER_MAIN( ECM_ID,ECM_YEAR,ECM_NUMBER, ECM_NAME,ECM_DEPT) values(?,?,?,?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
        try {
            // The transaction makes the batch all-or-nothing: ECM_ID is the primary key, so an
            // examId already stored or repeated in the list fails executeInsert and rolls back
            // every row.
            db.beginTransaction();
            for (Object object : chapters) {
            	Exam exam_chapter = (Exam) object;
            	// Fields land in columns with other names: examName goes to ECM_YEAR, score to
            	// ECM_NUMBER as text, examDate to ECM_NAME and location to ECM_DEPT.
            	statement.bindString(1, exam_chapter.examId);
            	statement.bindString(2, exam_chapter.examName);
            	statement.bindString(3, String.valueOf(exam_chapter.score));
            	statement.bindString(4, exam_chapter.examDate);
            	statement.bindString(5, exam_chapter.location);
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    // 获取所有的所有习题分类
    public List<Exam> getChapters() {
        Cursor cursor = null;
        List<Exam> ret_chapters = new ArrayList<Exam>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
            // The subquery groups exam_exercises by ec_id and returns each group's count with its
            // id; the join then drops chapters with no exercises, and the rest come in ID order.
            cursor = db.rawQuery("select ec.[ID] ,ec.[NAME],ec.[YEAR],ee.total  from exam_chapter ec,(select  count(*) as total  ,max(ec_id) as ecid   from exam_exercises group by ec_id) ee where ec.[ID]=ee.ecid order by ec.[ID] asc;",
                    null);
            while (cursor.moveToNext()) {
                Exam chapter = new Exam();
                // Fields are reused: examDate holds NAME, score holds ID and remark the exercise
                // count as text. A chapter with ID 4, NAME "Anatomy" and 30 exercises becomes
                // examId "Anatomy4" and remark "30", the same key saveChapter and hasSubjects use
                // for that chapter.
                chapter.examDate = cursor.getString(cursor.getColumnIndex("NAME"));
                chapter.score = cursor.getInt(cursor.getColumnIndex("ID"));
                chapter.examId = chapter.examDate + String.valueOf(chapter.score);
                // questions starts as an empty list; this query reads no exercises.
                chapter.questions = new ArrayList<Record>();
                chapter.remark = cursor.getString(cursor.getColumnIndex("total"));
                ret_chapters.add(chapter);
            }
            cursor.close();
        } catch (Exception e) {
        	// On failure the list holds the chapters read so far.
        	e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
        return ret_chapters;
    }

    // 根据试卷id返回考试
    public List<Record> getExercisesByChapter(Integer ec_id){
        // Returns every exercise in chapter ec_id sorted by ID, without options: items stays
        // empty, and getOptionsByChapter returns the chapter's options tagged with questionId for
        // matching.
        List<Record> ret = new ArrayList<Record>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        String remark_str =ec_id.toString();
        try {
            cursor = db.rawQuery("select ees.[ID],ees.[EC_ID],ees.[EXERCIS_TITLE],ees.[EXERCIS_TYPE],ees.[EXERCIS_RIGHT],ees.[EXERCIS_ANALYSIS]  from exam_exercises ees where ees.[EC_ID]=? order by ees.[ID] asc  ",new String[]{remark_str});
            while (cursor.moveToNext()) {
            	Record one_ret = new Record();

        		// recordId and seqNo both come from ID, one as text and one as int. favorite
        		// starts false.
        		one_ret.recordId = cursor.getString(cursor.getColumnIndex("ID"));
        		one_ret.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
        		one_ret.seqNo = cursor.getInt(cursor.getColumnIndex("ID"));
        		one_ret.stem = cursor.getString(cursor.getColumnIndex("EXERCIS_TITLE"));
        		one_ret.type = cursor.getString(cursor.getColumnIndex("EXERCIS_TYPE"));
        		one_ret.answer = cursor.getString(cursor.getColumnIndex("EXERCIS_RIGHT"));
        		one_ret.analysis = cursor.getString(cursor.getColumnIndex("EXERCIS_ANALYSIS"));
        		one_ret.answered = false;
        		
        		one_ret.items = new ArrayList<Account>();
        		one_ret.favorite = false; //保存状态为未同步
        		ret.add(one_ret); 
            }
            cursor.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
        return ret;
    }

    // 获取考试成绩
    public List<ExamRecord> getExamRecords(String recordId){
        // This method has no try block, so an exception from the query or a column read reaches
        // the caller.
        SQLiteDatabase db = this.getReadableDatabase(password);
        List<ExamRecord> ret = new ArrayList<ExamRecord>();
        Cursor cursor = null;
        // recordId is only tested for null: any non-null value returns just the row with the
        // highest RECORD_ID, the newest that saveRecord numbered; null returns every row with no
        // ORDER BY.
        if(recordId != null)
            cursor = db.rawQuery("select * from exam_record where RECORD_ID=((select max([RECORD_ID]) from exam_record))",null);
        else
            cursor = db.rawQuery("select * from  exam_record",null);

        while (cursor.moveToNext()) {
            ExamRecord one_ret = new ExamRecord();
            one_ret.examId = cursor.getString(cursor.getColumnIndex("RECORD_ID"));
            one_ret.examDate = cursor.getString(cursor.getColumnIndex("RECORD_DATE"));
            one_ret.score = cursor.getString(cursor.getColumnIndex("RESULT"));
            one_ret.usedTime = cursor.getString(cursor.getColumnIndex("RECORD_TIME"));
            // Right and wrong answers are comma-separated ids, so "3,8,12" counts 3. An empty
            // string counts 0 rather than the 1 that split would give for "". answeredCount is right
            // plus wrong, not RECORD_COUNT.
            String rights = cursor.getString(cursor.getColumnIndex("RECORDE_RIGHTE"));
            int rightcnt;
            if(rights.equals("")) {
                rightcnt = 0;
            } else {
                rightcnt = rights.split(",").length;
            }

            String errors = cursor.getString(cursor.getColumnIndex("RECORD_ERROR"));
            int errorcnt;
            if(errors.equals("")) {
                errorcnt = 0;
            } else {
                errorcnt = errors.split(",").length;
            }

            one_ret.correctCount = rightcnt;
            one_ret.answeredCount = rightcnt+errorcnt;
            // count comes from RECORD_COUNT, which saveRecord writes as 150 in both of its
            // statements.
            one_ret.count = cursor.getInt(cursor.getColumnIndex("RECORD_COUNT"));
            ret.add(one_ret);
        }
        cursor.close();
        db.close();

        return ret;
    }
    
    // 保存考试成绩
    public void saveRecord(String result,String recordDate,String recordTime,String rightExercises,String errorExercises,String exercises,String answers)
    {
        // Appends one mock-exam result; the next RECORD_ID is computed from existing rows rather
        // than left to SQLite.
        SQLiteDatabase db = this.getWritableDatabase(password);

        String sql = "";
        int cnt = 0;
        String sql_cnt = "select count(*) as count from exam_record";
        // count(*) always yields one row, so cnt ends as the number of stored records.
        Cursor c_cnt = db.rawQuery(sql_cnt,null);
        while(c_cnt.moveToNext()) {
            cnt = c_cnt.getInt(c_cnt.getColumnIndex("count"));
        }
        c_cnt.close();

        // An empty table starts at id 1; otherwise the id is the current maximum plus one, so ids
        // 1, 2 and 5 lead to 6 and gaps below the maximum are not filled.
        if(cnt == 0)
            sql = "insert into exam_record  (RECORD_ID,RESULT,RECORD_DATE,RECORD_TIME,RECORD_COUNT,RECORDE_RIGHTE,RECORD_ERROR,RECORD_EXERCIS,RECORD_ANSWER) values (1,?,?,?,'150',?,?,?,?)";
        else
            sql = "insert into exam_record  (RECORD_ID,RESULT,RECORD_DATE,RECORD_TIME,RECORD_COUNT,RECORDE_RIGHTE,RECORD_ERROR,RECORD_EXERCIS,RECORD_ANSWER) values ((select max([RECORD_ID]) from exam_record)+1,?,?,?,'150',?,?,?,?)";
        // Both statements store the literal '150' in RECORD_COUNT, the sum of the three LIMIT
        // counts in getRandomExercises (111 + 25 + 14); the column's integer affinity stores it as
        // the number 150.
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindString(1,result);
            statement.bindString(2,recordDate);
            statement.bindString(3,recordTime);
            // rightExercises and errorExercises are expected as comma-separated id lists, or an
            // empty string for none, since that is the form getExamRecords counts; both columns
            // are not null.
            statement.bindString(4,rightExercises);
            statement.bindString(5,errorExercises);
            statement.bindString(6,exercises);
            statement.bindString(7,answers);

            statement.executeInsert();
        } catch (Exception e) {
            // A failed insert is only printed; the caller gets no signal.
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * A null recordId empties exam_record; otherwise only the matching RECORD_ID goes. is_ok
     * reports that no exception occurred, not that a row existed.
     */
    public Boolean deleteRecord(String recordId)
    {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
            db.beginTransaction();
            if(recordId == null) {
                db.delete("exam_record", null,null);
            }
            else {
                db.delete("exam_record", "RECORD_ID=?",new String[]{recordId});
            }

            db.setTransactionSuccessful();
            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.endTransaction();
            db.close();
        }
        return is_ok;
    }

    // 保存指南
    public Boolean saveGuides(final List guides) {
        // Writes guide entries into EIS_ZHINAN as one all-or-nothing batch: id, title, subtitle
        // and url fill EZ_ID, EZ_NAME, EZ_TYPE and EZ_PID, so the parent id travels in url. EZ_ID
        // is the primary key, so a repeated id rolls the batch back.
        SQLiteDatabase db = this.getWritableDatabase(password);
    	String sql = "insert into EIS_ZHINAN( EZ_ID,EZ_NAME,EZ_TYPE, EZ_PID) values(?,?,?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (Iterator<Article> iterator = guides.iterator(); iterator.hasNext();) {
            	Article guide = iterator.next();
            	statement.bindString(1, guide.id);
            	statement.bindString(2, guide.title);
            	statement.bindString(3, guide.subtitle);
            	statement.bindString(4, guide.url);
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    //获取收藏过的试卷
    public List<Menu2> getFavoriteChapters()
    {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase(password);
        List<Menu2> retChapters = new ArrayList<Menu2>();
        try {
            // Groups exercis_favorite by ec_id and joins the counts to exam_chapter for the name,
            // so favorites whose chapter id is missing from exam_chapter are left out.
            cursor = db.rawQuery("select ee.[ecid],ec.[NAME],ee.[counts] from exam_chapter ec, (select count(*) as counts,max(ec_id) as ecid  from exercis_favorite group by ec_id) ee where ee.[ecid]=ec.[ID]",null);
            while (cursor.moveToNext()) {
                Menu2 category  = new Menu2();
                // Menu2 fields are reused: menuId carries the number of favorites and sortOrder
                // the chapter id, so chapter 4 with 2 favorites gives menuId 2 and sortOrder 4.
                category.menuName = cursor.getString(cursor.getColumnIndex("NAME"));
                category.menuId  = cursor.getInt(cursor.getColumnIndex("counts"));
                category.subMenus = new ArrayList<Menu2>();
                category.sortOrder = cursor.getInt(cursor.getColumnIndex("ecid"));
                retChapters.add(category);
            }
        } catch (Exception e) {
            ;
        }
        finally {
            cursor.close();
            db.close();
        }
        return retChapters;

    }
    
    //根据试卷id返回所有的选项
    public List<Account> getOptionsByChapter(String ee_id,String ec_id){

        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        List<Account> retOptions = new ArrayList<Account>();
        try {
            // The query filters only on ec_id, so the result is every option of every exercise in
            // that chapter, with no ORDER BY; questionId carries EE_ID for attaching each option
            // to its exercise.
            cursor = db.rawQuery("select eea.[EE_ID],eea.[EC_ID], eea.[OPTION_ID],eea.[OPTION_CONTENT], eea.[OPTION_RIGHT]  from exam_exercises_answer eea  where eea.[EC_ID]=? ",new String[]{ec_id});
            while (cursor.moveToNext()) {
                Account option = new Account();
                option.optionId = cursor.getString(cursor.getColumnIndex("OPTION_ID"));
                option.questionId = cursor.getInt(cursor.getColumnIndex("EE_ID"));
                option.text = cursor.getString(cursor.getColumnIndex("OPTION_CONTENT"));
                // Same exact-match test on "True" as in loadExercise.
                if(cursor.getString(cursor.getColumnIndex("OPTION_RIGHT")).equals("True"))
                	option.correct = true;
                else
                	option.correct = false;
                retOptions.add(option);
            }
        } catch (Exception e) {
        }
        finally {
            cursor.close();
            db.close();
        }
        return retOptions;
    }

    // 清除收藏
    public Boolean clearFavorites() {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
        	// SQLite table names are case-insensitive, so this empties the exercis_favorite table
        	// the other favorite methods use; a null where clause removes every row.
        	db.delete("EXERCIS_FAVORITE", null,null);
        	is_ok = true;
		} catch (Exception e) {
			;
		}
        finally {
            db.close();
        }
    	return is_ok;
    }

    // 是否有某个设置
    public Boolean hasSetting(String key) {
    	SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT ES_VALUE FROM EXAM_SETTING where  ES_KEY=?",
		        new String[]{key});
			// The method returns from inside try once moveToFirst tells whether the key exists,
			// and finally still closes the cursor; the last false is reached only when the query
			// throws.
			if (cursor.moveToFirst()) {
			    return true;
		    } else {
			    return false;
		    }
        } catch (Exception e) {
        	;
        }
        finally {
            cursor.close();
        }
        return false;
    }
    
    // 加入收藏 true添加成功，或者已经收藏
    public Boolean addFavorite(String ee_id,String exam_chapter_id)
    {
        // Check, then insert, as in addErrorExercise, but the ids arrive as text: Integer.parseInt
        // turns them into numbers for binding, and a non-numeric id throws NumberFormatException,
        // which is caught and returns false.
        Boolean is_favorite = isFavorite(ee_id,exam_chapter_id);
    	SQLiteDatabase db = this.getWritableDatabase(password);
        if(is_favorite)
        	return true;
    	// Arguments keep their order here, exercise first and chapter second, whereas
    	// addErrorExercise puts the chapter first.
    	String sql = "insert into EXERCIS_FAVORITE (ee_id,ec_id) values (?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
    	Boolean is_ok = false;
    	try {
    		statement.bindLong(1,Integer.parseInt(ee_id));
            statement.bindLong(2,Integer.parseInt(exam_chapter_id));
    		statement.executeInsert();
    		is_ok = true;
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	finally {
            db.close();
        }
    	return is_ok;
    }

    // 保存医疗大纲
    public Boolean saveOutlines(List outlines) {
        // Inserts outline nodes into EIS_OUTLINE_MAIN as one batch; noticeId, noticeTitle and
        // noticeContent fill EOM_ID, EOM_NAME and EOM_PID, so the parent id travels in
        // noticeContent.
        SQLiteDatabase db = this.getWritableDatabase(password);
        Boolean is_ok = false;
        try {
        	String sql = "insert into  EIS_OUTLINE_MAIN (EOM_ID , EOM_NAME ,EOM_PID ) values(?,?,?)";
        	SQLiteStatement statement = db.compileStatement(sql);

            // The inner try handles insert failures by rolling back and returning false; the outer
            // catch only sees failures from compileStatement or beginTransaction, which leave
            // is_ok false.
            db.beginTransaction();
			try {
			    for (Iterator<Notice> iterator = outlines.iterator(); iterator.hasNext();) {
			    	Notice outline = iterator.next();
			    	statement.bindString(1, outline.noticeId);
			    	statement.bindString(2, outline.noticeTitle);
			    	statement.bindString(3, outline.noticeContent);
			        statement.executeInsert();
			    }
			    db.setTransactionSuccessful();
			} catch (Exception e) {
			    e.printStackTrace();
			    return false;
			} finally {
			    db.endTransaction();
			    db.close();
			}
			is_ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return is_ok;
    }
    public Boolean deleteChapter(String id)
    {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {

            // A null id empties EXAM_CHAPTER_MAIN, since an empty where clause adds no WHERE to
            // the delete; true means no exception, even when nothing matched.
            if(id == null) {
                db.delete("EXAM_CHAPTER_MAIN", "",null);
            }
            else {
                db.execSQL("delete from EXAM_CHAPTER_MAIN where ECM_ID = ?",new Object[]{id});
            }
            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.close();
        }
        return is_ok;
    }
    //判断是否收藏 若已经收藏返回true,若没有收藏返回false
    public Boolean isFavorite(String ee_id,String exam_chapter_id)
    {
    	Cursor cursor = null;
    	SQLiteDatabase db = this.getReadableDatabase(password);

    	Boolean is_ok = false;
    	try {
			// Binds ee_id first, matching the where clause; true as soon as one row matches, false
			// when none does or the query throws.
			cursor = db.rawQuery("select EE_ID from exercis_favorite where EE_ID=? and EC_ID=?",new String[]{ee_id,exam_chapter_id});

			if (cursor.moveToFirst()) {
			    is_ok = true;
			} else {
			    is_ok = false;
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
    	return is_ok;
    }
    // 保存大纲书目
    public Boolean saveOutlineBooks(List books) {
        SQLiteDatabase db = this.getWritableDatabase(password);
    	String sql = "insert into EIS_OUTLINE_BOOK( EOB_CAT,EOB_FILE,EOB_NODEID, EOB_PAGE,EOB_DL) values(?,?,?,?,?)";
    	SQLiteStatement statement = db.compileStatement(sql);
        // EOB_ID autoincrements, so the batch never conflicts on a key and identical entries are
        // stored again rather than rejected.
        try {
            db.beginTransaction();
            for (Iterator<Contact> iterator = books.iterator(); iterator.hasNext();) {
            	Contact one = iterator.next();
            	// cat,file,nodeid，page,dl
            	statement.bindString(1, one.contactName);
            	statement.bindString(2, one.phone);
            	statement.bindString(3, one.email);
            	statement.bindString(4, one.address);
            	statement.bindString(5, one.department);
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }
    // 记录活跃：type 为 S 章节练习、O 大纲节点、Z 指南页面，同一项只记一次
    public Boolean addActivity(String type, String tempid, String tempName) {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
            // The guard lives in the SQL: the select yields its one row only while no row with the
            // same EA_TYPE and TEMPID exists, so a repeat call inserts nothing, keeps the first
            // TEMP_NAME and still returns true.
            db.execSQL("insert into EIS_ACTIVITE (EA_TYPE, TEMPID, TEMP_NAME) select ?,?,? where not exists (select 1 from EIS_ACTIVITE where EA_TYPE=? and TEMPID=?)",
                    new Object[]{type, tempid, tempName, type, tempid});
            is_ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return is_ok;
    }

    //获取所有活动流程
    public List<Banner> getActivities() {
        Cursor cursor = null;
        List<Banner> retActivities = new ArrayList<Banner>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
            // No ORDER BY is given. Banner fields are reused: sortOrder holds EA_ID, title the
            // type code, imageUrl TEMPID and linkUrl TEMP_NAME; EA_ID autoincrements, so sortOrder
            // rises with insertion order.
            cursor = db.rawQuery("select * from EIS_ACTIVITE ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Banner a = new Banner();
                    a.sortOrder = cursor.getInt(cursor.getColumnIndex("EA_ID"));
                    a.title = cursor.getString(cursor.getColumnIndex("EA_TYPE"));
                    a.imageUrl = cursor.getString(cursor.getColumnIndex("TEMPID"));
                    a.linkUrl = cursor.getString(cursor.getColumnIndex("TEMP_NAME"));
                    retActivities.add(a);
                }
            }
        } catch (Exception e) { ; }
        finally {
            cursor.close();
            db.close();
        }
        return retActivities;
    }
    //判断试卷中是否有考试
    public Boolean hasSubjects(String chapter_key)
    {
    	Boolean has = false;
        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        try {
            // count(*) always returns one row, so getLong(0) reads how many SUBJECT_MAIN rows
            // carry chapter_key, the key_self that saveChapter wrote; any count above zero means
            // the chapter was saved.
            cursor = db.rawQuery("SELECT count(*) FROM SUBJECT_MAIN  where  SM_ECM_ID=?",new String[]{chapter_key});
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if(count > 0)
                has = true;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
    	return has;
    }


    public Boolean removeFavorite(String ee_id,String chapter_id)
    {
    	Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {

            // Deletes every row holding the pair; true reports only that no exception occurred.
            db.execSQL("delete from exercis_favorite where ee_id=? and ec_id=?",new Object[]{ee_id,chapter_id});

            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.close();
        }
        return is_ok;
    }

    //保存考试范围
    public Boolean saveExamBooks(List books)
    {
        // Writes exam-scope entries in one transaction; the eight ExamBook fields bind as text in
        // the insert's column order, and EEB_ID autoincrements, so nothing is rejected as a
        // duplicate.
        SQLiteDatabase db = this.getWritableDatabase(password);
        String sql = "insert into EIS_EXAM_BOOK( EEB_EXAMNAME,EEB_SUBNUM,EEB_SIGNTYPE, EEB_SIGNITEM,EEB_EXAMTEXT,EEB_PAGENAME,EEB_PNUM,EEB_PAGETEXT) values(?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (Iterator<ExamBook> iterator = books.iterator(); iterator.hasNext();) {
                ExamBook one = iterator.next();
                statement.bindString(1, one.examName);
                statement.bindString(2, one.subNum);
                statement.bindString(3, one.signType);
                statement.bindString(4, one.signItem);
                statement.bindString(5, one.examText);
                statement.bindString(6, one.pageName);
                statement.bindString(7, one.pageNum);
                statement.bindString(8, one.pageText);
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    // 获取有错题的试卷
    public List<Category> getErrorChapters() {
        Cursor cursor = null;
        List<Category> ret_chapters = new ArrayList<Category>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
            // Same grouping as getFavoriteChapters, but over exercis_error.
            cursor = db.rawQuery("select ee.[ecid],ec.[NAME],ee.[counts] from exam_chapter ec, (select count(*) as counts,max(ec_id) as ecid from exercis_error group by ec_id) ee  where ee.[ecid]=ec.[ID]", null);
            while (cursor.moveToNext()) {
                Category chapter = new Category();
                chapter.name = cursor.getString(cursor.getColumnIndex("NAME"));
                chapter.count  = cursor.getInt(cursor.getColumnIndex("counts"));
                // The chapter id goes into iconUrl as text and the number of error rows into
                // count, so chapter 4 with 3 errors gives iconUrl "4" and count 3.
                chapter.iconUrl = (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("ecid")))).toString();
                chapter.children = new ArrayList<Article>();
                ret_chapters.add(chapter);
            }
        } catch (Exception e) {
        	;
        }
        finally {
            cursor.close();
            db.close();
        }
        return ret_chapters;
    }
    
    // 移除错题
    public Boolean removeError(String chapter_id,String ee_id)
    {
    	Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
        	// A null ee_id clears the error list of every chapter and ignores chapter_id;
        	// otherwise only the given pair goes, with ec_id bound first to match the where
        	// clause.
        	if(ee_id == null)
        		db.delete("exercis_error", null,null);
        	else
        		db.execSQL("delete from exercis_error where ec_id=? and ee_id=?",new String[]{chapter_id,ee_id});
            is_ok = true;
        } catch (Exception e) {
        	;
        } finally {
            db.close();
        }
        return is_ok;
    }
    // 获取已保存的指南页面ID
    public List<String> getZhinanPageIds() {
        Cursor cursor = null;
        List<String> retPage = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
             // Returns the EZP_ID of every page stored by savePage, in no set order; an empty list
             // means none are saved or the query failed.
             cursor = db.rawQuery("select EZP_ID from EIS_ZHINAN_PAGE ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                  retPage.add(cursor.getString(cursor.getColumnIndex("EZP_ID")));
                }
            }
        } catch (Exception e) {
            ;
        } finally {
            cursor.close();
            db.close();
        }
        return retPage;
    }
    public List<Record> getRandomExercises(String max_count) {
        Cursor cursor = null;
        List<Record> retExercises = new ArrayList<Record>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
            // Builds a random mock exam from three samples by type: up to 111 exercises whose
            // EXERCIS_TYPE contains "A1/A2", up to 25 containing "B" and up to 14 containing
            // "A3/A4", at most 150 in all. In SQLite "LIMIT 1,111" skips one row and takes up to
            // 111, so each sample skips the first row of its shuffled order.
            cursor = db.rawQuery(" select * from  exam_exercises\teea\t,  (\tSELECT EC_ID,ID FROM (SELECT  *   FROM EXAM_EXERCISES EE WHERE EE.EXERCIS_TYPE LIKE '%A1/A2%'    ORDER BY RANDOM() LIMIT 1,111)  UNION ALL  SELECT EC_ID,ID FROM (SELECT  *    FROM EXAM_EXERCISES EE WHERE EE.EXERCIS_TYPE LIKE   '%B%'  ORDER BY RANDOM() LIMIT 1,25)  UNION ALL SELECT EC_ID,ID   FROM (SELECT  *  FROM EXAM_EXERCISES EE  WHERE EE.EXERCIS_TYPE LIKE '%A3/A4%'  ORDER BY RANDOM() LIMIT 1,14) ) as base  where   base.[ID]= eea.[ID]  and    base.[EC_ID]=eea.[EC_ID]", null);

            while (cursor.moveToNext()) {
                Record one = new Record();
                // The union's (EC_ID, ID) pairs are joined back to exam_exercises, so both sides
                // have EC_ID and ID with equal values and getColumnIndex reads the same ids from
                // either.
                one.recordId = cursor.getString(cursor.getColumnIndex("ID"));
                one.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
                // Only the two ids are filled; loadExercise takes ID as recordId_ and EC_ID as
                // remark_ to load the rest with options.
                retExercises.add(one);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();;

        }
        finally {
            cursor.close();

            db.close();
        }
        return retExercises;
    }


    public Boolean clearOutlines() {
        SQLiteDatabase db = this.getWritableDatabase(password);
        Boolean is_ok = false;
        try {
            // Empties EIS_OUTLINE_MAIN, the table saveOutlines fills; EIS_OUTLINE_BOOK is cleared
            // by clearOutlineEntries.
            db.delete("EIS_OUTLINE_MAIN", null,null);
            is_ok = true;
        } catch (Exception e) {
        	;
        }
        finally {
            db.close();
        }
    	return is_ok;
    }
    public Boolean savePage(String name,String jsoncnt)  {
        SQLiteDatabase db = this.getWritableDatabase(password);
        // EZP_ID is the primary key, so saving a name already present throws in executeInsert and
        // returns false; deletePage has to remove the old row before that name can be stored
        // again.
        String sql = "insert into  EIS_ZHINAN_PAGE ( EZP_ID , EZP_JSONCNT) values(?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindString(1, name);
            statement.bindString(2, jsoncnt);
            statement.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
        return true;
    }


    // 返回错题目选项
    public List<Account> getErrorOptions(String chapter_id) {
        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        List<Account> ret_questions = new ArrayList<Account>();
        try {
            // Returns the options of every error exercise in the chapter as one flat list.
            // questionId carries EE_ID so the caller can group options by exercise.
            cursor = db.rawQuery("select eea.[EE_ID],eea.[EC_ID], eea.[OPTION_ID],eea.[OPTION_CONTENT],eea.[OPTION_RIGHT]  from exam_exercises_answer eea ,exercis_error ea   where ea.[EC_ID]=eea.[EC_ID]  and ea.[EE_ID]=eea.[EE_ID]and ea.[EC_ID]=?",new String[]{chapter_id});
            // With no ORDER BY, options of different exercises can come interleaved, and grouping
            // by questionId is what puts them back together.
            while (cursor.moveToNext()) {
                Account option = new Account();
                option.optionId = cursor.getString(cursor.getColumnIndex("OPTION_ID"));
                option.questionId = cursor.getInt(cursor.getColumnIndex("EE_ID"));
                option.text = cursor.getString(cursor.getColumnIndex("OPTION_CONTENT"));
                if(cursor.getString(cursor.getColumnIndex("OPTION_RIGHT")).equals("True"))
                	option.correct = true;
                else
                	option.correct = false;
                ret_questions.add(option);
            }
        } catch (Exception e) {

        }
        finally {
            cursor.close();

            db.close();
        }
        return ret_questions;
    }
    public Boolean clearOutlineEntries() {
        SQLiteDatabase db = this.getWritableDatabase(password);
        Boolean is_ok = false;
        try {
            // Empties EIS_OUTLINE_BOOK, which saveOutlineBooks only appends to.
            db.delete("EIS_OUTLINE_BOOK", null,null);
            is_ok = true;
        } catch (Exception e) {
        	;
        }
        finally {
            db.close();
        }
    	return is_ok;
    }
    
    // 返回收藏的问题选项目
    public List<Account> getFavoriteOptions(String chapter_id) {
        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        List<Account> ret_questions = new ArrayList<Account>();
        try {
            // Same shape as getErrorOptions, but filtered by the favorite list. questionId
            // carries EE_ID for grouping.
            cursor = db.rawQuery("select eea.[EE_ID],eea.[EC_ID], eea.[OPTION_ID],eea.[OPTION_CONTENT],eea.[OPTION_RIGHT]  from exam_exercises_answer eea ,exercis_favorite ea   where ea.[EC_ID]=eea.[EC_ID]  and ea.[EE_ID]=eea.[EE_ID] and ea.[EC_ID]=?",new String[]{chapter_id});
            while (cursor.moveToNext()) {
                Account option = new Account();
                option.optionId = cursor.getString(cursor.getColumnIndex("OPTION_ID"));
                option.questionId = cursor.getInt(cursor.getColumnIndex("EE_ID"));
                option.text = cursor.getString(cursor.getColumnIndex("OPTION_CONTENT"));
                if(cursor.getString(cursor.getColumnIndex("OPTION_RIGHT")).equals("True"))
                	option.correct = true;
                else
                	option.correct = false;
                ret_questions.add(option);
            }
        } catch (Exception e) {
        	// Failures are swallowed, so an error reads as a chapter with no favorite options.
        	;

        }
        finally {
            cursor.close();

            db.close();
        }
        return ret_questions;
    }
    public Boolean clearExamBooks() {
        SQLiteDatabase db = this.getWritableDatabase(password);
        Boolean is_ok = false;
        try {
            // Empties EIS_EXAM_BOOK; saveExamBooks only appends, so saving twice without this
            // stores each entry twice.
            db.delete("EIS_EXAM_BOOK", null,null);
            is_ok = true;
        } catch (Exception e) {
        	;
        }
        finally {
            db.close();
        }
    	return is_ok;
    }

    /** Empties the chapter questions that saveChapter stored, with their options. */
    public Boolean clearSubjects() {
        SQLiteDatabase db = this.getWritableDatabase(password);
        Boolean is_ok = false;
        try {
            // The two deletes run without a transaction: if the second throws, SUBJECT_MAIN is
            // already empty and the method returns false.
            db.delete("SUBJECT_MAIN", null,null);
            db.delete("SUBJECT_ANSWER", null,null);
            is_ok = true;
        } catch (Exception e) {
        	;
        }
        finally {
            db.close();
        }
    	return is_ok;
    }

    // 返回收藏的题目
    public List<Record> getFavoriteExercises(String chapter_id){
        // Returns the full rows of favorited exercises in one chapter, sorted by ID, with items
        // left empty for the options from getFavoriteOptions.
        SQLiteDatabase db = this.getReadableDatabase(password);
        Cursor cursor = null;
        List<Record> ret = new ArrayList<Record>();
        try {
            // chapter_id is bound twice: the subquery picks the chapter's favorite ee_ids, and the
            // outer filter keeps exercises of that same chapter, because an ID alone repeats
            // across chapters.
            cursor = db.rawQuery("select ees.[ID] as ID,ees.[EC_ID] as EC_ID,ees.[EXERCIS_TITLE] as EXERCIS_TITLE,ees.[EXERCIS_TYPE] as EXERCIS_TYPE,ees.[EXERCIS_RIGHT] as EXERCIS_RIGHT,ees.[EXERCIS_ANALYSIS] as EXERCIS_ANALYSIS   from exam_exercises ees,(select ee_id from exercis_favorite where ec_id=? ) ee where ees.[EC_ID]=? and ees.[ID] =ee.ee_id order by ees.[ID] asc",new String[]{chapter_id,chapter_id});
            while (cursor.moveToNext()) {
                Record one = new Record();
                one.recordId = cursor.getString(cursor.getColumnIndex("ID"));
                one.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
                one.seqNo = cursor.getInt(cursor.getColumnIndex("ID"));
                one.stem = cursor.getString(cursor.getColumnIndex("EXERCIS_TITLE"));
                one.type = cursor.getString(cursor.getColumnIndex("EXERCIS_TYPE"));
                one.answer = cursor.getString(cursor.getColumnIndex("EXERCIS_RIGHT"));
                one.analysis = cursor.getString(cursor.getColumnIndex("EXERCIS_ANALYSIS"));

                one.answered = false;
                one.items = new ArrayList<Account>();
                ret.add(one);
            }
            cursor.close();
        } catch (Exception e) {
            ;

        }
        finally {
            cursor.close();
            db.close();
        }
        return ret;
    }

    // 删除活动流程
    public Boolean deleteActivity(String tempid) {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {

            // A null tempid clears the whole log through an empty where clause; otherwise rows
            // with that TEMPID go whatever their EA_TYPE.
            if(tempid == null) {
                db.delete("EIS_ACTIVITE", "",null);
            }
            else {
                db.execSQL("delete from EIS_ACTIVITE where TEMPID = ?",new Object[]{tempid});
            }
            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.close();
        }
        return is_ok;
    }

    public List<Record> getErrorExercises(String chapter_id){
        SQLiteDatabase db = this.getReadableDatabase(password);
        List<Record> ret = new ArrayList<Record>();
        try {
            // Same query shape as getFavoriteExercises with exercis_error as the filter; exercises
            // come back sorted by ID with empty items, to be paired with getErrorOptions.
            Cursor cursor = db.rawQuery("select ees.[ID] as ID,ees.[EC_ID] as EC_ID,ees.[EXERCIS_TITLE] as EXERCIS_TITLE,ees.[EXERCIS_TYPE] as EXERCIS_TYPE,ees.[EXERCIS_RIGHT] as EXERCIS_RIGHT,ees.[EXERCIS_ANALYSIS] as EXERCIS_ANALYSIS   from exam_exercises ees,(select ee_id from exercis_error where ec_id=? ) ee where ees.[EC_ID]=? and ees.[ID] =ee.ee_id order by ees.[ID] asc",new String[]{chapter_id,chapter_id});
            while (cursor.moveToNext()) {
                Record one = new Record();
                one.recordId = cursor.getString(cursor.getColumnIndex("ID"));
                one.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
                one.seqNo = cursor.getInt(cursor.getColumnIndex("ID"));
                one.stem = cursor.getString(cursor.getColumnIndex("EXERCIS_TITLE"));
                one.type = cursor.getString(cursor.getColumnIndex("EXERCIS_TYPE"));
                one.answer = cursor.getString(cursor.getColumnIndex("EXERCIS_RIGHT"));
                one.analysis = cursor.getString(cursor.getColumnIndex("EXERCIS_ANALYSIS"));

                one.answered = false;
                one.items = new ArrayList<Account>();
                ret.add(one);
            }
            cursor.close();
        } catch (Exception e) {
            ;

        }
        finally {
            db.close();
        }
        return ret;
    }

    // 获取指南
    public List<Article> getGuides(String pid) {
        Cursor cursor = null;
        List<Article> retGuides = new ArrayList<Article>();
        SQLiteDatabase db = this.getReadableDatabase(password);
        try {
            // A null pid returns the top level, rows whose GUIDE_PID is '-1'; any other value
            // returns the direct children of that guide id.
            if(pid == null)
                cursor = db.rawQuery("select eg.[ID],eg.[GUIDE_NAME],eg.[GUIDE_TYPE] from exam_guide eg where eg.[GUIDE_PID]='-1'", null);
            else
                cursor = db.rawQuery("select eg.[ID],eg.[GUIDE_NAME],eg.[GUIDE_TYPE] from exam_guide eg where eg.[GUIDE_PID]=? ",new String[]{pid});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Article a = new Article();
                    a.id = cursor.getString(cursor.getColumnIndex("ID"));
                    a.title = cursor.getString(cursor.getColumnIndex("GUIDE_NAME"));
                    // GUIDE_TYPE goes to subtitle; url is not set by this reader, although
                    // saveGuides stores the parent id from it.
                    a.subtitle = cursor.getString(cursor.getColumnIndex("GUIDE_TYPE"));
                    retGuides.add(a);
                }
            }
        } catch (Exception e) {  }
        finally {
            cursor.close();
            db.close();
        }
        return retGuides;
    }

    // 删除指南
    public Boolean deleteGuide(String id) {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
            // A null id empties EIS_ZHINAN through an empty where clause; otherwise the row with
            // that EZ_ID is removed.
            if(id == null) {
                db.delete("EIS_ZHINAN", "",null);
            }
            else {
                db.execSQL("delete from EIS_ZHINAN where EZ_ID = ?",new Object[]{id});
            }
            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.close();
        }
        return is_ok;
    }
    
    /**
     * Turns a stored guide page into at most one Section named page_name. PAGE_CONTENT is read as
     * a JSON array of objects with string Title and Content and int Compared, each becoming a
     * Score of subject, grade and points; [{"Title":"T","Content":"C","Compared":2}] gives one
     * Section holding one Score (T, C, 2).
     */
    public List<Section> getGuidePage(String page_name){

    	List<Section> sections = new ArrayList<Section>();
    	 SQLiteDatabase db = this.getReadableDatabase(password);
         Cursor cursor = null;
         try {
        	 cursor = db.rawQuery("select  egp.[PAGE_NAME],egp.[PAGE_CONTENT] from exam_guide_page egp  where egp.[PAGE_NAME]=?",new String[]{page_name});
		     if (cursor != null) {
		        // PAGE_NAME is the primary key, so at most one row is read; an unknown name leaves
		        // the list empty.
		        if(cursor.moveToNext()){
		        	String jsoncnt = cursor.getString(cursor.getColumnIndex("PAGE_CONTENT"));
		            try {
		            	JSONArray rows = new JSONArray(jsoncnt);
		            	Section one = new Section();
	    	            one.sectionName = page_name;

	    	            List<Score> scores = new ArrayList<Score>();
	    	            for(int j=0;j<rows.length();j++)
	    	            {
	    	            	JSONObject row = rows.getJSONObject(j);
	    	            	Score s = new Score();
	    	            	s.subject = row.getString("Title");
	    	            	s.grade = row.getString("Content");
	    	            	s.points = row.getInt("Compared");
	    	            	scores.add(s);
	    	            }
    	            	one.items = scores;
	    	            // The section is added only after every row parsed, so a JSONException,
	    	            // such as a missing Compared key, leaves the list empty rather than partly
	    	            // filled.
	    	            sections.add(one);
	    	            
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        }
		    }
		} catch (Exception e) {
		
		}
		finally {
		    cursor.close();
		    db.close();
		}
		
        return sections;
    }
    
    public Boolean hasGuide(String guideName)
    {
    	Cursor cursor = null;
    	SQLiteDatabase db = this.getReadableDatabase(password);

    	Boolean is_ok = false;
    	try {
			// Matches on GUIDE_NAME, not on the guide id; true once any row carries that name.
			cursor = db.rawQuery("select  GUIDE_NAME from exam_guide  where GUIDE_NAME =?",new String[]{guideName});

			if (cursor.moveToFirst()) {
			    is_ok = true;
			} else {
			    is_ok = false;
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
			db.close();
		}
    	return is_ok;

    }
    
	/**
	 * The helper calls this only when the file is first created. The lower-case tables from
	 * exam_chapter on hold the bundled question bank, outline and guides plus the error, favorite
	 * and score lists most query methods read; CREATE TABLE IF NOT EXISTS lets onUpgrade call it
	 * again after dropping only some tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS  EXAM_SETTING  ( ES_KEY text primary key ,  ES_VALUE  text );");
		db.execSQL("CREATE TABLE IF NOT EXISTS  EXAM_CHAPTER_MAIN  ( ECM_ID  text primary key,ECM_YEAR  text, ECM_NUMBER  integer,  ECM_NAME  text,  ECM_DEPT text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS SUBJECT_MAIN (SM_ID text primary key , SM_ECM_ID  text, SM_NUMBER integer,  SM_CONTENT  text,  SM_TYPE text,  SM_IMAGE  text,  SM_KEY  text,  SM_ZHUSHI text );");
		db.execSQL("CREATE TABLE IF NOT EXISTS SUBJECT_ANSWER  ( SA_ID  integer primary key autoincrement ,  SA_SM_ID text, SA_NUMBER text, SA_CONTENT  text,SA_ISCURRENT  text );");
		db.execSQL("CREATE TABLE IF NOT EXISTS  SUBJECT_FAVORITE  ( SF_ID  integer primary key autoincrement , SF_SM_ECM_ID text,  SF_SM_ID  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS  EIS_ACTIVITE  (EA_ID  integer primary key autoincrement , EA_TYPE text,  TEMPID  text ,  TEMP_NAME  text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS  EIS_ERROR_SUBJECT (EES_ID  integer primary key autoincrement , EES_SM_ECM_ID  text, EES_SM_ID  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_ZHINAN (EZ_ID text primary key , EZ_NAME  text, EZ_TYPE  text,  EZ_PID  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_ZHINAN_PAGE (EZP_ID text primary key , EZP_JSONCNT  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_OUTLINE_MAIN (EOM_ID text primary key , EOM_NAME  text, EOM_PID  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_OUTLINE_BOOK (EOB_ID integer primary key autoincrement , EOB_CAT  text, EOB_FILE  text, EOB_NODEID  text, EOB_PAGE  text, EOB_DL  text );");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_EXAM_BOOK (EEB_ID integer primary key autoincrement , EEB_EXAMNAME  text, EEB_SUBNUM  text , EEB_SIGNTYPE  text, EEB_SIGNITEM  text, EEB_EXAMTEXT  text, EEB_PAGENAME  text, EEB_PNUM  text, EEB_PAGETEXT  text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_MONI_EXAM_MAIN (EMEM_ID integer primary key autoincrement , EMEM_SHIJIAN  text, EMEM_FENSHU  text , EMEM_YONGSHI  text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS EIS_MONI_EXAM_SUBJECT (EMES_ID integer primary key autoincrement , EMES_EMEM_ID  text, EMES_SUBJECTID  text , EMES_CHAPTERID  text, EMES_SELECTKEY  text, EMES_ISRIGHT  text,EMES_ISDONE text);");
        // 题库、大纲与指南
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_chapter (ID integer primary key, NAME text, YEAR text);");
        // Exercise ids are unique only within a chapter: the key is (EC_ID, ID), which is why
        // every lookup and every error or favorite row carries both ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_exercises (ID integer, EC_ID integer, EXERCIS_TITLE text, EXERCIS_TYPE text, EXERCIS_RIGHT text, EXERCIS_ANALYSIS text, primary key (EC_ID, ID));");
        // Options have no key of their own; they link to an exercise through the (EE_ID, EC_ID)
        // pair, and OPTION_RIGHT is not null, holding the text compared with "True".
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_exercises_answer (EE_ID integer, EC_ID integer, OPTION_ID text, OPTION_CONTENT text, OPTION_RIGHT text not null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_outline (ID text primary key, OUTLINE_NAME text, OUTLINE_PID text);");
        // outline_guide maps an outline node to a guide page name; getOutlinePage and
        // getExercisesByGuide take its first match, and exercis_guide lists the exercises of each
        // page.
        db.execSQL("CREATE TABLE IF NOT EXISTS outline_guide (OUTLINE_ID text, GUIDE_PAGE text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS exercis_guide (EE_ID integer, EC_ID integer, PAGE_NAME text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_guide (ID text primary key, GUIDE_NAME text, GUIDE_TYPE text, GUIDE_PID text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_guide_page (PAGE_NAME text primary key, PAGE_CONTENT text);");
        // 错题、收藏与模拟考试成绩
        db.execSQL("CREATE TABLE IF NOT EXISTS exercis_error (EC_ID integer, EE_ID integer);");
        db.execSQL("CREATE TABLE IF NOT EXISTS exercis_favorite (EE_ID integer, EC_ID integer);");
        // RECORD_ID is assigned by saveRecord, and the not-null right and error lists hold an
        // empty string when there are none.
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_record (RECORD_ID integer primary key, RESULT text, RECORD_DATE text, RECORD_TIME text, RECORD_COUNT integer, RECORDE_RIGHTE text not null, RECORD_ERROR text not null, RECORD_EXERCIS text, RECORD_ANSWER text);");
        // Bundled content is inserted on the same handle during creation, so its tables are filled
        // before any query method reads them.
        loadContent(db);
	}

	// 载入随应用发布的题库、大纲和指南：assets/content.txt 每行是表名和各列的值，以制表符分隔
	private void loadContent(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("content.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps trailing empty fields, so a line ending in a tab still
				// supplies a value for its last column.
				String[] fields = line.split("\t", -1);
				// One placeholder per value: marks starts with one and the loop adds fields.length
				// - 2 more. For "exam_chapter\t3\tAnatomy\t" the split gives 4 fields, marks
				// becomes "?,?,?" and the values are "3", "Anatomy" and "".
				StringBuilder marks = new StringBuilder("?");
				for (int i = 2; i < fields.length; i++) {
					marks.append(",?");
				}
				// The insert has no column list, so each line gives values for every column of its
				// table in declared order; values are bound as text and column affinity turns
				// numeric text into numbers in integer columns.
				db.execSQL("insert into " + fields[0] + " values (" + marks + ")", Arrays.copyOfRange(fields, 1, fields.length));
			}
			reader.close();
		} catch (IOException e) {
			// Only IOException is caught, so a missing asset leaves the bundled tables empty,
			// while an SQL error from a bad line propagates out of onCreate.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher newVersion deletes the database file itself through the context, so settings,
        // errors, favorites and scores go with it.
        if (newVersion > oldVersion) {
        	context.deleteDatabase("mediastinus.db");
        }
        else {
        	// This branch drops only the tables named here; the lower-case bundled and
        	// user-progress tables stay, and onCreate's IF NOT EXISTS leaves them as they are
        	// before loadContent runs again.
        	db.execSQL("DROP TABLE IF EXISTS EXAM_SETTING");
        	db.execSQL("DROP TABLE IF EXISTS EXAM_CHAPTER_MAIN");
        	db.execSQL("DROP TABLE IF EXISTS SUBJECT_MAIN");
        	db.execSQL("DROP TABLE IF EXISTS SUBJECT_ANSWER");
        	db.execSQL("DROP TABLE IF EXISTS SUBJECT_FAVORITE");
            db.execSQL("DROP TABLE IF EXISTS EIS_ACTIVITE");
            db.execSQL("DROP TABLE IF EXISTS EIS_ERROR_SUBJECT");
            db.execSQL("DROP TABLE IF EXISTS EIS_ZHINAN");
            db.execSQL("DROP TABLE IF EXISTS EIS_ZHINAN_PAGE");
            db.execSQL("DROP TABLE IF EXISTS EIS_OUTLINE_MAIN");
            db.execSQL("DROP TABLE IF EXISTS EIS_OUTLINE_MAIN");
            db.execSQL("DROP TABLE IF EXISTS EIS_EXAM_BOOK");
            db.execSQL("DROP TABLE IF EXISTS EIS_MONI_EXAM_MAIN");
            db.execSQL("DROP TABLE IF EXISTS EIS_MONI_EXAM_SUBJECT");
        	
        	this.onCreate(db);
        }
	}

    // 删除指南页面
    public Boolean deletePage(String id) {
        Boolean is_ok = false;
        SQLiteDatabase db = this.getWritableDatabase(password);
        try {
            // A null id empties EIS_ZHINAN_PAGE; otherwise the page with that EZP_ID is removed,
            // after which savePage can store that name again.
            if(id == null) {
                db.delete("EIS_ZHINAN_PAGE", "",null);
            }
            else {
                db.execSQL("delete from EIS_ZHINAN_PAGE where EZP_ID = ?",new Object[]{id});
            }
            is_ok = true;
        } catch (Exception e) {
        } finally {

            db.close();
        }
        return is_ok;
    }

    /**
     * Builds two levels below parent: the direct children, each with its own children in
     * attachments. Second-level nodes keep the empty attachments getChildOutlines gives them, so
     * deeper levels are not loaded, and n children cost n + 1 queries, each on its own connection.
     */
    public List<Notice> getOutlineTree(String parent)
    {
        List<Notice> tree = new ArrayList<Notice>();
        List<Notice> nodes = getChildOutlines(parent);
        for(Notice one:nodes)
        {
            one.attachments = getChildOutlines(one.noticeId);
        }

        return nodes;
    }

    public List<Notice> getChildOutlines(String parent)
    {
        SQLiteDatabase db = this.getReadableDatabase(password);
        List<Notice> orgs = new ArrayList<Notice>();
        Cursor cursor = null;
        try {
            // The correlated subquery counts each returned node's own children in the same pass,
            // so no second query is needed per node.
            cursor = db.rawQuery("select  eo.[ID],eo.[OUTLINE_NAME],eo.[OUTLINE_PID],(select count(b.[ID]) from exam_outline as b where b.[OUTLINE_PID]=eo.[ID])  as childs from  exam_outline as eo  where eo.[OUTLINE_PID]=? ", new String[]{parent});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Notice org = new Notice();
                    org.noticeId = cursor.getString(cursor.getColumnIndex("ID"));
                    org.noticeTitle = cursor.getString(cursor.getColumnIndex("OUTLINE_NAME"));
                    // noticeContent holds OUTLINE_PID, the parent id, in the same field
                    // saveOutlines writes to EOM_PID.
                    org.noticeContent = cursor.getString(cursor.getColumnIndex("OUTLINE_PID"));
                    org.attachments = new ArrayList<Notice>();
                    // isRead is true only for leaves: a node with 3 children gets childs 3 and
                    // isRead false, one with none gets true.
                    int childs = cursor.getInt(cursor.getColumnIndex("childs"));
                    if(childs > 0)
                        org.isRead = false;
                    else
                        org.isRead = true;
                    orgs.add(org);
                }

            }
        } catch (Exception e) {
        }
        finally {
            cursor.close();
            db.close();
        }
        return orgs;
    }

	// 返回大纲对应的章节内容
	public List<Section> getOutlinePage(String parent)
	{

		List<Section> sections = new ArrayList<Section>();
		SQLiteDatabase db = this.getReadableDatabase(password);
		Cursor cursor = null;
		try {
			// Finds the guide page linked to an outline node through the first outline_guide row;
			// no mapping, or a mapped name missing from exam_guide_page, gives an empty list.
			cursor = db.rawQuery("select p.[PAGE_NAME],p.[PAGE_CONTENT] from exam_guide_page p where p.[PAGE_NAME]= (select og.[GUIDE_PAGE]  from outline_guide og where og.[OUTLINE_ID]=? limit 0,1)",new String[]{parent});

			if (cursor != null && cursor.moveToNext()) {
					String jsoncnt = cursor.getString(cursor.getColumnIndex("PAGE_CONTENT"));
					String pagename = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
					try {
						JSONArray rows = new JSONArray(jsoncnt);
						Section one = new Section();
						// The section takes PAGE_NAME from the row rather than the argument, which
						// is an outline id here; parsing follows getGuidePage.
						one.sectionName = pagename;

						List<Score> scores = new ArrayList<Score>();
						for(int j=0;j<rows.length();j++)
						{
							JSONObject row = rows.getJSONObject(j);
							Score s = new Score();
							s.subject = row.getString("Title");
							s.grade = row.getString("Content");
							s.points = row.getInt("Compared");
							scores.add(s);
						}
						one.items = scores;
						sections.add(one);

					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		} catch (Exception e) {

		}
		finally {
			cursor.close();
			db.close();
		}

		return sections;
	}
    // 根据大纲章节返回练习
    public List<ExamBook> getExercisesByGuide(String guide_id)
    {
        List<ExamBook> exams = new ArrayList<ExamBook>();
        SQLiteDatabase db = this.getReadableDatabase(password);

        Cursor cursor = null;

        try {
            // Follows the outline id to its first guide page in outline_guide, then to the (EE_ID,
            // EC_ID) pairs listed for that page in exercis_guide, then to the matching
            // exam_exercises rows. The subquery renames its ids to EG_EE_ID and EG_EC_ID so they
            // don't clash with ID and EC_ID under select *.
            cursor = db.rawQuery("select * from exam_exercises ee, (select  eg.[EE_ID] as EG_EE_ID,eg.[EC_ID] as EG_EC_ID from exercis_guide eg " +
                    "where eg.[PAGE_NAME]=(select og.[GUIDE_PAGE]" +
                    "        from outline_guide og" +
                    "        where og.[OUTLINE_ID]=? limit 0,1)) egog  " +
                    "        where ee.[ID]=EG_EE_ID and ee.[EC_ID]=EG_EC_ID"
                    ,new String[]{guide_id});

            while (cursor.moveToNext()) {
                // Each exercise becomes its own ExamBook, with examName holding the chapter id and
                // a one-element exercises list; rows come in no set order and options are not
                // loaded.
                ExamBook book = new ExamBook();
                book.examName = cursor.getString(cursor.getColumnIndex("EC_ID"));

                Record one = new Record();
                // recordId is the int ID turned back into text, the same value the other readers
                // take with getString.
                one.recordId = ((Integer)cursor.getInt(cursor.getColumnIndex("ID"))).toString();
                one.remark = cursor.getString(cursor.getColumnIndex("EC_ID"));
                one.seqNo = cursor.getInt(cursor.getColumnIndex("ID"));
                one.stem = cursor.getString(cursor.getColumnIndex("EXERCIS_TITLE"));
                one.type = cursor.getString(cursor.getColumnIndex("EXERCIS_TYPE"));
                one.answer = cursor.getString(cursor.getColumnIndex("EXERCIS_RIGHT"));
                one.analysis = cursor.getString(cursor.getColumnIndex("EXERCIS_ANALYSIS"));
                one.answered = false;
                one.items = new ArrayList<Account>();

                List<Record> recs = new ArrayList<Record>();
                recs.add(one);
                book.exercises = recs;

                exams.add(book);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();;

        }
        finally {
            cursor.close();

            db.close();
        }
        return exams;
    }
}
