/*
 * Holds one dial storage entry as decoded from a device payload: its type, number, bin version,
 * optional component list, a flag byte and the space it occupies. Equality and hashing cover all
 * six fields, and a null component list hashes as zero.
 */
package device

/**
 * DialPushInfo.parse builds these and leaves components null for every entry whose type byte is
 * zero.
 */
class DialSpace(
    /**
     * 表盘类型
     */
    val dialType: Byte,
    /**
     * 表盘编号
     */
    val dialNum: Int,
    /**
     * 表盘 bin 版本
     */
    val binVersion: Int,
    /**
     * 表盘组件列表
     */
    val components: List<DialComponent>?,
    /**
     * 表盘标识
     */
    val binFlag: Byte,
    /**
     * 表盘占用空间大小
     */
    val spaceSize: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialSpace) return false

        return dialType == other.dialType &&
            dialNum == other.dialNum &&
            binVersion == other.binVersion &&
            components == other.components &&
            binFlag == other.binFlag &&
            spaceSize == other.spaceSize
    }

    override fun hashCode(): Int {
        var result = dialType.toInt()
        result = 31 * result + dialNum
        result = 31 * result + binVersion
        result = 31 * result + (components?.hashCode() ?: 0)
        result = 31 * result + binFlag
        result = 31 * result + spaceSize
        return result
    }

    override fun toString(): String {
        return "FcDialSpace(dialType=$dialType, dialNum=$dialNum, binVersion=$binVersion, components=$components, binFlag=$binFlag, spaceSize=$spaceSize)"
    }
}
