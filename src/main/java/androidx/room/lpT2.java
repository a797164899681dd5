package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The app's own minified name for a pooled Room query: const_ acquires a RoomSQLiteQuery for the
 * SQL and its argument count, package_, if__2 and return_ bind a long, a null and a string, and
 * release gives the query back to the pool.
 */
public final class lpT2 implements SupportSQLiteQuery, SupportSQLiteProgram {

    private final RoomSQLiteQuery query;

    private lpT2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static lpT2 const_(int argCount, String sql) {
        return new lpT2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void package_(int index, long value) {
        query.bindLong(index, value);
    }

    public void if__2(int index) {
        query.bindNull(index);
    }

    public void return_(int index, String value) {
        query.bindString(index, value);
    }

    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public void bindNull(int index) {
        query.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        query.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        query.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        query.clearBindings();
    }

    @Override
    public void close() {
        query.close();
    }
}
