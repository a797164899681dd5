/*
 * Extension helpers that unpack a WorkGenerationalId into its work spec id and generation to look
 * up or remove SystemIdInfo rows.
 */
@file:JvmName("Prn")

package androidx.work.impl.model

fun SystemIdInfoDao.catch_(id: WorkGenerationalId) =
    getSystemIdInfo(id.workSpecId, id.generation)

fun SystemIdInfoDao.class_(id: WorkGenerationalId) =
    removeSystemIdInfo(id.workSpecId, id.generation)

fun SystemIdInfoDao.const_(id: WorkGenerationalId) =
    catch_(id)

fun SystemIdInfoDao.final_(id: WorkGenerationalId) =
    class_(id)
