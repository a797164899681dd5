/*
 * Turns the rows of a Room query into typed Java lists, with one mapping chosen by an int kind.
 * The constructor stores a HealthDao, a RoomSQLiteQuery and the kind. Each call() gets a Cursor
 * from com.bumptech.glide.prN_2.g, passing the DAO's database field and the query. It walks every
 * row, builds one object per row from fixed column positions, closes the cursor and returns the
 * list. Kinds 0 to 23 cycle through four period shapes; 24, 25 and 26 build AlarmEntity,
 * ReminderEntity and DndEntity lists; any other value builds ContactEntity lists. finalize()
 * releases the query for every kind, so one task can serve repeated call() invocations before it
 * is collected.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.chart.label.WeekPeriod;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements raw Callable, so call() returns Object and the caller casts it to the ArrayList type
 * that matches the kind it passed. Because generics are erased, a cast to the wrong element type
 * is not checked until an element is read.
 */
public final class ModelQueryTask implements Callable {
    // Selects which row mapping call() performs on the query result.
    public final int kind;
    /**
     * DAO whose database field goes to g together with the query on every call(). The task neither
     * opens nor closes that database itself.
     */
    public final HealthDao __db;
    /**
     * Query run by every call(). The task keeps it across calls and releases it only in
     * finalize(), so nothing in call() consumes it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Argument order differs from field order: the int kind comes last here. The kind is not
     * range-checked, and any value outside 0 to 26 reaches the ContactEntity mapping in call().
     */
    public ModelQueryTask(HealthDao param, RoomSQLiteQuery query, final int i) {
        kind = i;
        __db = param;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Kinds 0 to 23 repeat a cycle of four mappings chosen by kind % 4: 0 gives
        // DailyPeriodModel, 1 WeeklyPeriodModel, 2 MonthlyPeriodModel and 3 WeekPeriod. For
        // example, kind 14 gives 14 % 4 = 2, a MonthlyPeriodModel list. Branches at the same cycle
        // position hold identical code and differ only by the query the caller pairs with them.
        switch (this.kind) {
            case 0: {
                // The database field and the query come from the constructor. The third argument
                // is the same false in every branch of this class.
                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    // Column positions are fixed, not looked up by name, so the query's SELECT
                    // order is the contract. Columns 0 to 3 must arrive in the order the
                    // DailyPeriodModel constructor takes them. Reordering the SQL silently moves
                    // values into the wrong fields instead of failing.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    // Presizing to getCount() avoids regrowth while the list fills. A result of 0
                    // rows gives a list that starts and stays empty.
                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());
                    // moveToNext() starts before the first row and returns false after the last,
                    // so each row is visited exactly once. An empty result skips the loop and
                    // returns an empty list, never null.
                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        // Column 3 is the only one here read as a 64-bit long, and it fills the
                        // model's fourth constructor parameter. The first three columns are read
                        // as int.
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                // The list is built fresh on each call and the task keeps no reference to it, so
                // the caller owns it outright.
                return list;
            }
            // Kind 1 walks the rows the same way as kind 0 but builds WeeklyPeriodModel objects.
            case 1: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    // Same column contract as kind 0: three int columns at positions 0 to 2, then
                    // a long at position 3.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        // Arguments follow column order 0, 1, 2, 3, matching the DailyPeriodModel
                        // construction in kind 0.
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 2 builds MonthlyPeriodModel from only three int columns; any further columns
            // the query returns are never read.
            case 2: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    // The element type is the only change from kinds 0 and 1. The cursor handling,
                    // presizing and close are unchanged.
                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        // No long is read for this shape, so the constructor takes three ints in
                        // column order.
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 3 builds WeekPeriod from the first two int columns. It is the one period
            // mapping whose type comes from app.chart.label rather than the model package.
            case 3: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    // For a result of 3 rows, getCount() is 3 and the loop adds three WeekPeriod
                    // objects, each built from that row's columns 0 and 1.
                    final ArrayList<WeekPeriod> list2 = new ArrayList<WeekPeriod>(g.getCount());
                    while (g.moveToNext()) {
                        final WeekPeriod item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        item = new WeekPeriod(int1, int2);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 4 starts the second cycle (4 % 4 = 0) and repeats the DailyPeriodModel mapping
            // of kind 0.
            case 4: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 5 (5 % 4 = 1) repeats the WeeklyPeriodModel mapping of kind 1, column for
            // column.
            case 5: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 6 (6 % 4 = 2) repeats the three-column MonthlyPeriodModel mapping of kind 2.
            case 6: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 7 (7 % 4 = 3) repeats the two-column WeekPeriod mapping of kind 3.
            case 7: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    final ArrayList<WeekPeriod> list2 = new ArrayList<WeekPeriod>(g.getCount());
                    while (g.moveToNext()) {
                        final WeekPeriod item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        item = new WeekPeriod(int1, int2);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 8 starts the third cycle and repeats the DailyPeriodModel mapping, with the
            // long at column 3.
            case 8: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 9 repeats the WeeklyPeriodModel mapping of kinds 1 and 5.
            case 9: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 10 repeats the MonthlyPeriodModel mapping of kinds 2 and 6.
            case 10: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 11 repeats the WeekPeriod mapping of kinds 3 and 7.
            case 11: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);
                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    // The diamond infers WeekPeriod from the declared type of list2, so this
                    // behaves exactly like the explicit form in the other WeekPeriod branches.
                    final ArrayList<WeekPeriod> list2 = new ArrayList<>(g.getCount());
                    while (g.moveToNext()) {
                        final WeekPeriod item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        item = new WeekPeriod(int1, int2);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 12 starts the fourth cycle with DailyPeriodModel.
            case 12: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 13 repeats the WeeklyPeriodModel mapping.
            case 13: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 14 repeats the MonthlyPeriodModel mapping (14 % 4 = 2).
            case 14: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 15 repeats the WeekPeriod mapping.
            case 15: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    final ArrayList<WeekPeriod> list2 = new ArrayList<WeekPeriod>(g.getCount());
                    while (g.moveToNext()) {
                        final WeekPeriod item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        item = new WeekPeriod(int1, int2);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 16 starts the fifth cycle with DailyPeriodModel.
            case 16: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());

                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 17 repeats the WeeklyPeriodModel mapping.
            case 17: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 18 repeats the MonthlyPeriodModel mapping.
            case 18: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());

                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 19 repeats the WeekPeriod mapping.
            case 19: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    final ArrayList<WeekPeriod> list2 = new ArrayList<WeekPeriod>(g.getCount());
                    while (g.moveToNext()) {
                        final WeekPeriod item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        item = new WeekPeriod(int1, int2);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }


                return list;
            }
            // Kind 20 starts the sixth and last cycle with DailyPeriodModel.
            case 20: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<DailyPeriodModel> list2 = new ArrayList<DailyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final DailyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new DailyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 21 repeats the WeeklyPeriodModel mapping.
            case 21: {

                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;
                    final int _cursorIndexOfYear = 3;

                    final ArrayList<WeeklyPeriodModel> list2 = new ArrayList<WeeklyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final WeeklyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        final long long1 = g.getLong(_cursorIndexOfYear);
                        item = new WeeklyPeriodModel(int1, int2, int3, long1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 22 repeats the MonthlyPeriodModel mapping.
            case 22: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfMonth = 2;

                    final ArrayList<MonthlyPeriodModel> list2 = new ArrayList<MonthlyPeriodModel>(g.getCount());
                    while (g.moveToNext()) {
                        final MonthlyPeriodModel item;
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        final int int3 = g.getInt(_cursorIndexOfMonth);
                        item = new MonthlyPeriodModel(int1, int2, int3);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 23 ends the period cycles with WeekPeriod.
            case 23: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);

                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;

                    final ArrayList<WeekPeriod> list2 = new ArrayList<WeekPeriod>(g.getCount());
                    while (g.moveToNext()) {
                        final int int1 = g.getInt(_cursorIndexOfId);
                        final int int2 = g.getInt(_cursorIndexOfId1);
                        // Building and adding in one expression has the same effect as the
                        // two-step form in the other WeekPeriod branches.
                        list2.add(new WeekPeriod(int1, int2));
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }
            // Kind 24 maps thirteen columns into AlarmEntity: a long, a flag, a long, an int, a
            // nullable string and eight flags, passed to the constructor in column order.
            case 24: {


                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);
                ArrayList<?> list;
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfId1 = 1;
                    final int _cursorIndexOfId2 = 2;
                    final int _cursorIndexOfId3 = 3;
                    final int _cursorIndexOfId4 = 4;
                    final int _cursorIndexOfId5 = 5;
                    final int _cursorIndexOfId6 = 6;
                    final int _cursorIndexOfId7 = 7;
                    final int _cursorIndexOfId8 = 8;
                    final int _cursorIndexOfId9 = 9;
                    final int _cursorIndexOfId10 = 10;
                    final int _cursorIndexOfId11 = 11;
                    final int _cursorIndexOfId12 = 12;


                    final ArrayList<AlarmEntity> list2 = new ArrayList<AlarmEntity>(g.getCount());
                    while (g.moveToNext()) {
                        final AlarmEntity item;
                        final long long1 = g.getLong(_cursorIndexOfId);
                        // Integer columns become booleans through != 0. A stored 0 maps to false,
                        // while 1, 2 or -1 all map to true.
                        final boolean value = g.getInt(_cursorIndexOfId1) != 0;
                        final long long2 = g.getLong(_cursorIndexOfId2);
                        final int int1 = g.getInt(_cursorIndexOfId3);
                        // Text is checked with isNull first, so an SQL NULL becomes a Java null
                        // explicitly instead of depending on what getString returns for NULL.
                        final String string = g.isNull(_cursorIndexOfId4) ? null : g.getString(_cursorIndexOfId4);
                        final boolean value2 = g.getInt(_cursorIndexOfId5) != 0;
                        final boolean value3 = g.getInt(_cursorIndexOfId6) != 0;
                        final boolean value4 = g.getInt(_cursorIndexOfId7) != 0;
                        final boolean value5 = g.getInt(_cursorIndexOfId8) != 0;
                        final boolean value6 = g.getInt(_cursorIndexOfId9) != 0;
                        final boolean value7 = g.getInt(_cursorIndexOfId10) != 0;
                        final boolean value8 = g.getInt(_cursorIndexOfId11) != 0;
                        final boolean value9 = g.getInt(_cursorIndexOfId12) != 0;
                        // Argument order must match the AlarmEntity constructor exactly. The longs
                        // from columns 0 and 2 share a type, so swapping them would still compile
                        // yet build wrong objects.
                        item = new AlarmEntity(long1, value, long2, int1, string, value2, value3, value4, value5, value6, value7, value8, value9);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }

            // Kind 25 maps sixteen columns into ReminderEntity. Its index names differ from
            // earlier branches, but values are still read purely by position, 0 to 15.
            case 25: {
                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);
                ArrayList<?> list;

                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfIsEnabled = 1;
                    final int _cursorIndexOfTitle = 2;
                    final int _cursorIndexOfTriggerMillis = 3;
                    final int _cursorIndexOfTime = 4;
                    final int _cursorIndexOfDate = 5;
                    final int _cursorIndexOfPerson = 6;
                    final int _cursorIndexOfHabit = 7;
                    final int _cursorIndexOfPhysicalCondition = 8;
                    final int _cursorIndexOfPhysicalSymptom = 9;
                    final int _cursorIndexOfFood = 10;
                    final int _cursorIndexOfTag = 11;
                    final int _cursorIndexOfWork = 12;
                    final int _cursorIndexOfOther = 13;
                    // Columns 8 to 15 form one run of eight flags, each converted through != 0
                    // like the flags in kind 24.
                    final int _cursorIndexOfFromStart = 14;
                    final int _cursorIndexOfExtraFlag = 15;


                    final ArrayList<ReminderEntity> list2 = new ArrayList<ReminderEntity>(g.getCount());
                    while (g.moveToNext()) {
                        final ReminderEntity item;
                        final long long1 = g.getLong(_cursorIndexOfId);
                        final boolean value = g.getInt(_cursorIndexOfIsEnabled) != 0;
                        // The text at column 2, and those at columns 6 and 7, may each be null
                        // independently. All other columns are read as numbers or flags.
                        final String string = g.isNull(_cursorIndexOfTitle) ? null : g.getString(_cursorIndexOfTitle);
                        final long long2 = g.getLong(_cursorIndexOfTriggerMillis);
                        // Columns 3, 4 and 5 are three consecutive longs of one type, so the
                        // SELECT order alone decides which constructor parameter each fills.
                        final long long3 = g.getLong(_cursorIndexOfTime);
                        final long long4 = g.getLong(_cursorIndexOfDate);
                        final String string2 = g.isNull(_cursorIndexOfPerson) ? null : g.getString(_cursorIndexOfPerson);
                        final String string3 = g.isNull(_cursorIndexOfHabit) ? null : g.getString(_cursorIndexOfHabit);
                        final boolean value2 = g.getInt(_cursorIndexOfPhysicalCondition) != 0;
                        final boolean value3 = g.getInt(_cursorIndexOfPhysicalSymptom) != 0;
                        final boolean value4 = g.getInt(_cursorIndexOfFood) != 0;
                        final boolean value5 = g.getInt(_cursorIndexOfTag) != 0;
                        final boolean value6 = g.getInt(_cursorIndexOfWork) != 0;
                        final boolean value7 = g.getInt(_cursorIndexOfOther) != 0;
                        final boolean value8 = g.getInt(_cursorIndexOfFromStart) != 0;
                        final boolean value9 = g.getInt(_cursorIndexOfExtraFlag) != 0;
                        // Sixteen arguments go to the constructor in strict column order: a long,
                        // a flag, a string, three longs, two strings and eight flags.
                        item = new ReminderEntity(long1, value, string, long2, long3, long4, string2, string3, value2, value3, value4, value5, value6, value7, value8, value9);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                return list;
            }

            // Kind 26 is handled in mapRows(), which uses the same cursor, loop and close pattern
            // as the inline branches.
            case 26:

                return mapRows();

            // Catches every kind not listed above, including negative values and anything above
            // 26, and maps five columns into ContactEntity.
            default: {
                final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);
                ArrayList<?> list;

                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfFirstText = 1;
                    final int _cursorIndexOfSecondText = 2;
                    final int _cursorIndexOfThirdText = 3;
                    final int _cursorIndexOfNumber = 4;

                    final ArrayList<ContactEntity> list2 = new ArrayList<ContactEntity>(g.getCount());
                    while (g.moveToNext()) {
                        final ContactEntity item;
                        final long long1 = g.getLong(_cursorIndexOfId);
                        // Three text columns follow one another. Each gets its own isNull check,
                        // so a NULL in one leaves the others untouched.
                        final String string = g.isNull(_cursorIndexOfFirstText) ? null : g.getString(_cursorIndexOfFirstText);
                        final String string2 = g.isNull(_cursorIndexOfSecondText) ? null : g.getString(_cursorIndexOfSecondText);
                        final String string3 = g.isNull(_cursorIndexOfThirdText) ? null : g.getString(_cursorIndexOfThirdText);
                        // Column 4 is read as an int and passed as the final constructor argument,
                        // after the id and the three strings.
                        final int int1 = g.getInt(_cursorIndexOfNumber);
                        item = new ContactEntity(long1, string, string2, string3, int1);
                        list2.add(item);
                    }
                    list = list2;
                } finally {
                    g.close();
                }

                // For a table with 2 matching rows, the caller receives a 2-element ContactEntity
                // list once the cursor has been closed.
                return list;
            }
        }
    }

    /**
     * Builds a DndEntity list from fifteen columns: an id, an enabled flag, two longs, a nullable
     * string and ten flags. Unlike the branches in call(), the local list is typed as
     * ArrayList<DndEntity>, but the result still leaves call() as Object.
     */
    private Object mapRows() {
        final Cursor g = com.bumptech.glide.prN_2.g(__db.database, query, false);
        ArrayList<DndEntity> list;
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfIsEnabled = 1;
            final int _cursorIndexOfStartMillis = 2;
            final int _cursorIndexOfEndMillis = 3;
            final int _cursorIndexOfProfileSetting = 4;
            final int _cursorIndexOfPriorityCalls = 5;
            final int _cursorIndexOfViewIntrusions = 6;
            final int _cursorIndexOfViewNotifications = 7;
            final int _cursorIndexOfScreenOn = 8;
            final int _cursorIndexOfScreenOff = 9;
            final int _cursorIndexOfPriorityCategoryAlarms = 10;
            final int _cursorIndexOfPriorityCategoryEvents = 11;
            final int _cursorIndexOfPriorityCategoryMedia = 12;
            final int _cursorIndexOfPriorityCategoryReminders = 13;
            final int _cursorIndexOfPriorityCategorySystem = 14;

            // Presized from getCount() like every other branch, so a query with no rows yields an
            // empty list.
            final ArrayList<DndEntity> list2 = new ArrayList<>(g.getCount());
            while (g.moveToNext()) {
                final DndEntity item;
                final long long1 = g.getLong(_cursorIndexOfId);
                final boolean value = g.getInt(_cursorIndexOfIsEnabled) != 0;
                final long long2 = g.getLong(_cursorIndexOfStartMillis);
                final long long3 = g.getLong(_cursorIndexOfEndMillis);
                // Column 4 is the only text column in this shape. Its isNull check turns an SQL
                // NULL into a Java null.
                final String string = g.isNull(_cursorIndexOfProfileSetting) ? null : g.getString(_cursorIndexOfProfileSetting);
                final boolean value2 = g.getInt(_cursorIndexOfPriorityCalls) != 0;
                final boolean value3 = g.getInt(_cursorIndexOfViewIntrusions) != 0;
                final boolean value4 = g.getInt(_cursorIndexOfViewNotifications) != 0;
                final boolean value5 = g.getInt(_cursorIndexOfScreenOn) != 0;
                final boolean value6 = g.getInt(_cursorIndexOfScreenOff) != 0;
                final boolean value7 = g.getInt(_cursorIndexOfPriorityCategoryAlarms) != 0;
                final boolean value8 = g.getInt(_cursorIndexOfPriorityCategoryEvents) != 0;
                final boolean value9 = g.getInt(_cursorIndexOfPriorityCategoryMedia) != 0;
                final boolean value10 = g.getInt(_cursorIndexOfPriorityCategoryReminders) != 0;
                final boolean value11 = g.getInt(_cursorIndexOfPriorityCategorySystem) != 0;
                // All fifteen values go to the constructor in column order, and the ten trailing
                // booleans follow columns 5 to 14 one for one.
                item = new DndEntity(long1, value, long2, long3, string, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11);
                list2.add(item);
            }
            list = list2;
        } finally {
            // Closed in finally like the inline branches, so an exception while mapping a row
            // still frees the cursor.
            g.close();
        }

        return list;
    }

    @Override
    public final void finalize() {
        // All branches do the same thing, so the kind has no effect on cleanup; the switch only
        // mirrors the labels in call().
        switch (this.kind) {
            case 0: {
                this.query.release();
                break;
            }
            case 1: {
                this.query.release();
                break;
            }
            case 2: {
                this.query.release();
                break;
            }
            case 3: {
                this.query.release();
                break;
            }
            case 4: {
                this.query.release();
                break;
            }
            case 5: {
                this.query.release();
                break;
            }
            case 6: {
                this.query.release();
                break;
            }
            case 7: {
                this.query.release();
                break;
            }
            case 8: {
                this.query.release();
                break;
            }
            case 9: {
                this.query.release();
                break;
            }
            case 10: {
                this.query.release();
                break;
            }
            case 11: {
                this.query.release();
                break;
            }
            case 12: {
                this.query.release();
                break;
            }
            case 13: {
                this.query.release();
                break;
            }
            case 14: {
                this.query.release();
                break;
            }
            case 15: {
                this.query.release();
                break;
            }
            case 16: {
                this.query.release();
                break;
            }
            case 17: {
                this.query.release();
                break;
            }
            case 18: {
                this.query.release();
                break;
            }
            case 19: {
                this.query.release();
                break;
            }
            case 20: {
                this.query.release();
                break;
            }
            case 21: {
                this.query.release();
                break;
            }
            case 22: {
                this.query.release();
                break;
            }
            case 23: {
                this.query.release();
                break;
            }
            case 24: {
                this.query.release();
                break;
            }

            // Kinds 26 and 25 share one branch by stacking their labels.
            case 26:
            case 25:

                // release() hands the query back to Room's shared query pool.
                this.query.release();
                break;

            // Contact queries, and any other kind without a label of its own, are released here as
            // well.
            default: {
                this.query.release();
                break;
            }
        }
    }
}
