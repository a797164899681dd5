/*
 * Inserts one WorkTag row per tag for a work id, and class_ forwards here.
 */
@file:JvmName("pRn_2")

package androidx.work.impl.model

fun WorkTagDao.catch_(id: String, tags: Set<String>) {
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}

fun WorkTagDao.class_(id: String, tags: Set<String>) =
    catch_(id, tags)
