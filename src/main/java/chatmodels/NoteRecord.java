/*
 * Holds one note's stored columns as mutable public fields, mostly strings and boxed numbers, with
 * a few getters that return fields directly. The no-argument constructor leaves every field at its
 * Java default apart from version, which becomes 0. The long constructor fills every field from
 * its parameters, boxing the primitive ints and longs. Some getters read fields under different
 * names, so getNote_uris returns uris and getNote_user_category_color returns userCategoryColor.
 */
package chatmodels;

public final class NoteRecord {

    /**
     * Boxed, so it can hold null if a caller assigns it; both constructors set it to a number.
     */
    public Integer version;

    public final Integer getVersion() {
        return this.version;
    }

    /**
     * Only version gets a value; id is 0, and every object field, including the other boxed
     * numbers, stays null.
     */
    public NoteRecord() {
        super();
        this.version = 0;
    }

    public int id;
    public String title;
    public String name;
    public String summary;
    public String category;
    public String note_uris_indexes;
    public String uris;
    public String urisLength;
    public String createdAt;
    public String updatedAt;
    public String appPackage;
    public String userCategoryColor;
    public Integer pinOrder;
    public String tag;
    public String folder;
    public Integer priority;
    public String editsIndexes;
    public Long createdTime;
    public Long modifiedTime;
    public Long deletedTime;
    public String note_views;
    public String tablesId;
    public Integer filesCount;
    public String filesUris;
    public String filesUrisLength;
    public String filesNames;
    public Integer flags;
    public Long syncTime;
    public String videosUris;
    public String videosUrisLength;
    public String gpt_chat_id;
    public Integer layout;
    public Integer sortOrder;
    public Integer rank;

    public final int getId() {
        return this.id;
    }

    public final Long getCreatedTime() {
        return this.createdTime;
    }

    public final Integer getPinOrder() {
        return this.pinOrder;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final Long getSyncTime() {
        return this.syncTime;
    }

    public final Integer getFlags() {
        return this.flags;
    }

    /**
     * Returns the uris field, which the long constructor fills from its note_uris parameter.
     */
    public final String getNote_uris() {
        return this.uris;
    }

    /**
     * Returns userCategoryColor, which the long constructor fills from note_user_category_color.
     */
    public final String getNote_user_category_color() {
        return this.userCategoryColor;
    }

    public final Integer getSortOrder() {
        return this.sortOrder;
    }

    /**
     * Parameters map one to one onto fields, several under shorter names, such as notes_name to
     * name and note_category to category. The primitive ints and longs, such as pinOrder,
     * priority, flags, the four time values, version, layout, sortOrder and rank, are boxed, so
     * after this constructor no boxed field is null.
     */
    public NoteRecord(final int id, final String title, final String notes_name, final String summary, final String note_category, final String note_uris_indexes, final String note_uris, final String note_uris_length, final String createdAt, final String updatedAt, final String note_app_package, final String note_user_category_color, final int pinOrder, final String tag, final String folder, final int priority, final String note_edits_indexes, final long createdTime, final long modifiedTime, final long deletedTime, final String note_views, final String note_tables_id, final int filesCount, final String note_files_uris, final String note_files_uris_length, final String note_files_names, final int flags, final long syncTime, final String note_videos_uris, final String note_videos_uris_length, final int version, final String gpt_chat_id, final int layout,
                      final int sortOrder, final int rank) {
        super();
        // Overwritten further down by the version argument, so the value passed in is the one
        // kept.
        this.version = 0;
        this.id = id;
        this.title = title;
        this.name = notes_name;
        this.summary = summary;
        this.category = note_category;
        this.note_uris_indexes = note_uris_indexes;
        this.uris = note_uris;
        this.urisLength = note_uris_length;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.appPackage = note_app_package;
        this.userCategoryColor = note_user_category_color;
        this.pinOrder = pinOrder;
        this.tag = tag;
        this.folder = folder;
        this.priority = priority;
        this.editsIndexes = note_edits_indexes;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.deletedTime = deletedTime;
        this.note_views = note_views;
        this.tablesId = note_tables_id;
        this.filesCount = filesCount;
        this.filesUris = note_files_uris;
        this.filesUrisLength = note_files_uris_length;
        this.filesNames = note_files_names;
        this.flags = flags;
        this.syncTime = syncTime;
        this.videosUris = note_videos_uris;
        this.videosUrisLength = note_videos_uris_length;
        this.version = version;
        this.gpt_chat_id = gpt_chat_id;
        this.layout = layout;
        this.sortOrder = sortOrder;
        this.rank = rank;
    }
}
