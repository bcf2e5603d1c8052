/*
 * Holds the SQL keywords, type names and Videos column names that DatabaseCreates and
 * DatabaseManager join into statements by plain string concatenation. The keyword fragments carry
 * their own padding spaces, so they can sit right next to names without extra separators.
 */
package com.telvora.db;

public class DatabaseTables {

	public static final String END_TERMINATOR = " ; ";
	/**
	 * These defaults are the quoted text TRUE or FALSE, not 1 or 0.
	 */
	public static final String TYPE_BOOLEAN_TRUE = " boolean default 'TRUE'";
	public static final String TYPE_BOOLEAN_FALSE = " boolean default 'FALSE'";
	public static final String TYPE_FLOAT = " float";
	public static final String TYPE_TEXT = " text";
	public static final String OPEN_BRACKET = " ( ";
	public static final String CLOSE_BRACKET = " ) ";
	public static final String ALTER_TABLE = "Alter table ";
	public static final String ADD_COLUMN = " add column "; 
	public static final String CREATE_TABLE = "create table ";
	public static final String TYPE_INTEGER = " integer";
	public static final String TYPE_INTEGER_PRIMARY = " integer primary key";
	public static final String TYPE_INTEGER_PRIMARY_AUTOINCREMENT = " integer primary key AUTOINCREMENT";

	/**
	 * Row key of the Videos table; DatabaseManager sorts favourites on it, descending.
	 */
	public static final String ID = "_id";
	public static final String IF_NOT_EXIST = " IF NOT EXISTS ";

	//====================================== QUERY RELATED STRINGS================================//	
	public static final String SELECT = "SELECT ";
	/**
	 * Padded on both sides; the manager's queries write a literal "FROM " instead and rely on the
	 * trailing space of ALL before it.
	 */
	public static final String FROM = " FROM ";
	public static final String WHERE = " WHERE ";
	public static final String EQUALS = " = ";
	public static final String ALL = " * ";
	public static final String COMMA = " , ";
	public static final String LIMIT = " LIMIT ";
	public static final String ORDERBY = " ORDER BY ";
	public static final String ASC = " ASC ";
	public static final String DESC = " DESC ";
	public static final String NOT_EQUALS = " <>";
	public static final String IS = " IS ";
	public static final String NOT = " NOT ";
	public static final String NULL = " NULL ";
	public static final String LIKE = " LIKE ";
	public static final String AND = " AND ";
	public static final String OR = " OR ";
	public static final String LESS_EQUALS = " <= ";
	public static final String GREATER_EQUALS = " >= ";
	//====================================== QUERY RELATED STRINGS ENDS================================//	


	public static final String DB_TABLE_Videos = "Videos"; 
    /**
     * Column names of the Videos table; DatabaseCreates declares each one as text.
     */
    public static final String db_videoId = "videoId";
    public static final String db_title = "title";
    public static final String db_url = "url";
    public static final String db_thumbUrl = "thumbUrl";
    public static final String db_uploaded = "uploaded";
    public static final String db_viewCount = "viewCount";
    public static final String db_duration = "duration";
    public static final String db_likeCount = "likeCount";
    public static final String db_ratingCount = "ratingCount";


}
