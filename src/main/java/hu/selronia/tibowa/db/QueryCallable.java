/*
 * Turns the rows of a prepared Room query into a list of objects, with queryIndex choosing the row
 * shape. Indexes 0 and 1 build NotificationGroupEntity from 34 columns, 2 builds NotificationGroup
 * from 4 columns, and every other index builds NotificationCorrection from 4 columns. call gets a
 * cursor from prN_2.g, given the holder's database and this statement. It reads the columns by
 * fixed position and closes the cursor in a finally block on every path. The statement is released
 * only in finalize, so it stays held after call returns.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call returns Object and callers must cast the list to the
 * element type that matches queryIndex.
 */
public final class QueryCallable implements Callable {
    public final int queryIndex;
    /**
     * Its database field is cast to RoomDatabase each time a cursor is requested.
     */
    public final NotificationDao holder;
    public final RoomSQLiteQuery statement;

    public QueryCallable(NotificationDao holder, RoomSQLiteQuery statement, int queryIndex) {
        this.queryIndex = queryIndex;
        this.holder = holder;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Cases 0 and 1 read the same 34 columns into the same type, and any index other than 0, 1
        // or 2 falls through to default.
        switch (queryIndex) {
            case 0:
                // The cursor is closed by the finally below, even when a column read or a
                // constructor throws.
                Cursor _cursor = com.bumptech.glide.prN_2.g((RoomDatabase) holder.database, statement, false);
                try {
                    // Sized from getCount so the list does not have to grow while it fills; a
                    // query with no rows yields an empty list.
                    final ArrayList<NotificationGroupEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        // Columns are read by position, not by name, so the query must select its
                        // 34 columns in exactly this order; if one column shifts, every value
                        // after it lands in the wrong field.
                        _tmpId = _cursor.getLong(0);
                        final String _tmpMask;
                        // Nullable text columns are checked with isNull first, so an SQL NULL
                        // becomes a Java null rather than going through getString.
                        if (_cursor.isNull(1)) {
                            _tmpMask = null;
                        } else {
                            _tmpMask = _cursor.getString(1);
                        }
                        final boolean _tmpFilter_mode;
                        // Booleans are stored as integers: any nonzero value, such as 1 or 2,
                        // reads as true, and only 0 reads as false.
                        _tmpFilter_mode = _cursor.getInt(2) != 0;
                        final String _tmpColor;
                        if (_cursor.isNull(3)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(3);
                        }
                        final boolean _tmpNo_dnd;
                        _tmpNo_dnd = _cursor.getInt(4) != 0;
                        final boolean _tmpNo_led;
                        _tmpNo_led = _cursor.getInt(5) != 0;
                        final boolean _tmpNo_repeat;
                        _tmpNo_repeat = _cursor.getInt(6) != 0;
                        final boolean _tmpQuiet;
                        _tmpQuiet = _cursor.getInt(7) != 0;
                        final boolean _tmpDuplicates;
                        _tmpDuplicates = _cursor.getInt(8) != 0;
                        final int _tmpDuplicate_timeframe;
                        // Columns 9 to 11 are read as plain ints with no null check, unlike the
                        // text columns.
                        _tmpDuplicate_timeframe = _cursor.getInt(9);
                        final int _tmpDuplicate_exclusion_start;
                        _tmpDuplicate_exclusion_start = _cursor.getInt(10);
                        final int _tmpDuplicate_exclusion_end;
                        _tmpDuplicate_exclusion_end = _cursor.getInt(11);
                        final boolean _tmpHide_from_grid;
                        _tmpHide_from_grid = _cursor.getInt(12) != 0;
                        final boolean _tmpHide_from_fullscreen;
                        _tmpHide_from_fullscreen = _cursor.getInt(13) != 0;
                        final boolean _tmpHide_from_overlay;
                        _tmpHide_from_overlay = _cursor.getInt(14) != 0;
                        final boolean _tmpVibrate;
                        _tmpVibrate = _cursor.getInt(15) != 0;
                        final boolean _tmpRing;
                        _tmpRing = _cursor.getInt(16) != 0;
                        final int _tmpRing_priority;
                        // Read as an int rather than compared with 0, so the whole stored value is
                        // kept, unlike the boolean flags on either side of it.
                        _tmpRing_priority = _cursor.getInt(17);
                        final boolean _tmpIgnore_pauses;
                        _tmpIgnore_pauses = _cursor.getInt(18) != 0;
                        final String _tmpSound_file_name;
                        // Columns 19 and 20 are both nullable text and use the same isNull check.
                        if (_cursor.isNull(19)) {
                            _tmpSound_file_name = null;
                        } else {
                            _tmpSound_file_name = _cursor.getString(19);
                        }
                        final String _tmpSound_file_uri;
                        if (_cursor.isNull(20)) {
                            _tmpSound_file_uri = null;
                        } else {
                            _tmpSound_file_uri = _cursor.getString(20);
                        }
                        final boolean _tmpSound_repeat;
                        _tmpSound_repeat = _cursor.getInt(21) != 0;
                        final boolean _tmpUseSent;
                        _tmpUseSent = _cursor.getInt(22) != 0;
                        final boolean _tmpUseOngoing;
                        _tmpUseOngoing = _cursor.getInt(23) != 0;
                        final boolean _tmpNo_dnd_illuminate;
                        _tmpNo_dnd_illuminate = _cursor.getInt(24) != 0;
                        final boolean _tmpIlluminate_original;
                        _tmpIlluminate_original = _cursor.getInt(25) != 0;
                        final boolean _tmpNo_htc;
                        _tmpNo_htc = _cursor.getInt(26) != 0;
                        final String _tmpCategory_from;
                        // Columns 27 and 28 are also nullable text; column 29, the boolean after
                        // them, is never null-checked.
                        if (_cursor.isNull(27)) {
                            _tmpCategory_from = null;
                        } else {
                            _tmpCategory_from = _cursor.getString(27);
                        }
                        final String _tmpCategory_to;
                        if (_cursor.isNull(28)) {
                            _tmpCategory_to = null;
                        } else {
                            _tmpCategory_to = _cursor.getString(28);
                        }
                        final boolean _tmpCategory_conditionally;
                        _tmpCategory_conditionally = _cursor.getInt(29) != 0;
                        final boolean _tmpUseMapWhenApp_name;
                        _tmpUseMapWhenApp_name = _cursor.getInt(30) != 0;
                        final boolean _tmpUseMapWhenTitle;
                        _tmpUseMapWhenTitle = _cursor.getInt(31) != 0;
                        final boolean _tmpNo_visual_alert;
                        _tmpNo_visual_alert = _cursor.getInt(32) != 0;
                        final int _tmpImportance;
                        // The last column, index 33, is the only int after the run of booleans at
                        // 29 to 32.
                        _tmpImportance = _cursor.getInt(33);
                        final NotificationGroupEntity _item;
                        // The arguments follow column order exactly, so changing the SELECT order
                        // means changing this call, and the reverse.
                        _item = new NotificationGroupEntity(_tmpId,_tmpMask,_tmpFilter_mode,_tmpColor,_tmpNo_dnd,_tmpNo_led,_tmpNo_repeat,_tmpQuiet,_tmpDuplicates,_tmpDuplicate_timeframe,_tmpDuplicate_exclusion_start,_tmpDuplicate_exclusion_end,_tmpHide_from_grid,_tmpHide_from_fullscreen,_tmpHide_from_overlay,_tmpVibrate,_tmpRing,_tmpRing_priority,_tmpIgnore_pauses,_tmpSound_file_name,_tmpSound_file_uri,_tmpSound_repeat,_tmpUseSent,_tmpUseOngoing,_tmpNo_dnd_illuminate,_tmpIlluminate_original,_tmpNo_htc,_tmpCategory_from,_tmpCategory_to,_tmpCategory_conditionally,_tmpUseMapWhenApp_name,_tmpUseMapWhenTitle,_tmpNo_visual_alert,_tmpImportance);
                        _result.add(_item);
                    }
                    // Returning inside the try still runs the finally, so the cursor is closed
                    // before the list reaches the caller.
                    return _result;
                } finally {
                    _cursor.close();
                }
            case 1:
                // The same mapping as case 0, on a separate cursor variable; a column added to one
                // case must be added to the other to keep both lists alike.
                Cursor _anotherCursor = com.bumptech.glide.prN_2.g((RoomDatabase) holder.database, statement, false);
                try {
                    final ArrayList<NotificationGroupEntity> _result = new ArrayList<>(_anotherCursor.getCount());
                    while (_anotherCursor.moveToNext()) {
                        final long _tmpId;
                        // Column 0 is read with getLong, so ids beyond the int range survive.
                        _tmpId = _anotherCursor.getLong(0);
                        final String _tmpMask;
                        if (_anotherCursor.isNull(1)) {
                            _tmpMask = null;
                        } else {
                            _tmpMask = _anotherCursor.getString(1);
                        }
                        final boolean _tmpFilter_mode;
                        _tmpFilter_mode = _anotherCursor.getInt(2) != 0;
                        final String _tmpColor;
                        // The colour is kept as its raw text, and no parsing happens here.
                        if (_anotherCursor.isNull(3)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _anotherCursor.getString(3);
                        }
                        final boolean _tmpNo_dnd;
                        _tmpNo_dnd = _anotherCursor.getInt(4) != 0;
                        final boolean _tmpNo_led;
                        _tmpNo_led = _anotherCursor.getInt(5) != 0;
                        final boolean _tmpNo_repeat;
                        _tmpNo_repeat = _anotherCursor.getInt(6) != 0;
                        final boolean _tmpQuiet;
                        _tmpQuiet = _anotherCursor.getInt(7) != 0;
                        final boolean _tmpDuplicates;
                        _tmpDuplicates = _anotherCursor.getInt(8) != 0;
                        final int _tmpDuplicate_timeframe;
                        // Column 9 feeds the duplicate timeframe, and columns 10 and 11 the start
                        // and end of the exclusion, in that order.
                        _tmpDuplicate_timeframe = _anotherCursor.getInt(9);
                        final int _tmpDuplicate_exclusion_start;
                        _tmpDuplicate_exclusion_start = _anotherCursor.getInt(10);
                        final int _tmpDuplicate_exclusion_end;
                        _tmpDuplicate_exclusion_end = _anotherCursor.getInt(11);
                        final boolean _tmpHide_from_grid;
                        _tmpHide_from_grid = _anotherCursor.getInt(12) != 0;
                        final boolean _tmpHide_from_fullscreen;
                        _tmpHide_from_fullscreen = _anotherCursor.getInt(13) != 0;
                        final boolean _tmpHide_from_overlay;
                        _tmpHide_from_overlay = _anotherCursor.getInt(14) != 0;
                        final boolean _tmpVibrate;
                        _tmpVibrate = _anotherCursor.getInt(15) != 0;
                        final boolean _tmpRing;
                        _tmpRing = _anotherCursor.getInt(16) != 0;
                        final int _tmpRing_priority;
                        _tmpRing_priority = _anotherCursor.getInt(17);
                        final boolean _tmpIgnore_pauses;
                        _tmpIgnore_pauses = _anotherCursor.getInt(18) != 0;
                        final String _tmpSound_file_name;
                        if (_anotherCursor.isNull(19)) {
                            _tmpSound_file_name = null;
                        } else {
                            _tmpSound_file_name = _anotherCursor.getString(19);
                        }
                        final String _tmpSound_file_uri;
                        if (_anotherCursor.isNull(20)) {
                            _tmpSound_file_uri = null;
                        } else {
                            _tmpSound_file_uri = _anotherCursor.getString(20);
                        }
                        final boolean _tmpSound_repeat;
                        _tmpSound_repeat = _anotherCursor.getInt(21) != 0;
                        final boolean _tmpUseSent;
                        _tmpUseSent = _anotherCursor.getInt(22) != 0;
                        final boolean _tmpUseOngoing;
                        _tmpUseOngoing = _anotherCursor.getInt(23) != 0;
                        final boolean _tmpNo_dnd_illuminate;
                        _tmpNo_dnd_illuminate = _anotherCursor.getInt(24) != 0;
                        final boolean _tmpIlluminate_original;
                        _tmpIlluminate_original = _anotherCursor.getInt(25) != 0;
                        final boolean _tmpNo_htc;
                        _tmpNo_htc = _anotherCursor.getInt(26) != 0;
                        final String _tmpCategory_from;
                        if (_anotherCursor.isNull(27)) {
                            _tmpCategory_from = null;
                        } else {
                            _tmpCategory_from = _anotherCursor.getString(27);
                        }
                        final String _tmpCategory_to;
                        if (_anotherCursor.isNull(28)) {
                            _tmpCategory_to = null;
                        } else {
                            _tmpCategory_to = _anotherCursor.getString(28);
                        }
                        final boolean _tmpCategory_conditionally;
                        _tmpCategory_conditionally = _anotherCursor.getInt(29) != 0;
                        final boolean _tmpUseMapWhenApp_name;
                        _tmpUseMapWhenApp_name = _anotherCursor.getInt(30) != 0;
                        final boolean _tmpUseMapWhenTitle;
                        _tmpUseMapWhenTitle = _anotherCursor.getInt(31) != 0;
                        final boolean _tmpNo_visual_alert;
                        _tmpNo_visual_alert = _anotherCursor.getInt(32) != 0;
                        final int _tmpImportance;
                        _tmpImportance = _anotherCursor.getInt(33);
                        final NotificationGroupEntity _item;
                        // Built with the same 34 arguments in the same order as case 0.
                        _item = new NotificationGroupEntity(_tmpId,_tmpMask,_tmpFilter_mode,_tmpColor,_tmpNo_dnd,_tmpNo_led,_tmpNo_repeat,_tmpQuiet,_tmpDuplicates,_tmpDuplicate_timeframe,_tmpDuplicate_exclusion_start,_tmpDuplicate_exclusion_end,_tmpHide_from_grid,_tmpHide_from_fullscreen,_tmpHide_from_overlay,_tmpVibrate,_tmpRing,_tmpRing_priority,_tmpIgnore_pauses,_tmpSound_file_name,_tmpSound_file_uri,_tmpSound_repeat,_tmpUseSent,_tmpUseOngoing,_tmpNo_dnd_illuminate,_tmpIlluminate_original,_tmpNo_htc,_tmpCategory_from,_tmpCategory_to,_tmpCategory_conditionally,_tmpUseMapWhenApp_name,_tmpUseMapWhenTitle,_tmpNo_visual_alert,_tmpImportance);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally on this path too, including when a row fails to map.
                    _anotherCursor.close();
                }
            case 2:
                Cursor _thirdCursor = com.bumptech.glide.prN_2.g((RoomDatabase) holder.database, statement, false);
                try {
                    // Four columns in order: id, group id, name and order.
                    final ArrayList<NotificationGroup> _result = new ArrayList<>(_thirdCursor.getCount());
                    while (_thirdCursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _thirdCursor.getLong(0);
                        final long _tmpGroup_id;
                        _tmpGroup_id = _thirdCursor.getLong(1);
                        final String _tmpName;
                        // The name may be NULL, and then it becomes null.
                        if (_thirdCursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _thirdCursor.getString(2);
                        }
                        final NotificationGroup _item;
                        // The constructor takes the name before the group id, the reverse of their
                        // column positions 2 and 1.
                        _item = new NotificationGroup(_tmpId,_tmpName,_tmpGroup_id);
                        final int _tmpOrder;
                        _tmpOrder = _thirdCursor.getInt(3);
                        // order is not a constructor argument, so it is set on the built object
                        // after column 3 has been read.
                        _item.order = _tmpOrder;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _thirdCursor.close();
                }
            default:
                Cursor _fourthCursor = com.bumptech.glide.prN_2.g((RoomDatabase) holder.database, statement, false);
                try {
                    // Four columns in order: id, group id, find text and replace text.
                    final ArrayList<NotificationCorrection> _result = new ArrayList<>(_fourthCursor.getCount());
                    while (_fourthCursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _fourthCursor.getLong(0);
                        final long _tmpGroup_id;
                        _tmpGroup_id = _fourthCursor.getLong(1);
                        final String _tmpFind;
                        // Both text columns, 2 and 3, may be NULL.
                        if (_fourthCursor.isNull(2)) {
                            _tmpFind = null;
                        } else {
                            _tmpFind = _fourthCursor.getString(2);
                        }
                        final String _tmpReplace;
                        if (_fourthCursor.isNull(3)) {
                            _tmpReplace = null;
                        } else {
                            _tmpReplace = _fourthCursor.getString(3);
                        }
                        final NotificationCorrection _item;
                        // The find and replace texts come first and the two ids last, the opposite
                        // of their column order.
                        _item = new NotificationCorrection(_tmpFind,_tmpReplace,_tmpId,_tmpGroup_id);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _fourthCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // Each branch releases the statement in the same way, whatever the queryIndex.
        switch (queryIndex) {
            case 0:
                this.statement.release();
                break;
            case 1:
                this.statement.release();
                break;
            case 2:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }
}
